package com.cyrofen.mkshop.base;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.me.coupon.CouponActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: a web page opened from the app (the coupon rules) loads its URL; a failed load is retried by a tap. */
public class BaseShowWebTest extends ScreenTest {

    private BaseShowWebActivity openRules() {
        login();
        CouponActivity coupons = open("mk://coupon");
        click(coupons, R.id.tv_op);
        return launch(expectStarted(BaseShowWebActivity.class));
    }

    @Test
    public void rulesPageLoadsItsUrl() {
        BaseShowWebActivity page = openRules();
        WebView web = (WebView) page.findViewById(R.id.wv_baseweb);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/firstPage/couponuserule.html"));
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("devid"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static void fail(WebView web) {
        shadowOf(web).getWebViewClient().onReceivedError(web, request(shadowOf(web).getLastLoadedUrl()), new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    @Test
    public void failedLoadIsReloadedByTappingTheError() {
        BaseShowWebActivity page = openRules();
        WebView web = (WebView) page.findViewById(R.id.wv_baseweb);
        fail(web);
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        click(page, R.id.error_layout);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void failedLoadStillShowsTheErrorWhenThePageFinishes() {
        BaseShowWebActivity page = openRules();
        WebView web = (WebView) page.findViewById(R.id.wv_baseweb);
        fail(web);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        click(page, R.id.error_layout);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void linkInThePageIsLoadedByTheWebView() {
        WebView web = (WebView) openRules().findViewById(R.id.wv_baseweb);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://shop.example/firstPage/more.html")));
    }
}
