package com.netease.androidcrashhandler;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 2131427355;
        public static final int hello_world = 2131427362;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131361820;
    }
}
