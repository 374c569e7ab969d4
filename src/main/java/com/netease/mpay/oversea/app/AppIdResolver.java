/*
 * Both public getters read one manifest meta-data key and give null when the key, the whole
 * meta-data bundle or the package lookup is missing.
 */
package com.netease.mpay.oversea.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the third-party app ids from the manifest's application meta-data.
 */
public class AppIdResolver {
    public static String getGrowthyAppId(Context context) {
        return getMetaData(context, "growthy_app_id");
    }

    public static String getWeChatAppId(Context context) {
        return getMetaData(context, "wechat_app_id");
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getString also gives null when the key holds a value that is not a string, such as
            // an integer.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
