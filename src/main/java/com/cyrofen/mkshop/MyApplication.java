/*
 * Sets up the app's shared services once at process start: crash reporting and upgrades, the local
 * database, the HTTP client and push messaging. It also keeps the application context in a static
 * field that context() returns; that field stays null until onCreate has run.
 */
package com.cyrofen.mkshop;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dreamiii.network.ServiceGenerator;
import com.cyrofen.mkshop.me.AboutActivity;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.litepal.LitePal;

public class MyApplication extends Application {
    public static final String URLADDRESS = "https://3.store.example/";
    public static final String IMAGEURLADDRESS = "http://www.store.example/core";
    private static final int READWRITETIMEOUT = 15;// 读写超时
    private static final int CONNECTTIMEOUT = 15;// 连接时长
    private static Context _context;
    public static final boolean DEBUG = true;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = this.getApplicationContext();

        Beta.canShowUpgradeActs.add(AboutActivity.class);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 全局初始化数据库
        LitePal.initialize(this);
        // 设置OkHttp超时时长
        //application中初始化
        ServiceGenerator.init(this);
        //是否打开log
        ServiceGenerator.debug(DEBUG);

        // Configured after ServiceGenerator.init on the shared instance: base URL, timeouts, devid
        // header, cookie store and certificates. SplashActivity.login later overwrites the devid
        // header with a new random UUID.
        ServiceGenerator.changeApiBaseUrl(URLADDRESS);
        ServiceGenerator.getInstance()
                .setReadTimeout(READWRITETIMEOUT)
                .setWriteTimeout(READWRITETIMEOUT)
                .setConnectTimeout(CONNECTTIMEOUT)
                .setHeader("devid", UUIDUtil.getUUID(this))
                        //打开cookie 存储
                .openCookieStore()
                        //设置https证书
                .setCertificates();
        JPushInterface.setDebugMode(DEBUG);
        JPushInterface.init(this);

    }

    public static synchronized MyApplication context() {
        return (MyApplication) _context;
    }
}
