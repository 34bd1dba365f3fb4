package nl.telberel.fnvschildersapp;

import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Does what the JS app does: one share call on the ShareManager module, with the input given as
 * -Dshare.type, .body, .title, .to, .image and .apps (the stand-in apps that are installed).
 * Run it with mvn -B -q test -Dtest=ShareExample; the README lists the options.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {
  @Test
  public void share() throws Exception {
    ShareHost host = new ShareHost();
    for (String app : System.getProperty("share.apps", "sms,whatsapp,share").split(","))
      if (!app.isEmpty())
        ShareHost.install(app);
    String type = System.getProperty("share.type", "ALL");
    String body = System.getProperty("share.body", "Hallo");
    String title = System.getProperty("share.title", "");
    String to = System.getProperty("share.to", "");
    JavaOnlyArray recipients = JavaOnlyArray.from(to.isEmpty() ? Arrays.asList() : Arrays.asList(to.split(",")));
    String image = System.getProperty("share.image");
    if (image == null) {
      host.module.shareText(type, body, title, recipients, host.success, host.failure);
    } else {
      File source = new File(image);
      if (source.exists())
        Files.copy(source.toPath(), host.image(source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      host.module.shareImage(type, body, title, recipients, source.getName(), host.success, host.failure);
    }
    System.out.println("callbacks: " + (host.calls.isEmpty() ? "none" : host.calls));
    Intent intent = host.started();
    System.out.println(intent == null ? "started: nothing" : "started: " + intent.getAction() + " data=" + intent.getData()
        + " type=" + intent.getType() + " package=" + intent.getPackage() + " extras=" + intent.getExtras());
  }
}
