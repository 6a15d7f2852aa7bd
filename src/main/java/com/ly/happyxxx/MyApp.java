/*
 * Application subclass that keeps a static reference to itself. At process start it initializes
 * analytics and crash reporting with the install channel, then sets up the file downloader and a
 * receiver for download completion.
 */
package com.ly.happyxxx;

import android.app.Application;
import android.content.IntentFilter;

import com.liulishuo.filedownloader.FileDownloader;
import com.ly.happyxxx.util.download.DownloadComplateReceiver;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.commonsdk.UMConfigure;

public class MyApp extends Application {
    private static MyApp app;

    public static MyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app=this;
        // The channel is read from the APK, with "ceshi" as the fallback when none is present; the
        // same value tags both analytics and crash reports.
        String channel= WalleChannelReader.getChannel(this.getApplicationContext(),"ceshi");
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY", channel,UMConfigure.DEVICE_TYPE_PHONE,null);
        initBugly(channel);
        initDownload();
    }

    private void initBugly(String channel) {
        BuglyStrategy strategy=new BuglyStrategy();
        strategy.setAppChannel(channel);
        Bugly.init(getApplicationContext(),"YOUR_BUGLY_APP_ID",true,strategy);
    }
    private void initDownload(){
        FileDownloader.setupOnApplicationOnCreate(this);
        //注册下载Receiver
        DownloadComplateReceiver downloadComplateReceiver = new DownloadComplateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
        // Registered on the application context, so the receiver stays registered for the life of
        // the process unless it is unregistered.
        registerReceiver(downloadComplateReceiver, filter);
    }
}
