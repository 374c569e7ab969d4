// Stand-in for LINE Growthy, an analytics service not served: keeps what it is told.
package com.linecorp.common.android.growthy;

import android.content.Context;

public class GrowthyManager {
    public enum LoginType { LINE_LOGIN, OTHER_LOGIN }

    public enum GrowthyLoggingOption { DEFAULT }

    public static String appId;
    public static boolean debuggingLog;
    public static boolean running;
    public static String userId;
    public static LoginType loginType;

    public static void init(Context context, String growthyAppId, boolean sandbox, GrowthyLoggingOption option) {
        appId = growthyAppId;
    }

    public static void enableDebuggingLog(boolean enable) {
        debuggingLog = enable;
    }

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static void setUserId(String id, LoginType type) {
        userId = id;
        loginType = type;
    }
}
