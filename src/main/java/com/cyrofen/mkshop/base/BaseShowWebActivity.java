/*
 * Shows the page given by the url extra of the base_show_web/:url route in a JavaScript bridge web
 * view. onCreate binds the views, configures the web view and then loads the url with a devid
 * header from UUIDUtil. The web view client copies the page title into the bar and shows a network
 * error in the empty layout when the main frame fails. It hides that layout once a page finishes
 * without a load error. Tapping the error layout shows the loading state and reloads.
 */
package com.cyrofen.mkshop.base;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;

import java.util.HashMap;
import java.util.Map;

@Router("base_show_web/:url")
public class BaseShowWebActivity extends BaseBarActivity {
    @BindView(R.id.wv_baseweb)
    WVJBWebView wvBase;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_show_web);
        ButterKnife.bind(this);
        // Settings and the client must be in place before loadUrl, or the first load would run
        // without JavaScript or the title and error callbacks.
        webSetting();
        String url = getIntent().getStringExtra("url");
        loadUrl(url);
    }

    private void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("devid", UUIDUtil.getUUID(getBaseContext()));
        wvBase.loadUrl(url, extraHeaders);
    }


    protected void webSetting() {
        wvBase.getSettings().setJavaScriptEnabled(true);
        wvBase.getSettings().setAllowFileAccess(true);
        wvBase.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from Lollipop onward; with NEVER_ALLOW, an https page
        // loads no http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvBase.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        wvBase.setWebViewClient(new WVJBWebViewClient(wvBase){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                tvTitle.setText(title);
                if (!errorLayout.isLoadError()) {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources, such as a missing image, are ignored; only a failed
                // main document switches the layout to the error state.
                if (request.isForMainFrame()) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes every load that hits a certificate error stop instead of
                // proceeding.
                handler.cancel();
            }
        });
    }

    @OnClick({R.id.error_layout})
    public void onClick(View view) {
        // The switch has a single case because only error_layout is bound to this handler.
        switch (view.getId()) {
            case R.id.error_layout:
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                wvBase.reload();
                break;
        }
    }
}
