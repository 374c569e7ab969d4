/*
 * Plain data holder for a signed-in account: uid, token, device id, security email, minor status,
 * bound types and a login type code. The only constructor assigns every field from its arguments,
 * and the LOGIN_TYPE constants list the numeric codes used for loginType.
 */
package com.netease.mpay.oversea;

public class User {
    /**
     * The UNKNOWN default is always replaced, since the only constructor assigns loginType.
     */
    public int loginType = LOGIN_TYPE_UNKNOWN;
    public int minorStatus;
    public String uid;
    public String token;
    public String deviceId;
    public String securityEmail;
    /**
     * The array reference is stored as passed, so later changes by the caller show up here.
     */
    public int[] boundTypes;

    public static final int LOGIN_TYPE_UNKNOWN = 0;
    public static final int LOGIN_TYPE_GUEST = 1;
    public static final int LOGIN_TYPE_GAMECENTER = 2;
    public static final int LOGIN_TYPE_GOOGLE = 3;
    public static final int LOGIN_TYPE_FACEBOOK = 4;
    public static final int LOGIN_TYPE_TWITTER = 5;
    public static final int LOGIN_TYPE_DMM = 6;
    public static final int LOGIN_TYPE_STEAM = 7;
    public static final int LOGIN_TYPE_AMAZON = 8;
    public static final int LOGIN_TYPE_LINE = 9;
    public static final int LOGIN_TYPE_LINE_GAME = 10;
    public static final int LOGIN_TYPE_PSN = 11;
    /**
     * The codes are not contiguous: 12, 15 and 16 have no constant here.
     */
    public static final int LOGIN_TYPE_NINTENDO = 13;
    public static final int LOGIN_TYPE_WECHAT = 14;
    public static final int LOGIN_TYPE_VK = 17;
    public static final int LOGIN_TYPE_HUAWEI = 18;
    public static final int LOGIN_TYPE_KAKAO = 19;
    public static final int LOGIN_TYPE_NAVER = 20;

    public User(String uid, String token, int loginType, String deviceId, String securityEmail, int minorStatus, int[] boundTypes) {
        this.uid = uid;
        this.token = token;
        this.deviceId = deviceId;
        this.boundTypes = boundTypes;
        this.loginType = loginType;
        this.securityEmail = securityEmail;
        this.minorStatus = minorStatus;
    }
}
