// Stand-in for the platform SDK's extend-function listener.
package com.netease.ntunisdk.base;

public interface OnExtendFuncListener {
    void onExtendFuncCall(String rlt);
}
