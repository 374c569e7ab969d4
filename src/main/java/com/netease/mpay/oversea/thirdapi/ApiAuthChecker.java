/*
 * The answer comes back synchronously on the calling thread, and activity is not used.
 */
package com.netease.mpay.oversea.thirdapi;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.mpay.oversea.CheckApiAuthCallback;
import com.netease.mpay.oversea.User;

/**
 * Answers whether the given account holds its API token; no account is not valid.
 */
public class ApiAuthChecker {
    public void checkApiAuth(Activity activity, User user, CheckApiAuthCallback callback) {
        if (user == null) {
            callback.isAuthValid(0, false);
            return;
        }
        // parseInt throws NumberFormatException for a uid that is not a decimal int, such as
        // "abc"; a null or empty token counts as invalid.
        callback.isAuthValid(Integer.parseInt(user.uid), !TextUtils.isEmpty(user.token));
    }
}
