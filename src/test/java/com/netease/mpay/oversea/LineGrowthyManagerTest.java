/*
 * Tests LineGrowthyManager through GrowthyManager's static fields, which record every call. The
 * first test uses the manager GameApplication already started, so activity start and stop switch
 * Growthy on and off until the last activity is destroyed. The other tests reset the singleton by
 * reflection to check a missing manifest app id and the rules for reporting a user before and
 * after start.
 */
package com.netease.mpay.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.linecorp.common.android.growthy.GrowthyManager;
import com.netease.messiah.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LineGrowthyManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The singleton lives on between tests; these tests need one that has not started. */
    private static LineGrowthyManager newManager() throws Exception {
        Field instance = LineGrowthyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null field makes getInstance build a new, unstarted manager.
        instance.set(null, null);
        // The recorded static values outlive each test, so they are cleared as well.
        GrowthyManager.appId = null;
        GrowthyManager.userId = null;
        return LineGrowthyManager.getInstance();
    }

    @Test
    public void appStartsGrowthyAndPausesItInTheBackground() {
        LineGrowthyManager.getInstance().trackLineUser("line-user");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("GROWTHY_APP_ID", GrowthyManager.appId);
        assertTrue(GrowthyManager.running);
        // Cleared so the log check below sees only lines written by the stop and restart.
        ShadowLog.clear();

        controller.pause().stop();
        // Stopping the only activity stops Growthy, and starting it again resumes it.
        assertFalse(GrowthyManager.running);
        controller.start();
        assertTrue(GrowthyManager.running);
        // The restart also logs, under the mpay tag, an auth check that answered false.
        assertTrue(ShadowLog.getLogsForTag("mpay").stream().anyMatch(log -> log.msg.endsWith("#isAuthValid:false")));

        // The last activity gone, the tracker is unregistered: a new activity starts nothing.
        controller.resume().pause().stop().destroy();
        // Set false by hand so only a new start could turn it back on.
        GrowthyManager.running = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(GrowthyManager.running);
    }

    @Test
    public void noAppIdLeavesGrowthyOffUntilALaterStart() throws Exception {
        LineGrowthyManager manager = newManager();
        // The installed package's meta-data is changed in place, and AppIdResolver reads it afresh
        // on each call.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String appId = metaData.getString("growthy_app_id");
        metaData.remove("growthy_app_id");
        manager.startGrowthy(app);
        assertNull(GrowthyManager.appId);

        metaData.putString("growthy_app_id", appId);
        // Restoring the id lets a later startGrowthy succeed, so a failed start does not block
        // retries.
        manager.startGrowthy(app);
        assertEquals("GROWTHY_APP_ID", GrowthyManager.appId);
    }

    @Test
    public void userTrackingRules() throws Exception {
        LineGrowthyManager manager = newManager();
        manager.trackLineUser("u1");
        // Before startGrowthy, a user is neither sent nor marked as tracked.
        assertNull(GrowthyManager.userId);
        assertFalse(manager.isLineUserTracked());

        manager.startGrowthy(app);
        manager.trackLineUser("u1");
        assertEquals("u1", GrowthyManager.userId);
        assertEquals(GrowthyManager.LoginType.LINE_LOGIN, GrowthyManager.loginType);
        // With userId reset by hand, the same id is not sent a second time.
        GrowthyManager.userId = null;
        manager.trackLineUser("u1");
        assertNull(GrowthyManager.userId);

        manager.disableTrackUser();
        assertEquals("0", GrowthyManager.userId);
        assertEquals(GrowthyManager.LoginType.OTHER_LOGIN, GrowthyManager.loginType);
        assertFalse(manager.isLineUserTracked());
    }
}
