/*
 * Downloads a file through FileDownloader into the app's external files directory. On success it
 * sends an app-wide ACTION_DOWNLOAD_COMPLATE broadcast that carries the saved path in EXTRA_PATH,
 * which DownloadComplateReceiver reads. A failure is only logged, so no broadcast follows it.
 * Callers share the one instance handed out by getInstance.
 */
package com.ly.happyxxx.util.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.URLUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class ApkDownloadUtil {
    private static final String TAG = "ApkDownloadUtil";
    public static final String ACTION_DOWNLOAD_COMPLATE = "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE";
    public static final String EXTRA_PATH = "path";
    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    private static ApkDownloadUtil instance;

    public static synchronized ApkDownloadUtil getInstance() {
        if (instance == null) {
            instance = new ApkDownloadUtil();
        }
        return instance;
    }

    /** Downloads the APK into the app's own files, then broadcasts its path. */
    public void downLoad(Context context, String url) {
        // The listener keeps only the application context, so a running download does not hold on
        // to the calling activity.
        final Context appContext = context.getApplicationContext();
        File file = new File(appContext.getExternalFilesDir(null), URLUtil.guessFileName(url, null, null));
        FileDownloader.getImpl().create(url).setPath(file.getPath()).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                Intent intent = new Intent(ACTION_DOWNLOAD_COMPLATE);
                // The path is taken from the task, so it names the file FileDownloader actually
                // wrote.
                intent.putExtra(EXTRA_PATH, task.getTargetFilePath());
                appContext.sendBroadcast(intent);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e(TAG, "download(" + task.getUrl() + ") failed", e);
            }
        }).start();
    }
}
