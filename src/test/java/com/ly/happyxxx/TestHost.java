/*
 * Helpers the tests share. They launch AppActivity with the manifest's launch intent, bind
 * FileDownloader's service, run a local HTTP server as the download host, and poll until an
 * asynchronous result shows. The polling helpers both advance the main looper and sleep in real
 * time, because a download runs on other threads while its callbacks and broadcasts are delivered
 * through main-thread work.
 */
package com.ly.happyxxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The Android host's and the game server's part, for the tests and the example. */
class TestHost {
    /** Launches the manifest's launcher activity; MyApp has started before. */
    static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Using the manifest's launch intent gives the activity the same intent a home-screen
        // launch would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so onCreate has set
        // GameAction.app before this returns.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /** Binds FileDownloader's service, which Robolectric does not do by itself. */
    static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Maps the bind intent to this service instance's binder, so a later bindService for that
        // component connects to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent));
    }

    /** Serves body as /game.apk on 127.0.0.1; any other path answers 404. */
    static HttpServer serve(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // A nonzero length sends a fixed Content-Length; an empty body would pass 0, which
            // HttpServer takes as chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 100 ms make the 10 s limit; each round both advances the looper and
        // sleeps, since download threads need real time to progress.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Returns false after the limit; callers assert on it, or, like awaitStartedActivity, hand
        // back null.
        return false;
    }

    /** The next activity that the app starts, waiting for it as idleUntil does; null if none. */
    static Intent awaitStartedActivity() throws InterruptedException {
        // A one-element array lets the lambda keep what it finds, because a lambda cannot assign
        // to a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent must be kept the
        // first time it is seen.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static boolean logged(String tag, String message) {
        // The whole message must match exactly under that tag; a prefix or extra text does not
        // count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }
}
