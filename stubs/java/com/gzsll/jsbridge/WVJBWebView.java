// Stand-in for JsBridge (com.gzsll.jsbridge): a WebView whose page calls registered Java handlers through
// window.WebViewJavascriptBridge.callHandler(name, data, responseCallback).
package com.gzsll.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {
    private static final String TAG = "WVJBWebView";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){"
            + "if(typeof data=='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "WVJBInterface.send(name,JSON.stringify(data===undefined?null:data),id);},"
            + "_respond:function(id,arr){var cb=cbs[id];delete cbs[id];if(cb)cb(arr[0]);}};"
            + "var q=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(q)for(var i=0;i<q.length;i++)q[i](WebViewJavascriptBridge);"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String name, final String json, final String callbackId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(name, json, callbackId);
                    }
                });
            }
        }, "WVJBInterface");
        setWebViewClient(new WVJBWebViewClient(this));
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String name, String json, final String callbackId) {
        WVJBHandler handler = handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler " + name);
            return;
        }
        Object data;
        try {
            data = new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            Log.w(TAG, "bad data for " + name, e);
            return;
        }
        handler.request(data, new WVJBResponseCallback() {
            @Override
            public void callback(Object response) {
                if (!callbackId.isEmpty()) {
                    evaluateJavascript("WebViewJavascriptBridge._respond('" + callbackId + "',"
                            + new JSONArray().put(response) + ");", null);
                }
            }
        });
    }
}
