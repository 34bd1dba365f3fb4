package com.reactlibrary.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.reactlibrary.ShareManager;
import com.reactlibrary.ShareManagerModule;

import java.io.File;

public class WhatsappManager extends ShareManager {
    public static WhatsappManager singleton;

    /**
     * Static initilaizer to initialize
     *
     */
    public static void init (){
        singleton = new WhatsappManager();
    }

    /**
     * Use View intent to share on WhatsApp
     * @param message: the message to share
     * @param postTitle: Optional message title
     * @param recipients: Optional ReadableArray with message recipients, the first is used as phone number
     * @param fallback: unused
     * @param success: Callback for success
     * @param failure: Callback for failure. Code: 1
     * @return Intent, or null on failure
     *
     */
    @Override
    public Intent shareMessage (String message, String postTitle, ReadableArray recipients, boolean fallback, Callback success, Callback failure) {
        // With no recipients, the phone parameter in the URL is left empty.
        String phonenumber ="";

        if(recipients != null && recipients.size() > 0)
            phonenumber = recipients.getString(0);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The text is URL-encoded, e.g. phone "31612345678" and text "hi & bye" give
        // ...send?phone=31612345678&text=hi%20%26%20bye.
        String url = String.format("https://api.whatsapp.com/send?phone=%s&text=%s",
                phonenumber,
                Uri.encode(message)
        );
        intent.setData(Uri.parse(url));

        // Limits resolution to the WhatsApp package. If it is not installed, startActivity returns
        // false and failure gets code 1.
        intent.setPackage("com.whatsapp");

        if(!super.startActivity(intent)) {
            failure.invoke(1);
            return null;
        }
        success.invoke();

        return intent;
    }

    /**
     * Use Share intent to share image on Whatsapp
     * @param message: the message to share
     * @param title: Optional message title
     * @param recipients: Optional ReadableArray with message recipients, the first is used as jid
     * @param fallback: unused
     * @param image: file name of the image in the app's external files directory
     * @param success: Callback for success
     * @param failure: Callback for failure. Code: 1, or 2 when the file does not exist
     * @return Intent, or null on failure
     *
     */
    @Override
    public Intent shareImage (String message, String title, ReadableArray recipients, boolean fallback, String image, Callback success, Callback failure){
        String packageName =ShareManagerModule.reactContext.getPackageName();

        // E.g. package "com.example" and image "a.png" give <external
        // storage>/Android/data/com.example/files/a.png.
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/files/" + image;

        // Empty VM policy so a file:// Uri can be passed to another app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        File file = new File(path);
        Uri uri = Uri.fromFile(file);

        // The file is checked before any intent is built, and failure gets code 2 when it is
        // absent.
        if(!file.exists()){
            failure.invoke(2);
            return null;
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setPackage("com.whatsapp");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT , message);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        if(recipients != null && recipients.size() > 0)
            intent.putExtra("jid", recipients.getString(0)+"@s.whatsapp.net");

        if(!super.startActivity(intent)) {
            failure.invoke(1);
            return null;
        }
        success.invoke();

        return intent;
    }

}
