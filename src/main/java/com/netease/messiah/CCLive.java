/*
 * Bridges a native game engine to an IjkMediaPlayer-based player for live streams and local or
 * packaged videos. Native code calls initialize to publish the singleton and register itself. It
 * then starts playback with StartLive or StartLiveWithLocalVideo, each of which creates one
 * player, attaches the shared listener objects and picks a software or hardware texture path.
 * Player events flow back to native code as colon-separated strings through OnNotify, bitrate
 * lists through OnVbrsUpdate and decoded frames through NativeOnFrameRawData. The static updated
 * flag links the redraw callback to UpdateFrame, and StopLive tears the player down so that a new
 * start is accepted.
 */
package com.netease.messiah;

import android.app.Activity;
import android.util.Log;

import com.CCMsgSdk.CCMsgSdk;
import com.netease.cc.cclivedatasdk.CCLiveDataSdk;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCLive {
    static {
        System.loadLibrary("Game");
    }

    /**
     * Source of the application context and assets; both start methods return 0 without creating a
     * player while this is null.
     */
    private Activity mActivity = null;

    /**
     * At most one player exists at a time: both start methods refuse with 0 while this is
     * non-null, and StopLive resets it to null.
     */
    public IjkMediaPlayer mPlayer = null;
    /**
     * Loop count handed to each player created for local video; SetLoopCount updates it.
     */
    public int mLoopCount = 1;
    public String mPlayerConfigSettings = "";

    /**
     * Maps an asset name to a byte range inside an expansion file, so StartLiveWithLocalVideo can
     * play that range instead of opening the asset.
     */
    private HashMap<String, ObbVideoEntry> obbVideoMappings = new HashMap<String, ObbVideoEntry>();

    /**
     * Registering the same entry name again replaces the earlier mapping.
     */
    public void addVideoFileMapping(String entryName, Long offset, Long length, String obbPath) {
        ObbVideoEntry entry = new ObbVideoEntry(offset, length, obbPath);
        obbVideoMappings.put(entryName, entry);
    }

    public static native void OnNotify(String notify);
    public static native void OnVbrsUpdate(String vbrs, String defaultVbr);
    /**
     * Returns the object published by initialize; before that call it logs an error and returns
     * null.
     */
    public static CCLive getInstance()
    {
        if (instance == null) {
            Log.e("Messiah CCLive", "instance is null");
        }
        return instance;
    }
    public static native void NativeRegisterClass();
    public CCLive(Activity activity){
        mActivity = activity;
    }
    public native static  void      NativeOnFrameRawData(Object y, int yStride, Object uv,int uvStride, Object ov,int ovStride, int w, int h, int format);
    public static boolean updated = false;
    /**
     * Must run before native code relies on getInstance, since it sets the static instance and
     * only then registers this class with native code.
     */
    public void initialize() {
        instance = this;
        NativeRegisterClass();
    }
    /**
     * In raw-data mode, the planes, strides, size and format of each decoded frame are forwarded
     * unchanged to native code.
     */
    private IMediaPlayer.OnSoftDecodeListener mOnSoftDecodeRawData = new IMediaPlayer.OnSoftDecodeListener() {
        @Override
        public void onRawImageAvailable(ByteBuffer y, int yStride,  ByteBuffer uv, int uvStride, ByteBuffer ov, int ovStride, int w, int h, int format) {
            NativeOnFrameRawData(y, yStride, uv, uvStride, ov, ovStride, w, h, format);
        }
    };
    /**
     * Only raises the flag; the texture itself is refreshed later, when UpdateFrame sees the flag.
     */
    private IMediaPlayer.OnRequestUpdateTexture mOnRequestRedraw = new IMediaPlayer.OnRequestUpdateTexture() {
        @Override
        public void onRequestUpdateTexture(){
            updated = true;
        }
    };
    /**
     * Joins the bitrate names with semicolons and reports the first one as the default. For
     * ["720p", "480p"] it sends "720p;480p" and "720p"; for an empty list both strings are empty.
     */
    private IMediaPlayer.onGetVbrListListener mOnGetVbrListListener = new IMediaPlayer.onGetVbrListListener() {
        @Override
        public void setVbrList(List<String> vbrs, String defaultVbr) {
            String vbrval = "";
            String def = "";
            for (int i = 0; i < vbrs.size(); i++)
            {
                vbrval += vbrs.get(i);
                if (i < vbrs.size() - 1){
                    vbrval += ";";
                }
                if (i == 0){
                    def = vbrs.get(0);
                }
            }
            OnVbrsUpdate(vbrval, def);
        }
    };
    /**
     * Notifications share the form android:<event>:<value>, for example android:buffer:45 or
     * android:error:<what>:<extra>, for native code to parse.
     */
    private IMediaPlayer.onNotifyIsFreeStreamListener mNotifyIsFreeStreamListener = new IMediaPlayer.onNotifyIsFreeStreamListener() {
        @Override
        public void notifyIsFreeStream(int isFree) {
            OnNotify("android:netfree:" + isFree);
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            OnNotify("android:buffer:" + i);
        }
    };
    public void onDestroy() {
        StopLive();
    }
    /**
     * After native code has been told, returning true tells the player that the error was handled.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.e("Messiah CCLive", "OnErrorListener : " + what + ":" + extra);
            OnNotify("android:error:" + what + ":" + extra);
            return true;
        }
    };
    private IMediaPlayer.OnCompletionListener mCompListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            OnNotify("android:finish:1");
        }
    };
    private IMediaPlayer.onReportStatics mReportStatics = new IMediaPlayer.onReportStatics() {
        @Override
        public void reportHttpStatics(String url) {
            OnNotify("android:url:" + url);
        }
    };
    private IMediaPlayer.OnPreparedListener mPrepareListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            OnNotify("android:prepare");
        }
    };
    /**
     * Subtitle text goes out with the subtitle: prefix and no android: part, unlike the other
     * events.
     */
    private IMediaPlayer.OnTimedTextListener mSubtitleListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, String s) {
            OnNotify("subtitle:" + s);
        }
    };

    public static CCLive instance;
    /**
     * Hardware decoding counts as supported only when the preferred H.264 decoder name is non-null
     * and non-empty.
     */
    public boolean IsSupportHardDec() {
        String decoder = IjkMediaPlayer.getPreferH264Decoder();
        if(decoder == null){
            Log.e("Messiah CCLive", "IsSupportHardDec: null");
            return false;
        }
        Log.e("Messiah CCLive", "IsSupportHardDec: " + decoder);
        return !decoder.equals("");
    }

    /**
     * Returns 1 once StartPlay has been issued without throwing, whatever code StartPlay returns.
     * Any exception during setup stops and releases the partly built player and returns 0.
     */
    public int StartLive(String url, String quic_url, String token, String token_type, String statUrl, String planA, long savedTimestamp, int texture, int renderMode, boolean useHardwareDecoder, boolean useRawData) {
        if (mActivity == null) {
            return 0;
        }
        try {
            if (mPlayer != null) {
                return 0;
            }
            Log.e("Messiah CCLive", "StartLive Begin : " + texture);

            mPlayer = new IjkMediaPlayer();
            mPlayer.setDevMode(0);

            mPlayer.setOnReUpdateTextureListener(mOnRequestRedraw);
            mPlayer.setOnGetVbrListListener(mOnGetVbrListListener);
            mPlayer.setOnTimedTextListener(mSubtitleListener);
            mPlayer.setNotifyIsFreeStreamListener(mNotifyIsFreeStreamListener);

            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mPlayer.setOnErrorListener(mErrorListener);
            mPlayer.setOnCompletionListener(mCompListener);
            mPlayer.setOnReportStatics(mActivity.getApplicationContext(), mReportStatics);
            mPlayer.setOnPreparedListener(mPrepareListener);
            mPlayer.setSoftDecoderListener(mOnSoftDecodeRawData);

            // Raw-data output forces the software path even when hardware decoding is requested.
            // With useHardwareDecoder true and useRawData true, the texture id is set, MediaCodec
            // is disabled and raw data is set to 1. Only hardware decoding without raw data uses
            // the hardware texture.
            if (!useHardwareDecoder || useRawData){
                mPlayer.setTextureId(texture);
                mPlayer.setMediaCodecEnabled(false);
                mPlayer.setSoftDecodeRawData(useRawData ? 1 : 0);
                Log.e("Messiah CCLive", "StartLive Not OES");
                if (useRawData) {
                    Log.e("Messiah CCLive", "StartLiveWithLocalVideo Use Raw Data");
                }
            }else{
                mPlayer.setHardDecodeTexture(texture);
                mPlayer.setMediaCodecEnabled(true);
                Log.e("Messiah CCLive", "StartLive OES");
            }
            int ret = mPlayer.StartPlay(url, quic_url, token, savedTimestamp, token_type, statUrl, planA, false);
            Log.e("Messiah CCLive", "StartLive Begin res : " + ret);
            return 1;
        } catch (Exception e) {
            Log.e("Messiah CCLive", "StartLive Failed");
            StopLive();
            return 0;
        }
    }

    /**
     * Unlike StartLive, this also applies the loop count and any stored player settings before
     * playback begins.
     */
    public int StartLiveWithLocalVideo(String local_file, int texture, boolean useHardwareDecoder, boolean useRawData, boolean isAsset) {
        if (mActivity == null) {
            return 0;
        }
        try {
            if (mPlayer != null) {
                return 0;
            }
            int ret = 0;
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Begin : " + local_file);
            mPlayer = new IjkMediaPlayer();
            mPlayer.setDevMode(0);

            mPlayer.setOnReUpdateTextureListener(mOnRequestRedraw);
            mPlayer.setOnGetVbrListListener(mOnGetVbrListListener);
            mPlayer.setNotifyIsFreeStreamListener(mNotifyIsFreeStreamListener);

            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mPlayer.setOnErrorListener(mErrorListener);
            mPlayer.setOnCompletionListener(mCompListener);
            mPlayer.setOnReportStatics(mActivity.getApplicationContext(), mReportStatics);
            mPlayer.setLoopLocalFileNumber(mLoopCount);
            mPlayer.setSoftDecoderListener(mOnSoftDecodeRawData);
            mPlayer.setOnTimedTextListener(mSubtitleListener);
            // Settings from ConfigPlayerSettings take effect only here, so they must be stored
            // before the local video is started.
            if (!mPlayerConfigSettings.isEmpty()) {
                mPlayer.configPlayerSetting(mPlayerConfigSettings);
            }

            if (!useHardwareDecoder || useRawData){
                mPlayer.setTextureId(texture);
                mPlayer.setMediaCodecEnabled(false);
                mPlayer.setSoftDecodeRawData(useRawData ? 1 : 0);
                Log.e("Messiah CCLive", "StartLiveWithLocalVideo Not OES");
                if (useRawData) {
                    Log.e("Messiah CCLive", "StartLiveWithLocalVideo Use Raw Data");
                }
            }else{
                mPlayer.setHardDecodeTexture(texture);
                mPlayer.setMediaCodecEnabled(true);
                Log.e("Messiah CCLive", "StartLiveWithLocalVideo OES");
            }
            // Asset names registered through addVideoFileMapping play from their offset and length
            // in the expansion file. Other assets open through the AssetManager, and non-asset
            // names are treated as plain paths.
            if (isAsset) {
                if (obbVideoMappings.containsKey(local_file)) {
                    // local video is in obb file
                    ObbVideoEntry entry = obbVideoMappings.get(local_file);
                    mPlayer.StartPlay(entry.obbPath, entry.offset.longValue(), entry.length.longValue());
                } else {
                    mPlayer.parseAddedConfig();
                    mPlayer.StartPlayFromAssets(mActivity.getAssets(), local_file);
                }
            } else {
                mPlayer.StartPlay(local_file);
            }
            mPlayer.displaySubtitle(true);
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Begin res : " + ret);

            return 1;
        } catch (Exception e) {
            Log.e("Messiah CCLive", "StartLiveWithLocalVideo Failed");
            StopLive();
            return 0;
        }
    }

    /**
     * Called per frame by the renderer; returns false unless a redraw was requested since the last
     * call. The flag is cleared before the refresh, so a request that arrives during the refresh
     * sets it again for the next call.
     */
    public boolean UpdateFrame() {
        if (mPlayer == null || !updated) {
            return false;
        }
        updated = false;
        mPlayer.updateTextureContent();
        return true;
    }

    public void MuteLive(int mode){
        if (mPlayer != null) {
            mPlayer.setMuted(mode);
        }
    }

    public void ConfigPlayerSettings(String configures) {
        // The options configured by this function will be applied when playing local video
        mPlayerConfigSettings = configures;
    }

    public void DisplaySubTitle(boolean show) {
        if (mPlayer != null) {
            mPlayer.displaySubtitle(show);
        }
    }

    public void  SetPlaybackRate(float newRate){
        if (mPlayer != null){
            mPlayer.setSpeed(newRate);
        }
    }
    // Set the loop counts of local video. Default is 1.
    public void SetLoopCount(int count) {
        // Stored for players created later as well as applied to the one already running.
        mLoopCount = count;
        if (mPlayer != null) {
            mPlayer.setLoopLocalFileNumber(mLoopCount);
        }
    }

    /**
     * True only when a player exists and its OpenCCApp call returns 0.
     */
    public boolean OpenCCApp(String ccLiveId) {
        if(mPlayer != null) {
            return mPlayer.OpenCCApp(mActivity, ccLiveId) == 0;
        }
        return false;
    }

    public void SetLogEnable(boolean enable) {
        if (mPlayer != null) {
            mPlayer.setLogEnabled(enable);
        }
    }

    public int GetVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }
        return 0;
    }

    public int GetVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }
        return 0;
    }

    /**
     * Does nothing when no player exists. Otherwise it detaches several listeners, stops and
     * releases the player, and clears the reference so that a new start is allowed; onDestroy and
     * both failure paths rely on this.
     */
    public void StopLive() {
        if (mPlayer != null) {
            mPlayer.setOnReUpdateTextureListener(null);
            mPlayer.setOnTimedTextListener(null);
            mPlayer.setOnGetVbrListListener(null);
            mPlayer.setNotifyIsFreeStreamListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            Log.e("Messiah CCLive", "StopLive");
        }
    }

    /**
     * Mode 0 resumes playback; any other value pauses.
     */
    public void Pause(int mode) {
        if (mPlayer != null)
        {
            if (mode == 0) {
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
        }
    }

    // 0.0-1.0
    public void Seek(float percent) {
        if (mPlayer == null) {
            return;
        }
        // Scales the duration by the fraction: with a duration of 120000 and 0.25, it seeks to
        // 30000.
        mPlayer.seekTo((long)((double) mPlayer.getDuration() * percent));
    }

    public void SetVolume(float percent) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setVolume(percent, percent);
    }

    public void SetAvCodecOption(String key, String value) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setAvCodecOption(key, value);
    }

    public void SetFrameDrop(int enable) {
        if (mPlayer == null) { return; }
        mPlayer.setFrameDrop(enable);
    }

    /**
     * This method and the three below go straight to the message and live-data SDKs, and they work
     * whether or not a player exists.
     */
    public int ControlLiveMsg(String key, int value) {
        return CCMsgSdk.shareInstance().control(key,value);
    }

    public Object[] FetchMessage() {
        return CCMsgSdk.shareInstance().fetchMessage().toArray();
    }

    public int ControlLiveData(String key) {
        return CCLiveDataSdk.control(key);
    }

    public String GetLiveData() {
        return CCLiveDataSdk.getData();
    }
}
