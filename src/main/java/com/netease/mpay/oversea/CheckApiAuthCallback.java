/*
 * ApiAuthChecker calls this synchronously, with user id 0 when there is no user.
 */
package com.netease.mpay.oversea;

public interface CheckApiAuthCallback {
    void isAuthValid(int userId, boolean valid);
}
