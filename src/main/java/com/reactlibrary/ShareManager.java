package com.reactlibrary;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.reactlibrary.social.WhatsappManager;
import com.reactlibrary.system.SMSManager;

/**
 * Base channel manager. Subclasses override shareMessage and shareImage for one channel, and this
 * class shares through a generic ACTION_SEND intent.
 */
public class ShareManager {
    public static ShareManager singleton;


    /**
     * Static initiator to initialize all ShareManagers
     */
    public static final void initialize (){
        // Recreates every manager singleton. ShareManagerModule.getManager reads them, so this
        // must run before any share call.
        singleton = new ShareManager();
        SMSManager.init();
        WhatsappManager.init();
    }


    /**
     * Create Intent to share text and/or image
     *
     */
    public final Intent createIntent (){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        return intent;
    }

    public boolean startActivity (Intent intent){
        Activity activity = ShareManagerModule.singleton.getActivity();
        // Returns false rather than starting an intent no installed app can handle.
        if(intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }


    /**
     * Use fallback share intent to share text
     * @param message: the message to share
     * @param title: Optional message title
     * @param recipients: Optional ReadableArray with message recipients
     * @param fallback: when True start the fallback share intent
     * @param success: Callback for success
     * @param failure: Callback for failure. Code: 0
     * @return Intent
     *
     */
    public Intent shareMessage (String message, String title, ReadableArray recipients, boolean fallback, Callback success, Callback failure){
        Intent intent = createIntent();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT , message);
        // When fallback is false, the intent is only built and returned, and neither callback is
        // invoked.
        if(fallback){
            if(startActivity(intent))
                success.invoke();
            else
                failure.invoke(0);
        }
        return intent;
    }


    /**
     * Use fallback share intent to share text; the image is not attached
     * @param message: the message to share
     * @param title: Optional message title
     * @param recipients: Optional ReadableArray with message recipients
     * @param fallback: when True start the fallback share intent
     * @param image: file name of the image
     * @param success: Callback for success
     * @param failure: Callback for failure. Code: 0
     * @return Intent
     *
     */
    public Intent shareImage (String message, String title, ReadableArray recipients, boolean fallback, String image, Callback success, Callback failure){
        // The image argument is ignored, so this shares text only.
        Intent intent = createIntent();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT , message);
        if(fallback){
            if(startActivity(intent))
                success.invoke();
            else
                failure.invoke(0);
        }
        return intent;
    }
}
