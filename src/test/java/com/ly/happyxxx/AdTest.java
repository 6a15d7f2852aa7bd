/*
 * Robolectric tests of the advert calls the game makes through GameAction, run with ad managers
 * that answer at once. Each test starts from a launched AppActivity, with ads switched on and an
 * empty ad map, and with the video status and the click count already read once. GameAction's
 * 2-second guard has also run out by then. The checks cover play and click counts, the status
 * codes 2, 0 and -1, and where the banner and the big image are placed on the layout.
 */
package com.ly.happyxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        activity = TestHost.launch();
        // Ads are switched on with an empty ad_map, yet the tests below still expect piaofu,
        // jiesuan and wanliudatu to show.
        GameAction.advertiseInfo("{\"is_ad_open\":1,\"ad_map\":{}}");
        // Runs 300 ms of main-looper work, so whatever advertiseInfo queued there is done before
        // any advert is asked for.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Both values reset when read, as rewardVideoPlaysAndIsCounted shows, so reading them here
        // keeps counts left over from earlier tests out of the assertions.
        GameAction.checkVideoStatus();
        GameAction.getAdClickTimes();
        Thread.sleep(2100); // past GameAction's 2 s guard
    }

    @Test
    public void malformedAdvertiseInfoStillSetsTheSdkUp() {
        // Text that is not JSON must still leave the big-image key for BEIDONGJLLQDATU logged, so
        // a parse failure does not stop the SDK setup.
        GameAction.advertiseInfo("not json");
        assertTrue(TestHost.logged(GameAction.TAG, "getBigImageKey(BEIDONGJLLQDATU):YOUR_YUNGAO_BIG_IMAGE_KEY_BEIDONGJLLQDATU"));
    }

    @Test
    public void rewardVideoPlaysAndIsCounted() {
        // Two counters are checked: plays for the one site, and the total from the call without
        // arguments.
        int today = GameAction.getVideoPlayTimes();
        int here = GameAction.getVideoPlayTimes("piaofu");
        GameAction.showVideo("piaofu");
        assertEquals(here + 1, GameAction.getVideoPlayTimes("piaofu"));
        assertEquals(today + 1, GameAction.getVideoPlayTimes());
        // One shown video also counts exactly one ad click.
        assertEquals(1, GameAction.getAdClickTimes());
        // 2 marks a video that played; the read resets the status, so the next read gets 0.
        assertEquals(2, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.checkVideoStatus());
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() {
        int here = GameAction.getVideoPlayTimes("jiesuan");
        // The full-screen call ends in the same status 2 and adds one play for its site.
        GameAction.showFullScreenVideo("jiesuan");
        assertEquals(here + 1, GameAction.getVideoPlayTimes("jiesuan"));
        assertEquals(2, GameAction.checkVideoStatus());
    }

    @Test
    public void videoCallsThatCannotPlay() throws Exception {
        // An empty site leaves the status at 0, so nothing is attempted; a site without a key
        // ("nokey") is attempted and fails with -1.
        GameAction.showVideo("");
        assertEquals(0, GameAction.checkVideoStatus());
        GameAction.showVideo("nokey");
        assertEquals(-1, GameAction.checkVideoStatus());
        int here = GameAction.getVideoPlayTimes("piaofu");
        // This call comes straight after the previous one, inside the 2 s guard, so it is dropped
        // and the play count does not change.
        GameAction.showVideo("piaofu");
        assertEquals(here, GameAction.getVideoPlayTimes("piaofu"));

        Thread.sleep(2100);
        // The sleep clears the guard first, so the missing active network alone is what makes this
        // call fail with -1.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameAction.showVideo("piaofu");
        assertEquals(-1, GameAction.checkVideoStatus());
    }

    @Test
    public void bannerAndBigImageShowWhereAskedAndHide() {
        // The content frame's first child is AppActivity's FrameLayout, so adverts added to it can
        // be counted and measured.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GameAction.showBanner();
        View banner = layout.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        GameAction.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());

        // The arguments are the site, top, left, two zeros this test does not check, then width
        // and height; they must come out as margins of 30 left and 40 top and a 600x400 size.
        GameAction.showBigImageAd("wanliudatu", 40, 30, 0, 0, 600, 400);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(600, params.width);
        assertEquals(400, params.height);
        GameAction.closeBigImageAd();
        // Closing removes the big image, which leaves only the hidden banner in the layout.
        assertEquals(1, layout.getChildCount());
    }
}
