/*
 * Checks start-up wiring: the test application is GameApplication, and after MainActivity starts,
 * its CCLive and Video are the shared instances, Channel holds SDK listener slot 1, and exactly
 * two native registrations ran, CCLive's before Video's.
 */
package com.netease.messiah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.ntunisdk.base.SdkMgr;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheBridges() {
        // Cleared before setup, since the registrations happen in onCreate.
        NativeEngine.calls.clear();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.mCCLive, CCLive.getInstance());
        assertSame(activity.mVideo, Video.getInstance());
        assertSame(Channel.getInstance(), SdkMgr.getInst().listeners.get(1));
        assertEquals(Arrays.asList("CCLive.NativeRegisterClass", "Video.NativeRegisterClass"), NativeEngine.calls);
    }
}
