/*
 * Seeds a new approved shop with orders in four statuses, logs it in, switches the main screen to
 * the me tab and checks the shop name and the order badges. It then clicks each entry and checks
 * which activity the started intent names. The badge numbers follow from the counts passed to
 * addOrders. All clicks happen on one MainActivity, and each intent is taken with nextStarted
 * right after its click, so intents are matched to clicks in order.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.me.MyMessage.MyMessageActivity;
import com.cyrofen.mkshop.me.collect.CollectActivity;
import com.cyrofen.mkshop.me.coupon.CouponActivity;
import com.cyrofen.mkshop.order.OrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J21: the me tab shows the shop and its order counts per status, and its entries open their screens. */
public class MeTest extends OwnShopTest {

    /**
     * Appends count rows to the store's orders table for one user and status, all unevaluated. The
     * ids embed user, status and index, so every (user, status, n) gets its own orderid and payid.
     */
    private void addOrders(String userid, String status, int count) {
        for (int n = 0; n < count; n++) {
            JsonObject order = new JsonObject();
            order.addProperty("orderid", "T5-" + userid + "-" + status + "-" + n);
            order.addProperty("payid", "PT5-" + userid + "-" + status + "-" + n);
            order.addProperty("userid", userid);
            order.addProperty("orderstatus", status);
            order.addProperty("isevaluate", "0");
            table("orders").add(order);
        }
    }

    @Test
    public void meTabShowsShopAndCountsAndOpensItsEntries() {
        JsonObject shop = addShop();
        String userid = shop.get("userid").getAsString();
        // 100 rows of status "0" go past two digits. Statuses "1", "2" and "5" get one row each.
        // The assertions below expect badges of "99+", "2" and "1", with the third badge hidden.
        addOrders(userid, "0", 100);
        addOrders(userid, "1", 1);
        addOrders(userid, "2", 1);
        addOrders(userid, "5", 1);
        login(shop);
        final MainActivity main = open("mk://main");
        click(main, R.id.tv_tab_me);
        // Polls until the first badge shows, so the assertions read the loaded counts rather than
        // the tab's initial state.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_1).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(shop.get("spname").getAsString(), text(main, R.id.tv_shop_abbreviation));
        // The count here is 100, so the badge is expected to read "99+" rather than the number.
        assertEquals("99+", text(main, R.id.tv_1));
        assertEquals("2", text(main, R.id.tv_2));
        assertEquals(View.GONE, main.findViewById(R.id.tv_3).getVisibility());
        assertEquals("1", text(main, R.id.tv_4));
        assertEquals(View.GONE, main.findViewById(R.id.tv_dot).getVisibility());

        // ids and screens are parallel: clicking ids[i] must start screens[i]. Keep both arrays in
        // the same order and length.
        int[] ids = {R.id.civ_photo, R.id.tv_coupon, R.id.tv_replenishment, R.id.tv_collect, R.id.tv_address,
                R.id.tv_setting, R.id.tv_footprint, R.id.tv_help, R.id.iv_message};
        Class<?>[] screens = {ShopInfoActivity.class, CouponActivity.class, QuickReplenishmentActivity.class,
                CollectActivity.class, AddressManagerActivity.class, SettingActivity.class, FootPrintActivity.class,
                HelpAndCustomerActivity.class, MyMessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // All five entries open OrderActivity, and the loop index is the expected "position"
        // extra. So the order of this array fixes the position each entry must pass: 0 for the
        // first and 4 for the last.
        int[] orderIds = {R.id.tv_order, R.id.rl_op1, R.id.rl_op2, R.id.rl_op3, R.id.rl_op4};
        for (int position = 0; position < orderIds.length; position++) {
            click(main, orderIds[position]);
            Intent order = nextStarted();
            assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
            // The default of -1 matches no position, so a missing extra fails.
            assertEquals(position, order.getIntExtra("position", -1));
        }
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
