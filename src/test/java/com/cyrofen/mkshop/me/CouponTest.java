/*
 * Checks the coupon screen's three pager tabs against coupons seeded on the server. A tab helper
 * switches pages, waits until the page's error layout is hidden, and lays out its list so that
 * every row has a view holder. Rows are found by uvid through the adapter data, and their texts
 * are compared. A second test taps an unused coupon and inspects the intent that starts the search
 * screen.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.me.coupon.BlankFragment;
import com.cyrofen.mkshop.me.coupon.CouponActivity;
import com.cyrofen.mkshop.me.coupon.CouponAdapter;
import com.cyrofen.mkshop.model.CouponModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J25: the coupon tabs unused / used / expired each show the seeded coupons of that state. */
public class CouponTest extends ScreenTest {

    /** Shows the tab and waits for its list to load; returns the list. */
    private RecyclerView tab(ViewPager pager, int index) {
        // Jumps to the page with no animation, so a single idle() can settle it.
        pager.setCurrentItem(index, false);
        idle();
        final BlankFragment fragment = (BlankFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for this page's own view and for its error layout to be hidden before
                // reading the list.
                return fragment.getView() != null && fragment.getView().findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_coupons);
        // Lays out the list at a fixed 480 by 4000, so findViewHolderForAdapterPosition can return
        // rows without any scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Collects the uvids in adapter order, so a uvid's index in the list is also its row position.
     */
    private List<String> uvids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (CouponModel coupon : ((CouponAdapter) list.getAdapter()).getData()) {
            ids.add(coupon.uvid);
        }
        return ids;
    }

    private String text(RecyclerView list, String uvid, int id) {
        // indexOf gives -1 for a uvid that is not listed, and the holder lookup then finds no row.
        int position = uvids(list).indexOf(uvid);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsTheCouponsOfItsState() {
        login();
        CouponActivity coupons = open("mk://coupon");
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.vp_order_type);
        assertEquals(3, pager.getAdapter().getCount());

        // The expired tab must hold only UV4, and its date text must end with a line break
        // followed by the state word.
        RecyclerView expired = tab(pager, 2);
        assertEquals(Arrays.asList("UV4"), uvids(expired));
        assertTrue(text(expired, "UV4", R.id.tv_date).endsWith("\n已过期"));
        assertEquals("满¥100使用", text(expired, "UV4", R.id.tv_rule));
        assertEquals("10", text(expired, "UV4", R.id.tv_money));
        // On an expired coupon, the iv_all button is not shown.
        assertNotEquals(View.VISIBLE, expired.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_all).getVisibility());

        RecyclerView used = tab(pager, 1);
        assertTrue(uvids(used).contains("UV3"));
        assertTrue(text(used, "UV3", R.id.tv_date).endsWith("\n已使用"));

        RecyclerView unused = tab(pager, 0);
        assertFalse(uvids(unused).isEmpty());
        // The unused tab must not include the used coupon UV3 or the expired coupon UV4.
        assertFalse(uvids(unused).contains("UV3"));
        assertFalse(uvids(unused).contains("UV4"));
        for (CouponModel coupon : ((CouponAdapter) unused.getAdapter()).getData()) {
            // An unused coupon shows its validity as vstart, a tilde, then vend.
            assertEquals(coupon.vstart + "~" + coupon.vend, text(unused, coupon.uvid, R.id.tv_date));
        }
    }

    @Test
    public void unusedCouponOpensTheProductsItIsFor() {
        login();
        CouponActivity coupons = open("mk://coupon");
        RecyclerView unused = tab((ViewPager) coupons.findViewById(R.id.vp_order_type), 0);
        CouponModel coupon = ((CouponAdapter) unused.getAdapter()).getData().get(0);
        // Taps iv_all on the first unused coupon, which should start SearchResultActivity with
        // that coupon's vid and rule text.
        unused.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_all).performClick();
        Intent search = expectStarted(SearchResultActivity.class);
        assertEquals(coupon.vid, search.getStringExtra("vid"));
        // The expected rule text depends on the vid: "1" expects one text, and any other vid
        // expects the other.
        assertEquals(coupon.vid.equals("1") ? "满100减10" : "满0减5", search.getStringExtra("rule"));
    }
}
