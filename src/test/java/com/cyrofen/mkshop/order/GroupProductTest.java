/*
 * Robolectric tests of the screen that lists the parts of a bundle or gift product reached from an
 * order line. groupOfFirstLine opens an order's detail and taps the first row's "点击查看". It checks
 * that the started intent carries the order id and product id, then launches that intent and waits
 * for two part rows. assertPart reads the serial, name and count of one row. One test uses a
 * copied bundle order; the other first creates a gift order through ShoppingClient.createOrder and
 * finds it by its pay id.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.CreateOrderModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J20: the bundle or gift product of an order line shows its parts. */
public class GroupProductTest extends OrderScreenTest {

    /** Opens the order's detail, taps "点击查看" on its first line and shows the product that opens. */
    private GroupProductActivity groupOfFirstLine(JsonObject order, String pdid) {
        OrderDetailActivity detail = open("mk://order_detail?id=" + id(order));
        final RecyclerView lines = (RecyclerView) detail.findViewById(R.id.rv_orders);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only row 0 is used, so any non-zero count is enough.
                return lines.getAdapter().getItemCount() > 0;
            }
        });
        View look = row(lines, 0).findViewById(R.id.tv_top1);
        assertEquals("点击查看", text(row(lines, 0), R.id.tv_top1));
        look.performClick();
        Intent intent = expectStarted(GroupProductActivity.class);
        assertEquals(id(order), intent.getStringExtra("orderid"));
        assertEquals(pdid, intent.getStringExtra("pdid"));
        GroupProductActivity activity = launch(intent);
        final RecyclerView parts = (RecyclerView) activity.findViewById(R.id.rv_group_product);
        // Both orders used here list exactly two parts.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return parts.getAdapter().getItemCount() == 2;
            }
        });
        return activity;
    }

    /**
     * Counts are shown with a "×" prefix, as in "×24".
     */
    private void assertPart(GroupProductActivity activity, int position, String serial, String name, String count) {
        View part = row((RecyclerView) activity.findViewById(R.id.rv_group_product), position);
        assertEquals(serial, text(part, R.id.tv_product_serial));
        assertEquals(name, text(part, R.id.tv_product_name));
        assertEquals(count, text(part, R.id.tv_product_num));
    }

    @Test
    public void bundleLineOfAnOrderShowsItsProducts() {
        login();
        JsonObject order = copyOrder("O8", "5");
        GroupProductActivity activity = groupOfFirstLine(order, "106");
        View screen = activity.findViewById(android.R.id.content);
        assertEquals("组合商品", text(screen, R.id.tv_title));
        assertEquals("组合商品", text(screen, R.id.tv_flag));
        assertEquals("早餐组合", text(screen, R.id.tv_product_name));
        assertEquals("1件起批", text(screen, R.id.tv_product_mod));
        assertPart(activity, 0, "商品1", "矿泉水550ml", "×24");
        assertPart(activity, 1, "商品2", "苹果汁", "×6");
    }

    @Test
    public void giftLineShowsMainProductAndGift() {
        login();
        // A one-element array lets the anonymous callback store the pay id in a local the method
        // can read.
        final String[] payid = new String[1];
        // The first argument is a JSON array of order lines: one lot of sku 1071 of product 107;
        // the other arguments are passed as they stand.
        ShoppingClient.createOrder("[{\"pdid\":107,\"skuid\":1071,\"editnum\":1}]", "3001", "WEIXIN", "0", null, null, null,
                new OnRequestCallback<CreateOrderModel>() {
                    protected void onResponse(CreateOrderModel data) {
                        payid[0] = data.payid;
                    }

                    protected void onFinish() {
                    }

                    // Failures throw AssertionError inside the callback so they surface in the
                    // test.
                    protected void onFailed(String code, String message) {
                        throw new AssertionError(message);
                    }

                    protected void onException(String message) {
                        throw new AssertionError(message);
                    }
                });
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return payid[0] != null;
            }
        });
        // Every order is scanned and the last one whose payid matches is kept; with no match,
        // order stays null.
        JsonObject order = null;
        for (JsonElement e : orders()) {
            order = payid[0].equals(e.getAsJsonObject().get("payid").getAsString()) ? e.getAsJsonObject() : order;
        }
        GroupProductActivity activity = groupOfFirstLine(order, "107");
        assertEquals("买赠商品", text(activity.findViewById(android.R.id.content), R.id.tv_title));
        // Row 0 is the main product with its count, and row 1 is the gift.
        assertPart(activity, 0, "主商品1", "洗发水", "×2");
        assertPart(activity, 1, "赠品", "矿泉水550ml", "×6");
        // The gift row's price shows "¥0.00".
        assertEquals("¥0.00", text(row((RecyclerView) activity.findViewById(R.id.rv_group_product), 1),
                R.id.tv_group_product_item_inprice));
    }
}
