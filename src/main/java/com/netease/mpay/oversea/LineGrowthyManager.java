/*
 * Singleton that drives the LINE Growthy analytics SDK. startGrowthy initialises and starts it at
 * most once, and only when LINE_GAME login is enabled and supported and a Growthy app id resolves;
 * every later SDK call checks started first. trackLineUser reports a LINE user id and
 * disableTrackUser reports "0", which also marks no user as tracked. startLifecycleTracking
 * registers activity callbacks that stop Growthy when the app goes to the background and start it
 * again in the foreground.
 */
package com.netease.mpay.oversea;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.linecorp.common.android.growthy.GrowthyManager;
import com.netease.mpay.oversea.app.AppIdResolver;
import com.netease.mpay.oversea.config.ConfigProvider;
import com.netease.mpay.oversea.model.type.ServiceType;
import com.netease.mpay.oversea.thirdapi.ApiAuthChecker;
import com.netease.mpay.oversea.widget.log.Logger;

public class LineGrowthyManager {
    private static LineGrowthyManager instance;
    /**
     * Set to true only after init and start both succeed, and never reset, so a later startGrowthy
     * returns early.
     */
    private boolean started = false;
    /**
     * Holds "0" once tracking is disabled or has failed; isLineUserTracked treats "0" and empty
     * the same way.
     */
    private String lineUserId;
    private ActivityTracker lifecycleTracker;

    private LineGrowthyManager() {
    }

    /**
     * Records "0" even before Growthy has started, so isLineUserTracked turns false at once; the
     * SDK is told only when started.
     */
    public synchronized void disableTrackUser() {
        Logger.log("GrowthyImpl disableTrackUser");
        try {
            lineUserId = "0";
            if (!started) {
                return;
            }
            GrowthyManager.setUserId("0", GrowthyManager.LoginType.OTHER_LOGIN);
            Logger.log("GrowthyImpl[success] disableTrackUser");
        } catch (Throwable e) {
            lineUserId = "0";
        }
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share a single
     * object.
     */
    public static LineGrowthyManager getInstance() {
        synchronized (LineGrowthyManager.class) {
            if (instance == null) {
                instance = new LineGrowthyManager();
            }
        }
        return instance;
    }

    public String getLineUserId() {
        return lineUserId;
    }

    /**
     * A null or empty id and "0" all give false; "123" gives true.
     */
    public boolean isLineUserTracked() {
        return !TextUtils.isEmpty(lineUserId) && !lineUserId.equals("0");
    }

    /**
     * Each call builds a new tracker, replaces the field and registers it on the given
     * application.
     */
    public void startLifecycleTracking(final Application application) {
        lifecycleTracker = new ActivityTracker() {
            @Override
            synchronized void onEnterFront(final Activity activity) {
                Logger.log("LINEGAME GrowthyImpl onEnterFront :" + lineUserId);
                setPaused(false);
                // Growthy is resumed before the user checks, so it restarts even with no tracked
                // user; the auth check only logs its outcome.
                if (!isLineUserTracked()) {
                    return;
                }
                if (!started) {

                    return;
                }
                ApiAuthChecker accountCheck = new ApiAuthChecker();
                accountCheck.checkApiAuth(activity, null, new CheckApiAuthCallback() {
                    @Override
                    public void isAuthValid(int userId, boolean valid) {
                        Logger.log("GrowthyImpl onEnterFront #isAuthValid:" + valid);

                    }
                });

            }
            @Override
            synchronized void onExit() {
                Logger.log("GrowthyImpl onExit");
                unregisterCallbacks(application);
            }

            @Override
            synchronized void onEnterBackground() {
                Logger.log("GrowthyImpl onEnterBackground");
                setPaused(true);
            }
        };
        lifecycleTracker.registerCallbacks(application);
    }
    /**
     * Checks run in order: feature enabled and supported, not yet started, app id present. Any
     * throw is printed and leaves started false, so a later call can try again.
     */
    public synchronized void startGrowthy(Context context) {
        try {
            Logger.log("GrowthyImpl startLineGameGrowthyApi ");
            if (!ConfigProvider.getLoginTypeConfig().isEnabled(ServiceType.LINE_GAME) || !ConfigProvider.getSdkConfig().isSupported(ServiceType.LINE_GAME.getCode())) {
                return;
            }
            if (started) {
                return;
            }
            String appId = AppIdResolver.getGrowthyAppId(context);
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            GrowthyManager.enableDebuggingLog(ConfigProvider.getSdkConfig().isDebugMode());
            GrowthyManager.init(context, appId, false, GrowthyManager.GrowthyLoggingOption.DEFAULT);
            GrowthyManager.start();
            started = true;
            Logger.log("GrowthyImpl[success] startLineGameGrowthyApi : true");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void trackLineUser(String userId) {
        Logger.log("GrowthyImpl[start] trackLineUser");
        try {
            if (!started) {
                return;
            }
            if (!ConfigProvider.getLoginTypeConfig().isEnabled(ServiceType.LINE_GAME) || !ConfigProvider.getSdkConfig().isSupported(ServiceType.LINE_GAME.getCode())) {
                return;
            }
            // If lineUserId is "123" and userId is "123", the SDK is not called again; an empty
            // userId always goes through to the SDK.
            if (!TextUtils.isEmpty(userId) && userId.equals(lineUserId)) {
                Logger.log("GrowthyImpl[success] tracking :" + userId);
                return;
            }
            Logger.log("GrowthyImpl trackLineUser :" + userId);
            GrowthyManager.setUserId(userId, GrowthyManager.LoginType.LINE_LOGIN);
            lineUserId = userId;
            Logger.log("GrowthyImpl[success] trackLineUser :" + userId);
        } catch (Throwable e) {
            // A failed set resets the id to "0" and reports "0" to Growthy through
            // disableTrackUser.
            lineUserId = "0";
            this.disableTrackUser();
        }
    }

    /**
     * Unsynchronised and a no-op before start; SDK errors are dropped, so a failed stop or start
     * leaves no trace.
     */
    public void setPaused(boolean paused) {
        try {
            if (!started) {
                return;
            }
            if (paused) {
                GrowthyManager.stop();
            } else {
                GrowthyManager.start();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts only events after registerCallbacks, since both counters start at zero. activeCount
     * follows started-but-not-stopped activities: A starts (1, front), B starts (2), A stops (1),
     * B stops (0, background). createdCount reaching zero on destroy triggers onExit.
     */
    public abstract class ActivityTracker {
        private int activeCount = 0;
        private int createdCount = 0;

        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activeCount++;
                if (activeCount == 1) {
                    onEnterFront(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeCount--;
                if (activeCount == 0) {
                    onEnterBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdCount--;
                if (createdCount == 0) {
                    onExit();
                }
            }
        };

        void registerCallbacks(Application application) {
            if (application == null) return;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        void unregisterCallbacks(Application application) {
            if (application == null) return;
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        abstract void onEnterFront(Activity activity);

        abstract void onEnterBackground();

        abstract void onExit();
    }

}
