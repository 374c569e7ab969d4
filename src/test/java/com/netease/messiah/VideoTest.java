/*
 * Drives Video's picking of a video. openVideo sends an SDK request naming photoLibraryResourceURL
 * and takes listener slot 1. The answer's path is checked against a size limit and sent to the
 * engine as JSON, after which slot 1 returns to Channel. getPath is also tested directly with bad
 * answers.
 */
package com.netease.messiah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.ntunisdk.base.SdkMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private Video video;
    private File file;

    @Before
    public void start() throws IOException {
        Robolectric.buildActivity(MainActivity.class).setup();
        video = Video.getInstance();
        NativeEngine.calls.clear();
        // Exactly 10 bytes, so a limit of 10 accepts the file and 9 rejects it.
        file = File.createTempFile("pick", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
    }

    /**
     * JSONObject builds {"path": ...} with the path escaped.
     */
    private static String answer(String path) {
        return new JSONObject(Collections.singletonMap("path", path)).toString();
    }

    @Test
    public void pickedVideoReachesTheEngineAndChannelListensAgain() throws Exception {
        video.SetMaxVideoSize(10);
        video.openVideo();
        assertSame(video, SdkMgr.getInst().listeners.get(1));
        assertTrue(SdkMgr.getInst().requests.get(SdkMgr.getInst().requests.size() - 1).contains("photoLibraryResourceURL"));

        SdkMgr.getInst().listeners.get(1).onExtendFuncCall(answer(file.getPath()));
        // The text after the "Video.NativeOnExtendFunc " prefix is the JSON reply: state 1 with
        // the path as msg.
        JSONObject reply = new JSONObject(NativeEngine.calls.get(0).substring("Video.NativeOnExtendFunc ".length()));
        assertEquals(1, reply.getInt("state"));
        assertEquals(file.getPath(), reply.getString("msg"));
        // Slot 1 is handed back after one answer, so later SDK replies reach the engine through
        // Channel again.
        assertSame(Channel.getInstance(), SdkMgr.getInst().listeners.get(1));
    }

    @Test
    public void badAnswersGiveErrors() throws Exception {
        video.SetMaxVideoSize(9);
        // An empty answer gives an empty string rather than JSON.
        assertEquals("", video.getPath(""));
        // A missing file gives error_code 4, and the existing 10-byte file over a limit of 9 gives
        // 3.
        assertEquals(4, new JSONObject(video.getPath(answer(file.getPath() + ".missing"))).getInt("error_code"));
        assertEquals(3, new JSONObject(video.getPath(answer(file.getPath()))).getInt("error_code"));
        JSONObject noPath = new JSONObject(video.getPath("{}"));
        assertEquals(-1, noPath.getInt("error_code"));
        assertEquals(-1, noPath.getInt("state"));
    }

    @Test
    public void channelHandsRepliesToTheEngine() {
        SdkMgr.getInst().listeners.get(1).onExtendFuncCall("{\"methodId\":\"login\"}");
        assertEquals(Collections.singletonList("Channel.NativeOnExtendFunc {\"methodId\":\"login\"}"), NativeEngine.calls);
    }
}
