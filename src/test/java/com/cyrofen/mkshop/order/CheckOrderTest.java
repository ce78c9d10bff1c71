/*
 * Exercises the order confirmation screen against the fake server, from the checked cart lines to
 * the created order. Each test registers lines with line(), which stores them on the server and in
 * the list that openConfirmation turns into the check_order link. Screens opened for a result come
 * through tapFor, which queues their request intent, and back() hands their results to the
 * confirmation in the same order. Outcomes are read from the rows and footer, from the started
 * PayActivity's extras and from the orders stored on the server. Tests that change shared
 * addresses or postage restore them in finally.
 */
package com.cyrofen.mkshop.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.account.PayActivity;
import com.cyrofen.mkshop.me.AddAddressActivity;
import com.cyrofen.mkshop.model.CouponModel;
import com.cyrofen.mkshop.model.RConfirmOrderModel;
import com.cyrofen.mkshop.model.TempCartModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.shopping.SelectAddressActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: confirming checked cart lines, choosing address, coupon, invoice and message, creating the order; J13's stock alert. */
public class CheckOrderTest extends BuyingTest {
    private CheckOrderActivity confirm;
    private RecyclerView list;
    /**
     * Lines handed to the confirmation in the form the cart's settle passes; filled by line() and
     * cleared before a second confirmation.
     */
    private final List<TempCartModel> lines = new ArrayList<>();
    /**
     * Request intents of screens opened with tapFor, oldest first; back() removes the head, so
     * opened screens must be answered in the order they were opened.
     */
    private final List<Intent> requests = new ArrayList<>();
    private UserModel user;

    @Before
    public void logIn() {
        user = login();
    }

    /** A cart line of my own, handed to the confirmation as the cart's settle does. */
    private int line(int pdid, int skuid, int lots, String ischeck) {
        int cartid = addCartLine(pdid, skuid, lots, ischeck);
        // Uses the same pdid, skuid, lots, cartid and checked flag as the server line, so the
        // confirmation and the server cart agree.
        lines.add(new TempCartModel(user.thrid, "3", pdid, skuid, lots, cartid, ischeck));
        return cartid;
    }

    private String myCoupon() {
        // Adds a voucher row for user 1001 and returns its uvid; in the totals below it takes off
        // 10.00.
        JsonObject uv = new JsonObject();
        uv.addProperty("uvid", "UVT3");
        uv.addProperty("vid", "1");
        uv.addProperty("userid", "1001");
        uv.addProperty("vstate", "0");
        db().getAsJsonArray("userVouchers").add(uv);
        return "UVT3";
    }

    private void openConfirmation() {
        // The lines go into the link as JSON with type 1 at the end; waiting for the first rows
        // and one frame lets the list lay out before inRow reads it.
        confirm = open("mk://check_order/" + new Gson().toJson(lines) + "/1");
        list = (RecyclerView) confirm.findViewById(R.id.rv_checkorder);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows().size() > 0;
            }
        });
        frame();
    }

    private List<RConfirmOrderModel> rows() {
        return ((CheckOrderAdapter) list.getAdapter()).getData();
    }

    private int rowOf(int type) {
        // First row of this type, failing with the type when there is none. Types used here: 3
        // SKU, 4 message, 5 totals with coupon and invoice, 6 address.
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).getItemType() == type) {
                return i;
            }
        }
        throw new AssertionError(type);
    }

    private String text(int type, int id) {
        return ((TextView) inRow(list, rowOf(type), id)).getText().toString();
    }

    private String total() {
        return ((TextView) confirm.findViewById(R.id.tv_total_money)).getText().toString();
    }

    /** Taps a view of a row, follows the screen it opens for a result and returns that screen, launched. */
    private <T extends Activity> T tapFor(int type, int id, Class<T> screen) {
        tap(inRow(list, rowOf(type), id));
        Intent intent = expectStarted(screen);
        T opened = launch(intent);
        requests.add(intent);
        return opened;
    }

    /** Hands the result the opened screen finished with back to the confirmation. */
    private void back(Activity opened) {
        assertTrue(opened.isFinishing());
        // receiveResult matches the result to the request the screen was started with, so the
        // oldest queued intent is passed.
        shadowOf(confirm).receiveResult(requests.remove(0), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        frame();
    }

    private void comment(String text) {
        // Tapping the message field opens a text dialog; the text is typed, confirmed, and the row
        // redraws on the next frame.
        tap(inRow(list, rowOf(4), R.id.et_comment));
        typeInDialog(text);
        clickInDialog("确定");
        frame();
    }

    private List<JsonObject> ordersOf(String payid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows("orders")) {
            if (payid.equals(o.get("payid").getAsString())) {
                found.add(o);
            }
        }
        return found;
    }

    /** What the server bills for an order: its lines, postage and coupon. */
    private static double billed(JsonObject order) {
        // Postage, minus the coupon when the order has one, plus each line's price times quantity.
        // In the first test, postage 0, a 10.00 coupon and lines summing to 180.00 give 170.00.
        double amount = order.get("postage").getAsDouble() - (order.has("paycoupon") ? order.get("paycoupon").getAsDouble() : 0);
        for (JsonElement l : order.getAsJsonArray("lines")) {
            amount += l.getAsJsonObject().get("shprice").getAsDouble() * l.getAsJsonObject().get("num").getAsInt();
        }
        return amount;
    }

    private JsonObject defaultAddress() {
        JsonObject first = null;
        for (JsonObject a : rows("addresses")) {
            // The shop's address with the smallest flag in string order counts as its default; on
            // a tie the first one listed is kept.
            if (a.get("spid").getAsString().equals("2001") && (first == null || a.get("flag").getAsString().compareTo(first.get("flag").getAsString()) < 0)) {
                first = a;
            }
        }
        return first;
    }

    @Test
    public void confirmsCheckedLinesWithChosenAddressCouponInvoiceAndMessage() {
        int mine = line(103, 1033, 2, "1");
        // Only the checked line may reach the order; the unchecked one must still be in the server
        // cart afterwards.
        int unchecked = line(103, 1032, 1, "0");
        String coupon = myCoupon();
        JsonObject address = new JsonObject();
        for (String[] f : new String[][]{{"addid", "93901"}, {"spid", "2001"}, {"recipients", "赵六"}, {"cellphone", "13900000111"},
                {"province", "上海"}, {"city", "上海市"}, {"area", "长宁区"}, {"adress", "试验路1号"}, {"flag", "1"}}) {
            address.addProperty(f[0], f[1]);
        }
        // An extra address for shop 2001, picked from the address list below and removed again in
        // finally.
        db().getAsJsonArray("addresses").add(address);
        try {
            openConfirmation();
            assertEquals("收货人：" + defaultAddress().get("recipients").getAsString(), text(6, R.id.tv_name));
            int skuRows = 0;
            for (RConfirmOrderModel row : rows()) {
                if (row.getItemType() == 3) {
                    skuRows++;
                    assertEquals(1033, row.skuModel.skuid);
                }
            }
            assertEquals(1, skuRows);
            // Two lots of 1033 make 180.00, so the coupon later brings the order to 180.00 − 10.00
            // = 170.00.
            assertEquals("¥180.00", text(5, R.id.tv_total_price));

            SelectAddressActivity select = tapFor(6, R.id.rl_address_detail, SelectAddressActivity.class);
            final RecyclerView addresses = (RecyclerView) select.findViewById(R.id.rv_address);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // The new address is searched for only once more than one address is listed.
                    return addresses.getAdapter().getItemCount() > 1;
                }
            });
            frame();
            int at = 0;
            while (!"赵六".equals(((TextView) inRow(addresses, at, R.id.tv_recipients)).getText().toString())) {
                at++;
            }
            tap(inRow(addresses, at, R.id.tv_recipients));
            back(select);
            assertEquals("收货人：赵六", text(6, R.id.tv_name));

            OrderCouponActivity coupons = tapFor(5, R.id.rl_coupon, OrderCouponActivity.class);
            @SuppressWarnings("unchecked")
            List<CouponModel> offered = (List<CouponModel>) coupons.getIntent().getSerializableExtra("data");
            at = 0;
            while (!coupon.equals(offered.get(at).uvid)) {
                at++;
            }
            frame();
            tap(inRow((RecyclerView) coupons.findViewById(R.id.rv_coupons), at, R.id.tv_name));
            back(coupons);
            assertEquals("合计：170.00元", total());

            BillActivity bill = tapFor(5, R.id.rl_bill, BillActivity.class);
            // Choosing yes and confirming finishes the invoice screen with its result, and the
            // invoice row then shows the company title.
            bill.findViewById(R.id.rb_yes).performClick();
            assertTrue(bill.findViewById(R.id.bt_ok).performClick());
            idle();
            back(bill);
            assertEquals("上海便民商贸有限公司", text(5, R.id.tv_bill));

            comment("周末送货");
            assertEquals("周末送货", text(4, R.id.et_comment));

            click(confirm, R.id.tv_commit_order);
            Intent pay = expectStarted(PayActivity.class);
            assertEquals(170.0, pay.getDoubleExtra("paytotal", 0), 0.001);
            List<JsonObject> orders = ordersOf(pay.getStringExtra("payid"));
            // Committing must create one order under the pay id passed to PayActivity, with status
            // "0", the chosen address, coupon, invoice flag and message.
            assertEquals(1, orders.size());
            JsonObject order = orders.get(0);
            assertEquals("0", order.get("orderstatus").getAsString());
            assertEquals("93901", order.get("addid").getAsString());
            assertEquals(coupon, order.get("paycouponid").getAsString());
            assertEquals("1", order.get("isinvoice").getAsString());
            assertEquals("周末送货", order.get("comment").getAsString());
            for (JsonElement l : order.getAsJsonArray("lines")) {
                assertEquals(1033, l.getAsJsonObject().get("skuid").getAsInt());
            }
            assertEquals(170.0, billed(order), 0.001);
            assertNull(cartLine(mine));
            assertNotNull(cartLine(unchecked));
        } finally {
            // Runs even when an assertion fails, so later tests see the shop's usual addresses.
            db().getAsJsonArray("addresses").remove(address);
        }
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedAndAddingOneIsOffered() {
        line(103, 1033, 1, "1");
        List<JsonObject> own = new ArrayList<>();
        // rows() returns a separate list, so removing from the server array during this loop does
        // not disturb it; the addresses come back in finally.
        for (JsonObject a : rows("addresses")) {
            if (a.get("spid").getAsString().equals("2001")) {
                own.add(a);
                db().getAsJsonArray("addresses").remove(a);
            }
        }
        try {
            openConfirmation();
            assertEquals(View.VISIBLE, inRow(list, rowOf(6), R.id.tv_select_address).getVisibility());
            int orders = rows("orders").size();
            click(confirm, R.id.tv_commit_order);
            // Without an address, committing only shows a toast and stores no order; the address
            // row's link opens the add-address screen.
            assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
            assertEquals(orders, rows("orders").size());
            tap(inRow(list, rowOf(6), R.id.tv_select_address));
            expectStarted(AddAddressActivity.class);
        } finally {
            for (JsonObject a : own) {
                db().getAsJsonArray("addresses").add(a);
            }
        }
    }

    @Test
    public void messageOverOneHundredCharactersIsRefused() {
        line(103, 1033, 1, "1");
        openConfirmation();
        int orders = rows("orders").size();
        StringBuilder longText = new StringBuilder();
        // 101 characters, one over the 100 allowed, so the commit is refused with a toast and
        // nothing is started.
        for (int i = 0; i < 101; i++) {
            longText.append('字');
        }
        comment(longText.toString());
        click(confirm, R.id.tv_commit_order);
        assertEquals("留言长度最长为100", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, rows("orders").size());
        assertNull(nextStarted());
    }

    @Test
    public void totalAddsPostageAndTakesOffTheChosenCoupon() {
        line(103, 1033, 2, "1");
        myCoupon();
        JsonObject distributor = null;
        for (JsonObject d : rows("distributors")) {
            if (d.get("bdid").getAsString().equals("2")) {
                distributor = d;
            }
        }
        // Postage 12 on the distributor with bdid 2, reset to 0 in finally. The coupon applies
        // without being chosen: 180.00 + 12.00 − 10.00 = 182.00, and without it 192.00.
        distributor.addProperty("postage", 12);
        try {
            openConfirmation();
            assertEquals("¥180.00", text(5, R.id.tv_total_price));
            assertEquals("+¥12.00", text(5, R.id.tv_total_post));
            assertEquals("-¥10.00", text(5, R.id.tv_coupon_money));
            assertEquals("¥182.00", text(5, R.id.tv_all_total_price));
            assertEquals("合计：182.00元", total());

            OrderCouponActivity coupons = tapFor(5, R.id.rl_coupon, OrderCouponActivity.class);
            RecyclerView offered = (RecyclerView) coupons.findViewById(R.id.rv_coupons);
            // The last row of the coupon list is the option to use none.
            int last = offered.getAdapter().getItemCount() - 1;
            frame();
            assertEquals("不使用购物券", ((TextView) inRow(offered, last, R.id.tv_name)).getText().toString());
            tap(inRow(offered, last, R.id.tv_name));
            back(coupons);
            assertEquals("不使用购物券", text(5, R.id.tv_coupon));
            assertEquals("¥192.00", text(5, R.id.tv_all_total_price));
            assertEquals("合计：192.00元", total());
        } finally {
            distributor.addProperty("postage", 0);
        }
    }

    @Test
    public void outOfStockLinesBringTheAlert() {
        line(103, 1033, 1, "1");
        // 45 lots of 1071 exceed its stock while 1033 can be had, so committing brings the stock
        // alert first.
        line(107, 1071, 45, "1");
        openConfirmation();
        click(confirm, R.id.tv_commit_order);
        DialogFragment alert = awaitAlert();
        View view = alert.getDialog().getWindow().getDecorView();
        assertEquals("确定要继续提交订单吗？", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        RecyclerView missing = (RecyclerView) view.findViewById(R.id.rv_content);
        frame();
        // The alert lists the short line and then a closing row; continuing orders 1033 alone, and
        // the pay total equals what the server bills.
        assertEquals("洗发水买赠装\n库存不足", ((TextView) inRow(missing, 0, R.id.tv_content)).getText().toString());
        assertEquals("其他商品可正常购买", ((TextView) inRow(missing, 1, R.id.tv_content)).getText().toString());
        assertTrue(view.findViewById(R.id.tv_commit).performClick());
        Intent pay = expectStarted(PayActivity.class);
        List<JsonObject> orders = ordersOf(pay.getStringExtra("payid"));
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).getAsJsonArray("lines").size());
        assertEquals(1033, orders.get(0).getAsJsonArray("lines").get(0).getAsJsonObject().get("skuid").getAsInt());
        assertEquals(billed(orders.get(0)), pay.getDoubleExtra("paytotal", 0), 0.001);

        // Second round: with only the short line nothing can be ordered, so continue is hidden and
        // OK just closes the alert, with no new order and the screen still open.
        lines.clear();
        line(107, 1071, 45, "1");
        int count = rows("orders").size();
        openConfirmation();
        click(confirm, R.id.tv_commit_order);
        view = awaitAlert().getDialog().getWindow().getDecorView();
        assertEquals("可重新下单哦！", ((TextView) view.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_commit).getVisibility());
        assertTrue(view.findViewById(R.id.tv_ok).performClick());
        idle();
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals(count, rows("orders").size());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void recreatedStockAlertKeepsOneClosingRow() {
        // Recreating the screen while the alert shows must not add another closing row: one short
        // line plus one closing row stays 2.
        line(107, 1071, 45, "1");
        line(103, 1033, 1, "1");
        openConfirmation();
        click(confirm, R.id.tv_commit_order);
        awaitAlert();
        CheckOrderActivity old = confirm;
        old.recreate();
        idle();
        // The recreated confirmation is the CheckOrderActivity among the app's live screens that
        // is not the old instance; awaitAlert reads this field.
        for (Activity screen : TestMyApplication.screens) {
            if (screen instanceof CheckOrderActivity && screen != old) {
                confirm = (CheckOrderActivity) screen;
            }
        }
        View view = awaitAlert().getDialog().getWindow().getDecorView();
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    /**
     * Waits for the fragment tagged "alert" on the current confirmation, then idles once more so
     * pending work has run before its dialog's views are read.
     */
    private DialogFragment awaitAlert() {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.getSupportFragmentManager().findFragmentByTag("alert") != null;
            }
        });
        idle();
        return (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("alert");
    }
}
