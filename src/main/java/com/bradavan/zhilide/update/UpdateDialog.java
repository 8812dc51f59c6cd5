/*
 * One static call builds the dialog and shows it at once. Only the positive button does anything;
 * Cancel has no listener and just dismisses.
 */
package com.bradavan.zhilide.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.bradavan.zhilide.R;

/**
 * Tells of a new app version and shows its download URL; Download opens the URL.
 */
public class UpdateDialog {
    public static void show(final Context context, final String url) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.new_version)
                .setMessage(url)
                .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL string is parsed as it was given, and the system picks the app
                        // that views it. context is captured as final so the listener can still
                        // use it after show has returned.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
