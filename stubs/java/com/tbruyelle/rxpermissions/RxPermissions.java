// Stand-in for RxPermissions, RxJava 1 line (com.tbruyelle.rxpermissions): checks runtime permissions and asks for
// the missing ones through ShadowActivity (the callers pass a non-Activity context).
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks for the missing permissions when subscribed, and answers true only if every one is granted.
 * Unlike RxPermissions, getInstance returns a new object on each call that holds the given
 * context, rather than one shared instance built on the application context.
 */
public class RxPermissions {
    private static final SparseArray<Subscriber<? super Boolean>> pending = new SparseArray<>();
    private static int nextId;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                int id;
                synchronized (pending) {
                    id = ++nextId;
                    pending.put(id, subscriber);
                }
                context.startActivity(new Intent(context, ShadowActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ShadowActivity.EXTRA_ID, id)
                        .putExtra(ShadowActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
            }
        });
    }

    static void onResult(int id, int[] grantResults) {
        Subscriber<? super Boolean> subscriber;
        synchronized (pending) {
            subscriber = pending.get(id);
            pending.remove(id);
        }
        if (subscriber == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subscriber.onNext(granted);
        subscriber.onCompleted();
    }
}
