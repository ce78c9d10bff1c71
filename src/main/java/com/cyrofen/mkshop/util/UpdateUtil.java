package com.cyrofen.mkshop.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the installed version name and runs a Bugly Beta upgrade check off the main thread.
 */
public class UpdateUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package cannot be found.
            return "";
        }
    }

    /**
     * 检查更新，没有新版本时发出 null
     */
    public static Subscription update(Subscriber<UpgradeInfo> subscriber) {
        return Observable.fromCallable(new Callable<UpgradeInfo>() {
            @Override
            public UpgradeInfo call() {
                // Runs on the io scheduler after subscribe, and the upgrade info read right after
                // the check reaches the subscriber on the main thread.
                Beta.checkUpgrade(false, true);
                return Beta.getUpgradeInfo();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
