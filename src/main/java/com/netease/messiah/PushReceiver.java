/*
 * Handles push-client callbacks: a new device token is logged and stored in the static Push.DevId
 * for the rest of the app, and each incoming notification is logged, set to forced foreground
 * display, then passed to the base receiver for normal handling.
 */
package com.netease.messiah;

import android.content.Context;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

import java.util.Random;

public class PushReceiver extends PushClientReceiver {
    public static final String TAG = "NGPush_" + PushReceiver.class.getSimpleName();
    private static final Random random = new Random(System.currentTimeMillis());

    @Override
    public void onGetNewToken(Context context, String token) {
        Log.d(TAG, "onGetNewToken");
        Log.d(TAG, "token:" + token);
        // Each new token overwrites the previous one, so readers of Push.DevId always get the
        // latest token delivered here.
        Push.DevId = token;
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        Log.i(TAG, "onReceiveNotifyMessage");
        Log.d(TAG, "notifyMessage=" + notifyMessage);
        //在此设定显示推送给前台的消息，对于android设备强制显示前台消息。
        setForceShowMsgOnFront(true);
        super.onReceiveNotifyMessage(context, notifyMessage);
    }
}
