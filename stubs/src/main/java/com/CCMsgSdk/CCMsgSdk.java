// Stand-in for the CC live chat SDK, whose server is not here: the server side fills messages.
package com.CCMsgSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCMsgSdk {
    private static final CCMsgSdk instance = new CCMsgSdk();
    public final Map<String, Integer> controls = new HashMap<String, Integer>();
    public final List<Object> messages = new ArrayList<Object>();

    public static CCMsgSdk shareInstance() {
        return instance;
    }

    public int control(String key, int value) {
        controls.put(key, value);
        return 0;
    }

    /** Hands over the messages waiting and empties the queue. */
    public List<Object> fetchMessage() {
        List<Object> waiting = new ArrayList<Object>(messages);
        messages.clear();
        return waiting;
    }
}
