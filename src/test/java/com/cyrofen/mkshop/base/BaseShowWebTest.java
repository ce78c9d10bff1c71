/*
 * Checks the in-app web page opened by the coupon screen's rules button. The WebView client's
 * callbacks are called by hand, since Robolectric's WebView does not load pages itself. openRules
 * logs in and brings each test to the launched web page. The tests then read what the shadow
 * recorded and check when the error layout is shown.
 */
package com.cyrofen.mkshop.base;

import android.view.View;
import android.webkit.WebView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.me.coupon.CouponActivity;

import org.junit.Test;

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
        // The load carries a devid header along with the URL.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("devid"));
        // The error layout starts visible and is hidden only when the client reports the page
        // finished.
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void failedLoadIsReloadedByTappingTheError() {
        BaseShowWebActivity page = openRules();
        WebView web = (WebView) page.findViewById(R.id.wv_baseweb);
        failLoad(web);
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Tapping the visible error layout reloads the page exactly once.
        click(page, R.id.error_layout);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void failedLoadStillShowsTheErrorWhenThePageFinishes() {
        BaseShowWebActivity page = openRules();
        WebView web = (WebView) page.findViewById(R.id.wv_baseweb);
        failLoad(web);
        // A finish that follows a failure leaves the error showing. Only a finish after the reload
        // started by tapping the error hides it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        click(page, R.id.error_layout);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void linkInThePageIsLoadedByTheWebView() {
        WebView web = (WebView) openRules().findViewById(R.id.wv_baseweb);
        // false means the client lets the WebView load the link itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://shop.example/firstPage/more.html")));
    }
}
