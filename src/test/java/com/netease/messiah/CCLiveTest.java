/*
 * Robolectric tests that drive the shared CCLive through a real MainActivity. Before each test the
 * activity is built and resumed, and NativeEngine.calls, the list of recorded native calls, is
 * emptied. The player's public fields and stored listeners let a test read what CCLive set on it
 * and fire events as the player would.
 */
package com.netease.messiah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;

import com.CCMsgSdk.CCMsgSdk;
import com.netease.cc.cclivedatasdk.CCLiveDataSdk;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CCLiveTest {
    private ActivityController<MainActivity> controller;
    private CCLive live;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has built and initialized a CCLive.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        live = CCLive.getInstance();
        // Cleared after setup because onCreate makes native registration calls, as StartTest
        // shows.
        NativeEngine.calls.clear();
    }

    /**
     * Starts a stream with texture 7, expects StartLive to return 1 and hands back the player it
     * created.
     */
    private IjkMediaPlayer startLive(boolean hardware, boolean rawData) {
        assertEquals(1, live.StartLive("rtmp://live/1", "quic://live/1", "tok", "type", "stat", "A", 0L, 7, 0, hardware, rawData));
        return live.mPlayer;
    }

    @Test
    public void liveStreamTakesTheDecodePathThenStopsAndStartsAgain() {
        IjkMediaPlayer player = startLive(true, false);
        assertEquals("live", player.startForm);
        assertEquals("rtmp://live/1", player.source);
        // With hardware decoding and no raw data, texture 7 goes to the decoder and MediaCodec is
        // on.
        assertEquals(7, player.hardDecodeTexture);
        assertTrue(player.mediaCodecEnabled);
        assertEquals(0, live.StartLive("rtmp://live/2", "", "", "", "", "", 0L, 7, 0, true, false));

        live.StopLive();
        // StopLive must release the old player and detach its error listener before a new start
        // can succeed.
        assertTrue(player.released);
        assertNull(player.onErrorListener);
        // Raw data forces the software path.
        IjkMediaPlayer soft = startLive(true, true);
        // On the software path texture 7 becomes the upload target, hardDecodeTexture drops to -1
        // and MediaCodec stays off even though hardware was asked for.
        assertEquals(7, soft.textureId);
        assertEquals(-1, soft.hardDecodeTexture);
        assertFalse(soft.mediaCodecEnabled);
        assertEquals(1, soft.softDecodeRawData);
    }

    @Test
    public void localVideoPlaysFileObbRangeAndAsset() {
        // Loop count and settings are given before any player exists, so CCLive must keep them and
        // apply them to the next player.
        live.SetLoopCount(3);
        live.ConfigPlayerSettings("probesize=1024");
        // An absolute path starts in file form with the path as source; subtitles show without any
        // DisplaySubTitle call.
        assertEquals(1, live.StartLiveWithLocalVideo("/sdcard/movie.mp4", 5, false, false, false));
        IjkMediaPlayer player = live.mPlayer;
        assertEquals("file", player.startForm);
        assertEquals("/sdcard/movie.mp4", player.source);
        assertEquals(3, player.loopCount);
        assertEquals("probesize=1024", player.playerSetting);
        assertTrue(player.subtitleShown);

        live.StopLive();
        // Maps intro.mp4 to bytes 100 through 2099 of /obb/main.obb (100 + 2000 - 1 = 2099);
        // starting that name then opens the obb with this offset and length.
        live.addVideoFileMapping("intro.mp4", 100L, 2000L, "/obb/main.obb");
        // An empty settings string must leave the next player's playerSetting null rather than
        // empty.
        live.ConfigPlayerSettings("");
        live.StartLiveWithLocalVideo("intro.mp4", 5, true, false, true);
        player = live.mPlayer;
        assertEquals("obb", player.startForm);
        assertEquals("/obb/main.obb", player.source);
        assertEquals(100L, player.offset);
        assertEquals(2000L, player.length);
        // With the third argument true, unlike the first start, MediaCodec is enabled.
        assertTrue(player.mediaCodecEnabled);
        assertNull(player.playerSetting);

        live.StopLive();
        // A name that is neither mapped nor absolute is opened from the assets; mpay_config.json
        // is used because the app already ships it.
        live.StartLiveWithLocalVideo("mpay_config.json", 5, true, false, true);
        assertEquals("asset", live.mPlayer.startForm);
        assertEquals("mpay_config.json", live.mPlayer.source);
        assertTrue(live.mPlayer.addedConfigParsed);

        // A missing asset fails the start and releases its player, so the next start runs.
        live.StopLive();
        assertEquals(0, live.StartLiveWithLocalVideo("missing.mp4", 5, true, false, true));
        assertNull(live.mPlayer);
        assertEquals(1, live.StartLiveWithLocalVideo("/sdcard/movie.mp4", 5, false, false, false));
    }

    @Test
    public void playerEventsReachTheEngine() {
        IjkMediaPlayer player = startLive(false, true);
        // Each listener is fired by hand, and the engine must receive one string per event in
        // exactly this order.
        player.onPreparedListener.onPrepared(player);
        player.onBufferingUpdateListener.onBufferingUpdate(player, 40);
        assertTrue(player.onErrorListener.onError(player, -10000, 3));
        player.onCompletionListener.onCompletion(player);
        player.onReportStatics.reportHttpStatics("http://cdn/v");
        player.notifyIsFreeStreamListener.notifyIsFreeStream(1);
        player.onTimedTextListener.onTimedText(player, "hello");
        // A list is joined with semicolons ahead of the bar; an empty list with an empty name
        // gives a lone "|".
        player.onGetVbrListListener.setVbrList(Arrays.asList("high", "low"), "low");
        player.onGetVbrListListener.setVbrList(Collections.<String>emptyList(), "");
        // Only the last three arguments, 4, 2 and 1, appear in the engine call, as "4x2 1".
        player.softDecodeListener.onRawImageAvailable(ByteBuffer.allocate(8), 4, null, 0, null, 0, 4, 2, 1);
        assertEquals(Arrays.asList("OnNotify android:prepare", "OnNotify android:buffer:40",
                "OnNotify android:error:-10000:3", "OnNotify android:finish:1", "OnNotify android:url:http://cdn/v",
                "OnNotify android:netfree:1", "OnNotify subtitle:hello", "OnVbrsUpdate high;low|high", "OnVbrsUpdate |",
                "NativeOnFrameRawData 4x2 1"), NativeEngine.calls);
    }

    @Test
    public void controlsReachThePlayer() {
        IjkMediaPlayer player = startLive(true, false);
        // UpdateFrame is true once per texture request: false before the request, true after it,
        // then false again until the next one.
        assertFalse(live.UpdateFrame());
        player.onRequestUpdateTexture.onRequestUpdateTexture();
        assertTrue(live.UpdateFrame());
        assertTrue(player.textureUpdated);
        assertFalse(live.UpdateFrame());

        // Pause takes 1 to pause and 0 to resume.
        live.Pause(1);
        assertFalse(player.playing);
        live.Pause(0);
        assertTrue(player.playing);
        player.duration = 120000;
        // Seek takes a fraction of the duration: 0.25 × 120000 = 30000.
        live.Seek(0.25f);
        assertEquals(30000L, player.position);
        live.SetVolume(0.5f);
        assertEquals(0.5f, player.leftVolume, 0f);
        assertEquals(0.5f, player.rightVolume, 0f);
        live.SetPlaybackRate(1.5f);
        assertEquals(1.5f, player.speed, 0f);
        live.MuteLive(1);
        assertEquals(1, player.muted);
        live.DisplaySubTitle(false);
        assertFalse(player.subtitleShown);
        live.SetLoopCount(4);
        assertEquals(4, player.loopCount);
        live.SetLogEnable(true);
        assertTrue(player.logEnabled);
        live.SetAvCodecOption("threads", "2");
        assertEquals("2", player.codecOptions.get("threads"));
        live.SetFrameDrop(1);
        assertEquals(1, player.frameDrop);
        // Sizes are read from the player on each call, not cached when playback starts.
        player.videoWidth = 1280;
        player.videoHeight = 720;
        assertEquals(1280, live.GetVideoWidth());
        assertEquals(720, live.GetVideoHeight());
    }

    @Test
    public void destroyStopsPlayback() {
        IjkMediaPlayer player = startLive(true, false);
        // Destroying the activity must reach CCLive through MainActivity.onDestroy, which releases
        // the player and clears mPlayer; with no player both sizes read 0.
        controller.pause().stop().destroy();
        assertTrue(player.released);
        assertNull(live.mPlayer);
        assertEquals(0, live.GetVideoWidth());
    }

    @Test
    public void noHardDecodingWithoutADecoder() {
        // Robolectric's codec list starts empty, so no hardware decoder is found.
        assertFalse(live.IsSupportHardDec());
    }

    @Test
    public void hardDecodingWithAHardwareH264Decoder() {
        // Registers a hardware-accelerated AVC decoder; empty profile and colour arrays are enough
        // for the check to pass.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.hw.avc.decoder")
                .setIsEncoder(false).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[0]).build())
                .build());
        assertTrue(live.IsSupportHardDec());
    }

    @Test
    public void openCCAppNeedsAPlayerAndTheApp() {
        // With no player OpenCCApp gives false, and with a player it is still false while no
        // activity handles the room's URI.
        assertFalse(live.OpenCCApp("1234"));
        startLive(true, false);
        assertFalse(live.OpenCCApp("1234"));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cc://live/1234"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "cc.app";
        info.activityInfo.name = "cc.app.Live";
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(intent, info);
        assertTrue(live.OpenCCApp("1234"));
        assertEquals(intent.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    @Test
    public void liveMessagesAndData() {
        CCMsgSdk.shareInstance().messages.add("msg1");
        assertEquals(0, live.ControlLiveMsg("room", 42));
        assertEquals(Integer.valueOf(42), CCMsgSdk.shareInstance().controls.get("room"));
        assertArrayEquals(new Object[] {"msg1"}, live.FetchMessage());
        // Fetching drains the queue, so the second call returns an empty array.
        assertEquals(0, live.FetchMessage().length);

        assertEquals(0, live.ControlLiveData("watch"));
        assertTrue(CCLiveDataSdk.controls.contains("watch"));
        CCLiveDataSdk.data = "{\"viewers\":3}";
        assertEquals("{\"viewers\":3}", live.GetLiveData());
    }
}
