package com.cyrofen.mkshop;

import android.content.Intent;

import com.cyrofen.mkshop.account.PayActivity;
import com.cyrofen.mkshop.brand.BrandDetailActivity;
import com.cyrofen.mkshop.homepage.NewestPutawayActivity;
import com.cyrofen.mkshop.me.AddAddressActivity;
import com.cyrofen.mkshop.me.FeedBackActivity;
import com.cyrofen.mkshop.me.MyMessage.FeedBackDetailActivity;
import com.cyrofen.mkshop.order.OrderActivity;
import com.cyrofen.mkshop.order.OrderDetailActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The router as the app's URLs use it: path segments, query parameters, typed parameters, unmatched URLs. */
public class RouterTest extends ScreenTest {

    private Intent resolve(String url, Class<?> expected) {
        Intent intent = Routers.resolve(app(), url);
        // The helper needs an intent with a component, so checks that expect no match call
        // Routers.resolve directly.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pathSegmentsBecomeExtrasAndTheirCountPicksTheRoute() {
        assertEquals("2", resolve("mk://brand_detail/2", BrandDetailActivity.class).getStringExtra("id"));
        Intent newest = resolve("mk://newest_putaway/1/新品上架", NewestPutawayActivity.class);
        assertEquals("1", newest.getStringExtra("id"));
        assertEquals("新品上架", newest.getStringExtra("title"));
        // add_address resolves with or without its segment, and only the longer URL carries addid.
        assertFalse(resolve("mk://add_address", AddAddressActivity.class).hasExtra("addid"));
        assertEquals("3001", resolve("mk://add_address/3001", AddAddressActivity.class).getStringExtra("addid"));
        assertEquals("5", resolve("mk://feedback/5", FeedBackActivity.class).getStringExtra("appraiserid"));
        // brand_detail takes exactly one segment, so zero or two segments resolve to nothing.
        assertNull(Routers.resolve(app(), "mk://brand_detail"));
        assertNull(Routers.resolve(app(), "mk://brand_detail/2/3"));
    }

    @Test
    public void queryParametersFillTheRoutesThatTakeThem() {
        assertEquals("O3", resolve("mk://order_detail?id=O3", OrderDetailActivity.class).getStringExtra("id"));
        // The same feedback host opens FeedBackDetailActivity when the id comes as a query
        // parameter, while a path segment opens FeedBackActivity with appraiserid.
        assertEquals("1", resolve("mk://feedback?id=1", FeedBackDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void intAndDoubleParamsArriveTyped() {
        assertEquals(2, resolve("mk://order/2", OrderActivity.class).getIntExtra("position", -1));
        Intent pay = resolve("mk://pay/PAY1/12.5/null", PayActivity.class);
        assertEquals(12.5, pay.getDoubleExtra("paytotal", 0), 0.001);
        assertEquals("PAY1", pay.getStringExtra("payid"));
        // A literal null segment arrives as the four-letter string, not as a missing extra.
        assertEquals("null", pay.getStringExtra("orderid"));
        // A segment that does not parse as the route's int leaves the URL unmatched.
        assertNull(Routers.resolve(app(), "mk://order/all"));
    }

    @Test
    public void unmatchedUrlOpensNothing() {
        assertFalse(Routers.open(app(), "mk://nowhere"));
        assertNull(nextStarted());
        assertTrue(Routers.open(app(), "mk://main"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
