/*
 * Writes debug-level logcat lines under the tag "mpay", which LineGrowthyManagerTest reads back.
 */
package com.netease.mpay.oversea.widget.log;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("mpay", msg);
    }
}
