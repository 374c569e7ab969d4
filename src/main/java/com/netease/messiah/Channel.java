/*
 * Each reply string is passed unchanged to the native NativeOnExtendFunc; getInstance builds the
 * single shared listener on first use, and MainActivity registers it with SdkMgr.
 */
package com.netease.messiah;

import com.netease.ntunisdk.base.OnExtendFuncListener;

/**
 * The engine's default listener for the SDK's extend-function replies.
 */
public class Channel implements OnExtendFuncListener {

    private static Channel instance = null;

    public static Channel getInstance() {
        if (instance == null)
            instance = new Channel();
        return instance;
    }

    @Override
    public void onExtendFuncCall(String rlt) {
        NativeOnExtendFunc(rlt);
    }

    public static native void NativeOnExtendFunc(String rlt);
}
