package com.reactlibrary.system;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.reactlibrary.ShareManager;

public class SMSManager extends ShareManager {
    public static SMSManager singleton;

    /**
     * Static initilaizer to initialize
     *
     */
    public static void init (){
        singleton = new SMSManager();
    }

    /**
     * Use SendTo intent to share by SMS
     * @param message: the message to share
     * @param title: Optional message title
     * @param recipients: ReadableArray with message recipients
     * @param fallback: unused
     * @param success: Callback for success
     * @param failure: Callback for failure. Code: 1
     * @return Intent, or null on failure
     *
     */
    @Override
    public Intent shareMessage (String message, String title, ReadableArray recipients, boolean fallback, Callback success, Callback failure) {
        String phonenumbers ="";
        // The recipient array must be non-null. Every number gets a trailing ";", e.g.
        // ["111","222"] gives "smsto:111;222;", and an empty array gives "smsto:".
        for(int i = 0; i< recipients.size(); i++)
            phonenumbers += recipients.getString(i) + ";";

        Uri uri = Uri.parse("smsto:"+phonenumbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // SENDTO carries the text in the "sms_body" extra, not in EXTRA_TEXT.
        intent.putExtra("sms_body", message);

        if(!super.startActivity(intent)) {
            failure.invoke(1);
            return null;
        }
        success.invoke();

        return intent;
    }
}
