package com.cyrofen.mkshop;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Robolectric's application for the tests (picked up by name): Bugly uploads go to loopback, and the shop server
 * stand-in runs in-process with {@code mkshop.server} pointing at it before the real start runs (unless
 * {@code mkshop.server} already names a running one).
 */
public class TestMyApplication extends MyApplication {
    /**
     * Set once the tests run their own server. Each Robolectric sandbox (one per graphics mode) loads this class and
     * the server anew, so each starts its own and points {@code mkshop.server} at it whenever its app starts.
     */
    private static final String IN_PROCESS = "mkshop.server.inprocess";
    public static ShopServer server;
    /** The screens of the running test that are not destroyed yet. */
    public static final List<Activity> screens = new ArrayList<>();

    @Override
    public void onCreate() {
        CrashReport.setServerUrl("http://127.0.0.1:9/rqd/async");
        if (System.getProperty("mkshop.server") == null || System.getProperty(IN_PROCESS) != null) {
            if (server == null) {
                server = ShopServer.start(0);
            }
            System.setProperty(IN_PROCESS, "true");
            System.setProperty("mkshop.server", "http://127.0.0.1:" + server.port() + "/");
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }
}
