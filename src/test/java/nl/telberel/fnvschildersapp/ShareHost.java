/*
 * Stands in for React Native under Robolectric so the share module can be driven from tests. The
 * constructor pulls the ShareManagerModule out of the packages the application's ReactNativeHost
 * returns, then resumes the React context with a live Activity. install registers fake receiving
 * apps with the shadow package manager, started reads back what was launched, and both callbacks
 * log into calls.
 */
package nl.telberel.fnvschildersapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactlibrary.ShareManagerModule;
import com.reactlibrary.ShareManagerPackage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does React Native's part under Robolectric: the module comes from the ShareManagerPackage that
 * MainApplication's ReactNativeHost registers, on a ReactApplicationContext with a resumed Activity.
 */
public class ShareHost {
  /**
   * setup() takes the Activity through create, start and resume, so it can start other activities.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  public final List<String> calls = new ArrayList<>();
  /**
   * Each call is logged as its name plus the argument array, for example failure[1] or success[].
   */
  public final Callback success = args -> calls.add("success" + Arrays.toString(args));
  public final Callback failure = args -> calls.add("failure" + Arrays.toString(args));
  public final ShareManagerModule module;

  public ShareHost() throws Exception {
    ShareManagerModule found = null;
    // If no ShareManagerPackage is registered, module stays null.
    for (ReactPackage reactPackage : packages())
      if (reactPackage instanceof ShareManagerPackage)
        found = (ShareManagerModule) reactPackage.createNativeModules(context).get(0);
    module = found;
    // Resuming the context with the Activity makes it the context's current Activity.
    context.onHostResume(activity);
  }

  @SuppressWarnings("unchecked")
  public static List<ReactPackage> packages() throws Exception {
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    // getPackages is protected on ReactNativeHost, so it is reached by reflection and made
    // accessible before being invoked on the application's host.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    return (List<ReactPackage>) getPackages.invoke(host);
  }

  /** Registers a stand-in receiving app: "sms", "whatsapp" or "share". */
  public static void install(String app) throws Exception {
    ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    // whatsapp gets the com.whatsapp package so intents pinned to that package resolve; other apps
    // go under com.example.
    ComponentName component = new ComponentName(app.equals("whatsapp") ? "com.whatsapp" : "com.example." + app, "Receiver");
    packageManager.addActivityIfNotPresent(component);
    List<IntentFilter> filters = new ArrayList<>();
    if (app.equals("sms")) {
      filters.add(new IntentFilter(Intent.ACTION_SENDTO));
      filters.get(0).addDataScheme("smsto");
    } else if (app.equals("whatsapp")) {
      filters.add(new IntentFilter(Intent.ACTION_VIEW));
      filters.get(0).addDataScheme("https");
      filters.get(0).addDataAuthority("api.whatsapp.com", null);
      filters.add(new IntentFilter(Intent.ACTION_SEND, "image/*"));
    } else {
      filters.add(new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }
    for (IntentFilter filter : filters) {
      // startActivity adds the default category to implicit intents, so filters without it would
      // match nothing.
      filter.addCategory(Intent.CATEGORY_DEFAULT);
      packageManager.addIntentFilterForActivity(component, filter);
    }
  }

  /** Where the JS app leaves an image for shareImage: the app's external files folder, as a device lays it out, made here. */
  public File image(String fileName) {
    File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/files");
    // The folder is created but the file is not; callers create it when the image should exist.
    folder.mkdirs();
    return new File(folder, fileName);
  }

  public Intent started() {
    // Each call removes and returns the next intent started from the Activity, or null when none
    // is left.
    return shadowOf(activity).getNextStartedActivity();
  }
}
