// Stand-in for the video player library's IjkMediaPlayer, a renderer that is not served: it decodes
// nothing and keeps what it is told in plain fields; duration and frame size are set by a check.
package tv.danmaku.ijk.media.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public int devMode;
    public OnRequestUpdateTexture onRequestUpdateTexture;
    public onGetVbrListListener onGetVbrListListener;
    public OnTimedTextListener onTimedTextListener;
    public onNotifyIsFreeStreamListener notifyIsFreeStreamListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnErrorListener onErrorListener;
    public OnCompletionListener onCompletionListener;
    public onReportStatics onReportStatics;
    public OnPreparedListener onPreparedListener;
    public OnSoftDecodeListener softDecodeListener;
    public int textureId = -1;
    public int hardDecodeTexture = -1;
    public boolean mediaCodecEnabled;
    public int softDecodeRawData;
    public int loopCount;
    public String playerSetting;
    public boolean addedConfigParsed;
    /** "live", "file", "obb" or "asset": which start took source. */
    public String startForm;
    public String source;
    public long offset;
    public long length;
    public boolean playing;
    public boolean released;
    public boolean textureUpdated;
    public long position;
    public long duration;
    public int videoWidth;
    public int videoHeight;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public float speed = 1f;
    public int muted;
    public boolean subtitleShown;
    public boolean logEnabled;
    public Map<String, String> codecOptions = new HashMap<String, String>();
    public int frameDrop;

    public void setDevMode(int mode) { devMode = mode; }
    public void setOnReUpdateTextureListener(OnRequestUpdateTexture l) { onRequestUpdateTexture = l; }
    public void setOnGetVbrListListener(onGetVbrListListener l) { onGetVbrListListener = l; }
    public void setOnTimedTextListener(OnTimedTextListener l) { onTimedTextListener = l; }
    public void setNotifyIsFreeStreamListener(onNotifyIsFreeStreamListener l) { notifyIsFreeStreamListener = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdateListener = l; }
    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }
    public void setOnReportStatics(Context context, onReportStatics l) { onReportStatics = l; }
    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    public void setSoftDecoderListener(OnSoftDecodeListener l) { softDecodeListener = l; }
    public void setTextureId(int texture) { textureId = texture; }
    public void setHardDecodeTexture(int texture) { hardDecodeTexture = texture; }
    public void setMediaCodecEnabled(boolean enabled) { mediaCodecEnabled = enabled; }
    public void setSoftDecodeRawData(int rawData) { softDecodeRawData = rawData; }
    public void setLoopLocalFileNumber(int count) { loopCount = count; }
    public void configPlayerSetting(String setting) { playerSetting = setting; }
    public void parseAddedConfig() { addedConfigParsed = true; }

    public int StartPlay(String url, String quicUrl, String token, long savedTimestamp, String tokenType, String statUrl, String planA, boolean isLocal) {
        return play("live", url);
    }

    public int StartPlay(String path) {
        return play("file", path);
    }

    public int StartPlay(String obbPath, long offset, long length) {
        this.offset = offset;
        this.length = length;
        return play("obb", obbPath);
    }

    /** Throws when the asset is missing or unreadable, as opening it fails. */
    public int StartPlayFromAssets(AssetManager assets, String name) throws IOException {
        assets.open(name).close();
        return play("asset", name);
    }

    private int play(String form, String src) {
        startForm = form;
        source = src;
        playing = true;
        return 0;
    }

    public void updateTextureContent() { textureUpdated = true; }
    public void displaySubtitle(boolean show) { subtitleShown = show; }
    public void setMuted(int mode) { muted = mode; }
    public void setSpeed(float newSpeed) { speed = newSpeed; }
    public void setLogEnabled(boolean enable) { logEnabled = enable; }
    /**
     * Width, height and duration stay 0 unless a test assigns the fields, since this stub decodes
     * nothing; the library's IjkMediaPlayer reports them from the opened stream.
     */
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public long getDuration() { return duration; }
    /**
     * Here start, pause and stop only flip the playing flag, seekTo only stores the position and
     * release only sets released. The library's IjkMediaPlayer drives native playback with these
     * calls, and release frees its native player.
     */
    public void start() { playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public void release() { released = true; }
    public void seekTo(long msec) { position = msec; }
    public void setVolume(float left, float right) { leftVolume = left; rightVolume = right; }
    public void setAvCodecOption(String key, String value) { codecOptions.put(key, value); }
    public void setFrameDrop(int enable) { frameDrop = enable; }

    /** Opens the live id in the CC app: 0, or -1 when no app takes the intent. */
    public int OpenCCApp(Activity activity, String ccLiveId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cc://live/" + ccLiveId));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return -1;
        }
        activity.startActivity(intent);
        return 0;
    }

    /** The name of the device's hardware H.264 decoder, or "" when it has none. */
    public static String getPreferH264Decoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || !info.isHardwareAccelerated()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return info.getName();
                }
            }
        }
        return "";
    }
}
