/*
 * Shows and hides a non-cancelable loading dialog with a transparent background through one lazily
 * created shared instance, which keeps the dialog between the show and dismiss calls.
 */
package com.si.airtbattery.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.si.airtbattery.R;

public class AdLoaderUtils {

    Dialog dialog;
    private static AdLoaderUtils mInstance;

    public static AdLoaderUtils getInstance() {

        if (mInstance == null) {
            mInstance = new AdLoaderUtils();
        }
        return mInstance;
    }

    public void showLoader(Activity activity) {
        // Each call replaces the stored dialog, so dismissLoader reaches only the latest one.
        dialog = new Dialog(activity);

        LayoutInflater li = LayoutInflater.from(activity);
        dialog.setContentView(li.inflate(R.layout.loader_dialog, null));
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    public void dismissLoader()
    {
        // Requires an earlier showLoader call, since dialog starts null.
        dialog.dismiss();
    }
}
