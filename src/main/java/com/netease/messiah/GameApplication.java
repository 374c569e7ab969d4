/*
 * Runs once per process before any activity, loading the SDK configuration before
 * LineGrowthyManager starts.
 */
package com.netease.messiah;

import android.app.Application;

import com.netease.mpay.oversea.LineGrowthyManager;
import com.netease.mpay.oversea.config.ConfigProvider;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // load throws IllegalStateException when mpay_config.json is missing or malformed, so
        // start-up fails here.
        ConfigProvider.load(this);
        // Registered here so every activity of the app is counted.
        LineGrowthyManager.getInstance().startLifecycleTracking(this);
        LineGrowthyManager.getInstance().startGrowthy(this);
    }
}
