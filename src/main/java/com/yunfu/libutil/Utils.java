/*
 * Lifecycle callbacks registered in init keep two static counters, aliveCount between create and
 * destroy and startedCount between start and stop. AppUtils reads them through the package-private
 * getters.
 */
package com.yunfu.libutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 保存应用 Context，供不带 Context 的工具方法使用。
 * The application calls {@link #init(Application)} first thing in onCreate. It also counts the
 * live and the started activities, which {@link AppUtils#getAppState} reports.
 */
public final class Utils {

    private static Application sApp;
    private static int aliveCount;
    private static int startedCount;

    private Utils() {
    }

    public static void init(Application app) {
        // Calling init again with the same app returns early, so the callbacks are not registered
        // twice and the counts are not doubled.
        if (app == null || app == sApp) {
            return;
        }
        sApp = app;
        // A different app resets both counts before its own counter starts.
        aliveCount = 0;
        startedCount = 0;
        app.registerActivityLifecycleCallbacks(new ActivityCounter(app));
    }

    public static Application getApp() {
        return sApp;
    }

    static int getAliveActivityCount() {
        return aliveCount;
    }

    static int getStartedActivityCount() {
        return startedCount;
    }

    private static class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        private final Application app;

        ActivityCounter(Application app) {
            this.app = app;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A counter left on an earlier app stops counting once init has replaced sApp.
            if (app == sApp) {
                aliveCount++;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (app == sApp) {
                startedCount++;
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
            // The guard keeps the count at 0 when an activity that started before registration
            // stops; without it, 0 would become -1.
            if (app == sApp && startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (app == sApp && aliveCount > 0) {
                aliveCount--;
            }
        }
    }
}
