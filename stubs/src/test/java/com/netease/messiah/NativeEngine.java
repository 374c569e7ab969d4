// Stand-in for the native engine library (libGame): Robolectric shadows of the native methods of
// CCLive, Video and Channel, recording in order what the engine is handed.
package com.netease.messiah;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeEngine {
    public static final List<String> calls = new ArrayList<String>();

    @Implements(CCLive.class)
    public static class CCLiveNatives {
        @Implementation
        protected static void NativeRegisterClass() {
            calls.add("CCLive.NativeRegisterClass");
        }

        @Implementation
        protected static void OnNotify(String notify) {
            calls.add("OnNotify " + notify);
        }

        @Implementation
        protected static void OnVbrsUpdate(String vbrs, String defaultVbr) {
            calls.add("OnVbrsUpdate " + vbrs + "|" + defaultVbr);
        }

        /**
         * Only the frame size and format are recorded; the plane buffers and strides are ignored.
         */
        @Implementation
        protected static void NativeOnFrameRawData(Object y, int yStride, Object uv, int uvStride, Object ov, int ovStride, int w, int h, int format) {
            calls.add("NativeOnFrameRawData " + w + "x" + h + " " + format);
        }
    }

    @Implements(Video.class)
    public static class VideoNatives {
        @Implementation
        protected static void NativeRegisterClass() {
            calls.add("Video.NativeRegisterClass");
        }

        @Implementation
        protected static void NativeOnExtendFunc(String rlt) {
            calls.add("Video.NativeOnExtendFunc " + rlt);
        }
    }

    @Implements(Channel.class)
    public static class ChannelNatives {
        @Implementation
        protected static void NativeOnExtendFunc(String rlt) {
            calls.add("Channel.NativeOnExtendFunc " + rlt);
        }
    }
}
