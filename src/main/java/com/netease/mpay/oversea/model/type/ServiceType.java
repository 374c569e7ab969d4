/*
 * Each constant carries the integer code that the config's login type arrays use; LINE_GAME takes
 * its value from User.
 */
package com.netease.mpay.oversea.model.type;

import com.netease.mpay.oversea.User;

public enum ServiceType {
    LINE_GAME(User.LOGIN_TYPE_LINE_GAME);

    private final int code;

    ServiceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
