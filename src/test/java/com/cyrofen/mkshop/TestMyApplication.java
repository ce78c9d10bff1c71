package com.cyrofen.mkshop;

import com.tencent.bugly.crashreport.CrashReport;

import shopserver.ShopServer;

/**
 * Robolectric's application for the tests (picked up by name): Bugly uploads go to loopback, and the shop server
 * stand-in runs in-process with {@code mkshop.server} pointing at it before the real start runs (unless
 * {@code mkshop.server} already names a running one).
 */
public class TestMyApplication extends MyApplication {
    public static ShopServer server;

    @Override
    public void onCreate() {
        CrashReport.setServerUrl("http://127.0.0.1:9/rqd/async");
        if (server == null && System.getProperty("mkshop.server") == null) {
            server = ShopServer.start(0);
            System.setProperty("mkshop.server", "http://127.0.0.1:" + server.port() + "/");
        }
        super.onCreate();
    }
}
