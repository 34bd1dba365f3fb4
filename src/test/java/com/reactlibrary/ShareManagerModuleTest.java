package com.reactlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.JavaOnlyArray;

import nl.telberel.fnvschildersapp.ShareHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerModuleTest {
  /**
   * Two recipients, so the tests can tell joining every number apart from using only the first.
   */
  private final JavaOnlyArray recipients = JavaOnlyArray.of("0612345678", "0687654321");
  private ShareHost host;
  private ShareManagerModule module;

  @Before
  public void setUp() throws Exception {
    host = new ShareHost();
    module = host.module;
  }

  /**
   * Creates an empty file where the module looks for an image by its file name; tests that skip
   * this see the file as absent.
   */
  private File image() throws Exception {
    File file = host.image("foto.png");
    file.createNewFile();
    return file;
  }

  private void assertCalls(String... calls) {
    assertEquals(Arrays.asList(calls), host.calls);
  }

  @Test
  public void smsSendsToEveryRecipient() throws Exception {
    ShareHost.install("sms");
    module.shareText("SMS", "Hallo", "Titel", recipients, host.success, host.failure);
    Intent intent = host.started();
    assertEquals(Intent.ACTION_SENDTO, intent.getAction());
    // Each recipient is followed by a semicolon, the last one included: 0612345678; then
    // 0687654321; after the smsto: scheme.
    assertEquals(Uri.parse("smsto:0612345678;0687654321;"), intent.getData());
    assertEquals("Hallo", intent.getStringExtra("sms_body"));
    assertCalls("success[]");
  }

  @Test
  public void whatsappTextOpensChatWithFirstRecipient() throws Exception {
    ShareHost.install("whatsapp");
    module.shareText("WHATSAPP", "Hallo", "Titel", recipients, host.success, host.failure);
    Intent intent = host.started();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=0612345678&text=Hallo"), intent.getData());
    assertEquals("com.whatsapp", intent.getPackage());
    // Text with &, # and % comes back unchanged from getQueryParameter only if the module encodes
    // it; left raw, & would end the parameter at "Vis " and # would start a fragment.
    module.shareText("WHATSAPP", "Vis & friet #1 50%", "Titel", recipients, host.success, host.failure);
    // started() takes the next intent in the queue, so this is the second call's intent.
    assertEquals("Vis & friet #1 50%", host.started().getData().getQueryParameter("text"));
    assertCalls("success[]", "success[]");
  }

  @Test
  public void allSharesPlainText() throws Exception {
    ShareHost.install("share");
    module.shareText("ALL", "Hallo", "Titel", recipients, host.success, host.failure);
    Intent intent = host.started();
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals("text/plain", intent.getType());
    assertEquals("Hallo", intent.getStringExtra(Intent.EXTRA_TEXT));
    assertCalls("success[]");
  }

  @Test
  public void whatsappImageSendsFileToFirstRecipient() throws Exception {
    ShareHost.install("whatsapp");
    File file = image();
    module.shareImage("WHATSAPP", "Hallo", "Titel", recipients, "foto.png", host.success, host.failure);
    Intent intent = host.started();
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals("image/*", intent.getType());
    assertEquals("com.whatsapp", intent.getPackage());
    assertEquals("Hallo", intent.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    // The jid extra is the first recipient with @s.whatsapp.net appended.
    assertEquals("0612345678@s.whatsapp.net", intent.getStringExtra("jid"));
    assertCalls("success[]");
  }

  @Test
  public void allImageSharesTheTextOnly() throws Exception {
    ShareHost.install("share");
    image();
    module.shareImage("ALL", "Hallo", "Titel", recipients, "foto.png", host.success, host.failure);
    Intent intent = host.started();
    assertEquals("text/plain", intent.getType());
    assertEquals("Hallo", intent.getStringExtra(Intent.EXTRA_TEXT));
    // ALL with an image still sends plain text only, with no stream attached.
    assertNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
    assertCalls("success[]");
  }

  @Test
  public void failsWhenNoAppTakesTheIntent() throws Exception {
    // No app is installed here, so none of the intents resolves; the file exists, so shareImage
    // gets past the file check.
    image();
    module.shareText("SMS", "Hallo", "Titel", recipients, host.success, host.failure);
    module.shareText("WHATSAPP", "Hallo", "Titel", recipients, host.success, host.failure);
    module.shareImage("WHATSAPP", "Hallo", "Titel", recipients, "foto.png", host.success, host.failure);
    module.shareText("ALL", "Hallo", "Titel", recipients, host.success, host.failure);
    assertNull(host.started());
    // The SMS and WHATSAPP paths report code 1 and ALL reports code 0, with one failure per call
    // in call order.
    assertCalls("failure[1]", "failure[1]", "failure[1]", "failure[0]");
  }

  @Test
  public void whatsappImageFailsWhenFileIsAbsent() throws Exception {
    ShareHost.install("whatsapp");
    module.shareImage("WHATSAPP", "Hallo", "Titel", recipients, "foto.png", host.success, host.failure);
    assertNull(host.started());
    // A missing image fails with code 2 before any activity is started.
    assertCalls("failure[2]");
  }

  @Test
  public void otherTypesOnlyBuildTheIntent() throws Exception {
    ShareHost.install("share");
    ShareHost.install("sms");
    module.shareText("EMAIL", "Hallo", "Titel", recipients, host.success, host.failure);
    module.shareImage("SMS", "Hallo", "Titel", recipients, "foto.png", host.success, host.failure);
    assertNull(host.started());
    // EMAIL text and SMS image fire no callback and start nothing, even with matching apps
    // installed.
    assertCalls();
  }
}
