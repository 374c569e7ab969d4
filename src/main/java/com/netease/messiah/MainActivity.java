/*
 * Beyond that setup, it makes Channel the SDK's extend-function listener under slot 1, forwards
 * configuration changes to the splash and forwards destruction to CCLive.
 */
package com.netease.messiah;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.netease.ntunisdk.base.SdkMgr;

/**
 * The launcher activity: shows the splash and creates the engine's Java bridges.
 */
public class MainActivity extends Activity {
    CCLive mCCLive = null;
    Video mVideo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashDialog.showSplash(this, R.drawable.splash, false);
        mCCLive = new CCLive(this);
        mCCLive.initialize();
        mVideo = new Video(this);
        // Video takes slot 1 while a file is picked and gives it back to Channel afterwards, as
        // VideoTest checks.
        SdkMgr.getInst().setExtendFuncListener(Channel.getInstance(), 1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SplashDialog.onConfigurationChanged(this);
    }

    @Override
    protected void onDestroy() {
        // Stops CCLive's playback before the activity goes.
        mCCLive.onDestroy();
        super.onDestroy();
    }
}
