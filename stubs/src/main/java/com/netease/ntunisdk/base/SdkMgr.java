// Stand-in for the platform SDK: keeps the listener set for each code and the requests it gets;
// an answer is played back through the listener kept.
package com.netease.ntunisdk.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkMgr {
    private static final SdkMgr inst = new SdkMgr();
    public final Map<Integer, OnExtendFuncListener> listeners = new HashMap<Integer, OnExtendFuncListener>();
    public final List<String> requests = new ArrayList<String>();

    public static SdkMgr getInst() {
        return inst;
    }

    public void setExtendFuncListener(OnExtendFuncListener listener, int code) {
        listeners.put(code, listener);
    }

    public void ntExtendFunc(String json) {
        requests.add(json);
    }
}
