/*
 * Checks that a launch runs MyApp as the Application, and that AppActivity.onCreate publishes
 * itself to GameAction.app and creates the static handler.
 */
package com.ly.happyxxx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchRunsMyAppAndJoinsGameAction() {
        AppActivity activity = TestHost.launch();
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getApp());
        assertSame(activity, GameAction.app);
        assertNotNull(AppActivity.handler);
    }
}
