package com.reactlibrary;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.reactlibrary.social.WhatsappManager;
import com.reactlibrary.system.SMSManager;

/**
 * Native module exposed to JavaScript under the name returned by getName.
 */
public class ShareManagerModule extends ReactContextBaseJavaModule {
  public static ReactApplicationContext reactContext;
  public static ShareManagerModule singleton;

  public ShareManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    
    // Static fields let the managers reach the context and current activity. Each new module
    // instance replaces them.
    ShareManagerModule.reactContext = reactContext;
    singleton = this;
    // Rebuilds the manager singletons for this module instance.
    ShareManager.initialize();
  }

  @Override
  public String getName() {
    return "ShareManager";
  }

  public Activity getActivity() {
    return getCurrentActivity();
  }

  /**
   * Any target other than "SMS" or "WHATSAPP", including "ALL", gets the base manager.
   */
  private final ShareManager getManager(String target){
      switch (target){
          case "SMS": return SMSManager.singleton;
          case "WHATSAPP": return WhatsappManager.singleton;
          default: return ShareManager.singleton;
      }
  }
  

  /**
   * Start an intent using type as method to share a message
   * @param type: intent type of channel to share
   * @param body: the body to send
   * @param title: optional title for fallback
   * @param recipients: ReadableArray with message recipients
   * @param success: Callback called in case of success
   * @param failure: Callback called in case of failure, Code: 1 when no manager is defined
   *
   */
  @ReactMethod
  public void shareText (String type, String body, String title, ReadableArray recipients, Callback success, Callback failure){
      ShareManager manager = getManager(type);
      if(manager == null)
          failure.invoke(1);
      else
          manager.shareMessage(body, title, recipients, type.equals("ALL"), success, failure);
  }
  
  @ReactMethod
  public void shareImage (String type, String body, String title, ReadableArray recipients, String fileName, Callback success, Callback failure){
    ShareManager manager = getManager(type);
    if(manager == null)
      failure.invoke(1);
    else
      manager.shareImage(body, title, recipients, type.equals("ALL"), fileName, success, failure);
  }

}
