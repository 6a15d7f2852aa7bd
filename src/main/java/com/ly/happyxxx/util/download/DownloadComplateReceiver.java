/*
 * Reads EXTRA_PATH from ApkDownloadUtil's completion broadcast and starts an ACTION_VIEW activity
 * on that file, typed as an APK.
 */
package com.ly.happyxxx.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Hands the downloaded APK to the package installer. */
public class DownloadComplateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the path extra gives null here, and new File(null) throws
        // NullPointerException.
        File file = new File(intent.getStringExtra(ApkDownloadUtil.EXTRA_PATH));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a receiver's
        // context, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
