/*
 * Drives the app the way the game scripts would, in one pass: launch, device info, ad setup,
 * banner, a rewarded video, a web page and an APK download. Each result is printed rather than
 * asserted, so the run fails only when a call throws. It uses TestHost for the launch, the local
 * server and the download service.
 */
package com.ly.happyxxx;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, run as mvn -q test -Dtest=GameExample: Robolectric, the Android host, launches the
 * app; this then plays the game scripts' part and prints what each GameAction call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        AppActivity activity = TestHost.launch();
        System.out.println("launched " + activity + " in " + MyApp.getApp());
        System.out.println("getDevicesInfo() = " + GameAction.getDevicesInfo());
        GameAction.advertiseInfo("{\"is_ad_open\":1,\"ad_map\":{}}");
        // The 300 ms of main-looper time lets the work queued by advertiseInfo finish before the
        // banner is asked for.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        GameAction.showBanner();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("advertiseInfo(...), showBanner(): advert views on screen = " + layout.getChildCount());
        GameAction.showVideo("piaofu");
        System.out.println("showVideo(piaofu), checkVideoStatus() = " + GameAction.checkVideoStatus());
        System.out.println("getVideoPlayTimes(piaofu) = " + GameAction.getVideoPlayTimes("piaofu")
                + ", getVideoPlayTimes() = " + GameAction.getVideoPlayTimes()
                + ", getAdClickTimes() = " + GameAction.getAdClickTimes());
        GameAction.getUrl("https://example.com/");
        // Prints the intent getUrl started, aimed at WebViewActivity; that page is not created
        // here.
        System.out.println("getUrl(https://example.com/) started " + shadowOf(activity).getNextStartedActivity());

        HttpServer server = TestHost.serve("an APK's bytes".getBytes());
        // The download service has to be bound before download is called, because FileDownloader
        // runs the transfer in that service.
        TestHost.bindDownloadService();
        GameAction.download(TestHost.url(server, "/game.apk"));
        // Prints the installer intent that DownloadComplateReceiver starts, or null if none starts
        // within the 10 s wait.
        System.out.println("download(" + TestHost.url(server, "/game.apk") + ") ended in " + TestHost.awaitStartedActivity());
        // The server is stopped only after the wait, once the transfer is over.
        server.stop(0);
    }
}
