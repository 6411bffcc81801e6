/*
 * Launches the real MainActivity and checks, through its log, that init and login both succeed.
 */
package com.beltera.mljt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vqs456.sdk.VqsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInitsTheChannelAndLogsIn() {
        // Set before launch, since the channel reads the account when login is called, not when it
        // answers.
        VqsManager.getInstance().setAccount("u1", "player");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs any answers still posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        String log = ShadowLog.getLogsForTag("MainActivity").toString();
        assertTrue(log, log.contains("onInitSuccess"));
        assertTrue(log, log.contains("onLoginSuccess"));
    }
}
