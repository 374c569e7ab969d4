/*
 * Robolectric checks that WXEntryActivity closes itself both for a launch intent not from WeChat
 * and after a reply.
 */
package com.netease.ego.global.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void intentNotFromWeChatClosesIt() {
        // create() runs onCreate with the default empty intent, and the activity must already be
        // finishing afterwards.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }

    @Test
    public void replyClosesIt() {
        // Without create() onCreate does not run, so only onResp can start the finish.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).get();
        assertFalse(activity.isFinishing());
        activity.onResp(new SendAuth.Resp());
        assertTrue(activity.isFinishing());
    }
}
