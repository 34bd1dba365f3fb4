/*
 * Checks the app wiring under Robolectric: the launcher activity, developer support, the packages
 * the ReactNativeHost registers and the module's name.
 */
package nl.telberel.fnvschildersapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  @Test
  public void appLaunchesMainActivityAndRegistersShareManager() throws Exception {
    // Robolectric builds the application class named in the manifest, so this cast fails unless
    // that class is MainApplication.
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    assertEquals(MainActivity.class.getName(),
        app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
    assertEquals(BuildConfig.DEBUG, app.getReactNativeHost().getUseDeveloperSupport());
    // Reads the package list through reflection and relies on MainReactPackage being registered
    // first.
    assertTrue(ShareHost.packages().get(0) instanceof MainReactPackage);
    assertEquals("ShareManager", new ShareHost().module.getName());
  }
}
