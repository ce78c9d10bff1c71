// Billing stand-in for the WeChat SDK (com.tencent.mm.sdk) that answers unpaid: registering succeeds, no request
// is ever handed to WeChat (sendReq returns false), so nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                Log.i(TAG, "registerApp " + appId);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i(TAG, "sendReq " + req.getClass().getSimpleName() + ": unpaid");
                return false;
            }
        };
    }
}
