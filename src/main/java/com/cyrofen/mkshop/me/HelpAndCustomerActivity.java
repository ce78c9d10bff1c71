/*
 * Shows a help and customer-service web page in a JavaScript-bridge WebView, with a title bar that
 * mirrors the page title and an overlay for the loading and error states. onCreate configures the
 * WebView client through webSetting before loading the page with a device id header. The client
 * hides the overlay when a page finishes, unless the main frame failed to load. Tel: links are
 * handled natively after asking for the call permission, and both the hardware back key and the
 * back button step back through web history before closing the activity.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Router("help_and_customer")
public class HelpAndCustomerActivity extends BaseBarActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.wv_base)
    WVJBWebView wvBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_customer);
        ButterKnife.bind(this);

        webSetting();
        //网络请求
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The devid header goes only with requests started through loadUrl, not with links
        // followed inside the page.
        loadUrl("https://static.mall.example/help/3/index.html");

    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy runs.
        wvBase.removeAllViews();
        wvBase.destroy();
        super.onDestroy();
    }

    protected void webSetting() {
        wvBase.getSettings().setJavaScriptEnabled(true);
        wvBase.getSettings().setAllowFileAccess(true);
        wvBase.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP content inside an HTTPS page is blocked; earlier versions
            // keep the WebView default.
            wvBase.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Extends the bridge's client, and the super calls below keep the bridge's own handling
        // running.
        wvBase.setWebViewClient(new WVJBWebViewClient(wvBase) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar follows the document title of each page as it finishes.
                tvTitle.setText(view.getTitle());
                // hide layout, unless the page failed to load
                if (!errorLayout.isLoadError()) {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // network error of the page itself, not of one of its resources
                if (request.isForMainFrame()) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            // The API 21 overload passes the URL string on, so both overloads share one code path.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returns true at once so the WebView does not try to load tel: itself. The call
                // starts later, only after a granted permission result arrives on the main thread;
                // a refusal shows a toast instead.
                if (url.startsWith("tel:")) {
                    RxPermissions.getInstance(getBaseContext())
                            .request(Manifest.permission.CALL_PHONE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        Intent phoneIntent = new Intent(
                                                Intent.ACTION_CALL, Uri.parse(url));
                                        startActivity(phoneIntent);
                                    } else {
                                        CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                                    }
                                }
                            });

                    return true;
                } else {
                    // Every other URL gets the bridge client's handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();


            }

        });
    }


    private void loadUrl(String url) {
        // Identifies the device to the server through a devid header taken from UUIDUtil.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("devid", UUIDUtil.getUUID(getBaseContext()));
        wvBase.loadUrl(url, extraHeaders);
    }
 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first, showing the overlay until onPageFinished hides it;
        // with no history left, the key falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvBase.canGoBack()) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            wvBase.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.tv_back)
    public void onClick() {
        // Follows the same rule as the back key, except that with no history the activity
        // finishes.
        if (wvBase.canGoBack()) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            wvBase.goBack();
        } else {
            finish();
        }

    }


}
