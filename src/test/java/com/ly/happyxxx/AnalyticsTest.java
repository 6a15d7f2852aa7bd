/*
 * Checks that GameAction passes on logins, level starts and ends, and named events, judged by the
 * lines it logs under GameAction.TAG. It also checks that the video event's name depends on the
 * stored newUserDay, and that the device-info JSON carries the package name and the default
 * channel.
 */
package com.ly.happyxxx;

import static com.ly.happyxxx.TestHost.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ly.happyxxx.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = TestHost.launch();
    }

    @Test
    public void loginLevelsAndEventsAreReported() {
        GameAction.onLogin("player1");
        GameAction.startLevel("3");
        GameAction.finishLevel("3");
        GameAction.onEvent("shop");
        assertTrue(logged(GameAction.TAG, "onLogin(player1)"));
        assertTrue(logged(GameAction.TAG, "startLevel(3)"));
        assertTrue(logged(GameAction.TAG, "finishLevel(3)"));
        assertTrue(logged(GameAction.TAG, "onEvent(shop)"));
    }

    @Test
    public void newUserVideoEventOnlyOnTheStoredDay() throws Exception {
        // isNewUser sets up the stored new-user day, and a video shown on that day reports
        // xinyonghuchufajilishipin.
        GameAction.isNewUser();
        Thread.sleep(2100); // past GameAction's 2 s guard
        GameAction.showVideo("piaofu");
        assertTrue(logged(GameAction.TAG, "onEvent(xinyonghuchufajilishipin)"));

        // Clearing the log makes the assertFalse below see only the second video's events.
        ShadowLog.clear();
        // When newUserDay holds a different day, the same video reports only chufajilishipin.
        SharedPreferencesUtil.saveData(activity, "newUserDay", 20000101);
        Thread.sleep(2100); // past GameAction's 2 s guard
        GameAction.showVideo("piaofu");
        assertTrue(logged(GameAction.TAG, "onEvent(chufajilishipin)"));
        assertFalse(logged(GameAction.TAG, "onEvent(xinyonghuchufajilishipin)"));
    }

    @Test
    public void devicesInfoIsJsonWithPackageAndChannel() throws Exception {
        JSONObject info = new JSONObject(GameAction.getDevicesInfo());
        assertEquals("com.ly.happyxxx", info.getString("packageName"));
        // "ceshi" is the default that ParamUtil hands the channel reader, which returns it when
        // the APK carries no channel.
        assertEquals("ceshi", info.getString("channel"));
    }
}
