/*
 * load must run before either getter, and both give null until then; GameApplication calls it
 * right after super.onCreate. It parses the whole asset into two static holders: one has the
 * enabled login type codes, the other the supported codes and the debug flag. An I/O or JSON
 * failure becomes an IllegalStateException.
 */
package com.netease.mpay.oversea.config;

import android.content.Context;

import com.netease.mpay.oversea.model.type.ServiceType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * The SDK's settings, read once from assets/mpay_config.json by load.
 */
public class ConfigProvider {
    private static LoginTypeConfig loginTypeConfig;
    private static SdkConfig sdkConfig;

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("mpay_config.json")) {
            // The \A delimiter matches only at input start, so next() reads the whole stream as
            // one token.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // getJSONArray and getBoolean throw JSONException when a key is absent or has the
            // wrong type.
            loginTypeConfig = new LoginTypeConfig(codes(json.getJSONArray("enabled_login_types")));
            sdkConfig = new SdkConfig(codes(json.getJSONArray("supported_login_types")), json.getBoolean("debug"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("mpay_config.json", e);
        }
    }

    /**
     * Duplicate codes collapse in the set; an element that getInt cannot turn into an int throws
     * JSONException.
     */
    private static Set<Integer> codes(JSONArray array) throws JSONException {
        Set<Integer> codes = new HashSet<Integer>();
        for (int i = 0; i < array.length(); i++) {
            codes.add(array.getInt(i));
        }
        return codes;
    }

    public static LoginTypeConfig getLoginTypeConfig() {
        return loginTypeConfig;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static class LoginTypeConfig {
        private final Set<Integer> enabled;

        LoginTypeConfig(Set<Integer> enabled) {
            this.enabled = enabled;
        }

        /**
         * Compares by numeric code, so LINE_GAME counts as enabled when enabled_login_types holds
         * the value of User.LOGIN_TYPE_LINE_GAME.
         */
        public boolean isEnabled(ServiceType type) {
            return enabled.contains(type.getCode());
        }
    }

    public static class SdkConfig {
        private final Set<Integer> supported;
        private final boolean debugMode;

        SdkConfig(Set<Integer> supported, boolean debugMode) {
            this.supported = supported;
            this.debugMode = debugMode;
        }

        public boolean isSupported(int code) {
            return supported.contains(code);
        }

        public boolean isDebugMode() {
            return debugMode;
        }
    }
}
