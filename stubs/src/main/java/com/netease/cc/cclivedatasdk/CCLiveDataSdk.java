// Stand-in for the CC live-data SDK, whose server is not here: the server side leaves data.
package com.netease.cc.cclivedatasdk;

import java.util.ArrayList;
import java.util.List;

public class CCLiveDataSdk {
    public static final List<String> controls = new ArrayList<String>();
    public static String data = "";

    public static int control(String key) {
        controls.add(key);
        return 0;
    }

    public static String getData() {
        return data;
    }
}
