// Stand-in for the video player library's IMediaPlayer: only the listener interfaces CCLive implements.
package tv.danmaku.ijk.media.player;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * This interface declares only listener types, whereas ijkplayer's IMediaPlayer also declares
 * playback methods such as start, pause and release.
 */
public interface IMediaPlayer {
    interface OnSoftDecodeListener {
        void onRawImageAvailable(ByteBuffer y, int yStride, ByteBuffer uv, int uvStride, ByteBuffer ov, int ovStride, int w, int h, int format);
    }

    interface OnRequestUpdateTexture {
        void onRequestUpdateTexture();
    }

    interface onGetVbrListListener {
        void setVbrList(List<String> vbrs, String defaultVbr);
    }

    interface onNotifyIsFreeStreamListener {
        void notifyIsFreeStream(int isFree);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface onReportStatics {
        void reportHttpStatics(String url);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    /**
     * The text arrives as a plain String here, whereas ijkplayer's listener receives an
     * IjkTimedText object.
     */
    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, String text);
    }
}
