/*
 * Checks two GameAction paths end to end. clickFloat and getUrl must start a WebViewActivity that
 * loads the given address. A download from a URL that answers 404 must be logged with no
 * broadcast, while one from a good URL must end in the APK installer with the served bytes on
 * disk. The download case uses TestHost's local server and bound download service.
 */
package com.ly.happyxxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class WebDownloadTest {
    /**
     * Launched in a field initializer; JUnit makes a new instance for each test method, so each
     * test gets a fresh activity.
     */
    private final AppActivity activity = TestHost.launch();

    @Test
    public void pageCallsOpenTheUrlInWebViewActivity() {
        GameAction.clickFloat("https://example.com/float");
        assertPageShows("https://example.com/float");
        GameAction.getUrl("https://example.com/page");
        assertPageShows("https://example.com/page");
    }

    private void assertPageShows(String url) {
        // Building WebViewActivity from the intent the GameAction call started shows which URL the
        // page actually loads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity sets the WebView as its content view, so it is the content frame's first
        // child.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadEndsInTheInstallerAndAMissingFileInNothing() throws Exception {
        // These bytes only have to survive the round trip: the test compares them and nothing
        // installs them.
        byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
        HttpServer server = TestHost.serve(apk);
        TestHost.bindDownloadService();
        String missing = TestHost.url(server, "/missing.apk");
        GameAction.download(missing);
        // The failure is awaited through the line ApkDownloadUtil logs, which is its only sign.
        assertTrue(TestHost.idleUntil(() -> TestHost.logged("ApkDownloadUtil", "download(" + missing + ") failed")));
        // A failed download must send no broadcast, so no installer intent follows it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        GameAction.download(TestHost.url(server, "/game.apk"));
        Intent started = TestHost.awaitStartedActivity();
        // Stopped only once the installer intent has appeared, after the transfer is over.
        server.stop(0);
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The file named in the intent's data must hold exactly the served bytes, which shows that
        // the broadcast path is the file that was written.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(started.getData().getPath())));
    }
}
