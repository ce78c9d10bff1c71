/*
 * Checks the order tabs screen, where each tab filters orders by status, against orders that
 * copyOrder adds to the test server's state. tab() opens the route for a tab, checks that the
 * pager landed on it, and polls until the wanted order's button row is bound. operations() finds
 * that row by order id, and buttons() returns its view. Tests tap tv_op1 or tv_op2 on that row and
 * confirm dialogs. They then poll the server-side JsonObject with waitForStatus, or poll the list
 * until the row changes or disappears.
 */
package com.cyrofen.mkshop.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.account.PayActivity;
import com.cyrofen.mkshop.model.OrderModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: the order tabs list orders by status, and the row buttons cancel, confirm, delete and pay them. */
public class OrderListTest extends OrderScreenTest {

    /** Opens a tab of the orders screen and waits until its list holds the order. */
    private RecyclerView tab(int position, final JsonObject order) {
        OrderActivity activity = open("mk://order/" + position);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_order_type);
        assertEquals(position, pager.getCurrentItem());
        // The fragment is taken from the pager's adapter at the same position; its list mixes rows
        // of several item types for each order.
        final RecyclerView list = (RecyclerView) ((OrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(position)).getView().findViewById(R.id.rv_orders);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A null order makes the condition hold at once, so the list is returned without
                // waiting for any row.
                return order == null || operations(list, order) >= 0;
            }
        });
        return list;
    }

    /** Adapter position of the order's button row, or -1. */
    private static int operations(RecyclerView list, JsonObject order) {
        List<OrderModel> rows = ((OrderAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Item type 3 rows are the button rows, matched through their headerModel's order id;
            // the first match is returned.
            if (rows.get(i).getItemType() == 3 && rows.get(i).headerModel.orderid.equals(id(order))) {
                return i;
            }
        }
        return -1;
    }

    private View buttons(RecyclerView list, JsonObject order) {
        return row(list, operations(list, order));
    }

    /**
     * Reads the status from the server state, not from the screen, so it confirms that the request
     * reached the server.
     */
    private void waitForStatus(final JsonObject order, final String status) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return status.equals(status(order));
            }
        });
    }

    @Test
    public void unpaidTabCancelsAnOrderOnTheServer() {
        login();
        final JsonObject order = copyOrder("O1", "0");
        // Tab 1 lists unpaid orders, status 0, whose second button cancels.
        final RecyclerView list = tab(1, order);
        View buttons = buttons(list, order);
        assertEquals("取消订单", text(buttons, R.id.tv_op2));
        tap(buttons.findViewById(R.id.tv_op2));
        clickInDialog("确定");
        waitForStatus(order, "7");
        // Once closed, the order must leave the unpaid tab, so its button row is no longer found.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return operations(list, order) < 0;
            }
        });
    }

    @Test
    public void eachTabListsOnlyOrdersOfItsStatuses() {
        login();
        JsonObject unpaid = copyOrder("O1", "0");
        JsonObject paid = copyOrder("O2", "1");
        JsonObject shipped = copyOrder("O3", "4");
        JsonObject received = copyOrder("O4", "5");
        JsonObject evaluated = copyOrder("O5", "6");
        evaluated.addProperty("isevaluate", "1");
        List<JsonObject> mine = Arrays.asList(unpaid, paid, shipped, received, evaluated);
        // Status sets by tab: index 0 is the all tab with no filter, 1 is status 0, 2 is statuses
        // 1 and 2, 3 is statuses 3 and 4, and 4 is statuses 5 and 6.
        List<List<String>> statuses = Arrays.asList(null, Arrays.asList("0"), Arrays.asList("1", "2"),
                Arrays.asList("3", "4"), Arrays.asList("5", "6"));
        // The one copy each tab must list; tab 0 lists all five, so there unpaid only serves as
        // the order to wait for.
        List<JsonObject> shown = Arrays.asList(unpaid, unpaid, paid, shipped, received);
        for (int tab = 0; tab < 5; tab++) {
            RecyclerView list = tab(tab, shown.get(tab));
            for (OrderModel row : ((OrderAdapter) list.getAdapter()).getData()) {
                // Item type 1 rows carry the order's header. On every tab but 0, the row's status
                // must be in that tab's set, and on tab 4 only unevaluated orders may appear.
                if (row.getItemType() == 1 && tab > 0) {
                    assertTrue(row.headerModel.orderid, statuses.get(tab).contains(row.headerModel.orderstatus));
                    assertTrue(tab < 4 || row.headerModel.isevaluate.equals("0"));
                }
            }
            for (JsonObject order : mine) {
                // Each copy is listed on tab 0 and on its own tab only. For example, tab 4 covers
                // status 6 but must not list the evaluated copy, whose isevaluate is 1, and tab 2
                // lists the paid copy but not the shipped one.
                assertEquals(tab + " " + id(order), tab == 0 || order == shown.get(tab), operations(list, order) >= 0);
            }
        }
    }

    @Test
    public void buttonsFollowTheOrderStatus() {
        login();
        JsonObject unpaid = copyOrder("O1", "0");
        JsonObject paid = copyOrder("O2", "1");
        JsonObject partly = copyOrder("O7", "3");
        JsonObject shipped = copyOrder("O3", "4");
        JsonObject received = copyOrder("O4", "5");
        JsonObject evaluated = copyOrder("O5", "6");
        evaluated.addProperty("isevaluate", "1");
        JsonObject closed = copyOrder("O6", "7");
        RecyclerView list = tab(0, unpaid);
        // Each entry gives an order, the text of its first button, and the second button's text,
        // or null where that button must be invisible while still taking its space.
        Object[][] expected = {
                {unpaid, "立即付款", "取消订单"}, {partly, "查看物流", null}, {shipped, "确认收货", "查看物流"},
                {received, "评价", "查看物流"}, {evaluated, "查看物流", null}, {closed, "删除订单", null}};
        for (Object[] e : expected) {
            View buttons = buttons(list, (JsonObject) e[0]);
            String name = id((JsonObject) e[0]);
            assertEquals(name, View.VISIBLE, buttons.findViewById(R.id.rl_bottom).getVisibility());
            assertEquals(name, e[1], text(buttons, R.id.tv_op1));
            if (e[2] == null) {
                assertEquals(name, View.INVISIBLE, buttons.findViewById(R.id.tv_op2).getVisibility());
            } else {
                assertEquals(name, View.VISIBLE, buttons.findViewById(R.id.tv_op2).getVisibility());
                assertEquals(name, e[2], text(buttons, R.id.tv_op2));
            }
        }
        // A paid order gets no button bar at all: its bottom row is gone, not just empty.
        assertEquals(View.GONE, buttons(list, paid).findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void shippedOrderIsReceivedAndClosedOneDeleted() {
        login();
        final JsonObject shipped = copyOrder("O3", "4");
        final JsonObject closed = copyOrder("O6", "7");
        final RecyclerView list = tab(0, closed);
        // The first button of a shipped order is 确认收货; after confirming, the server marks the
        // order received, status 5, and the button turns to 评价.
        tap(buttons(list, shipped).findViewById(R.id.tv_op1));
        clickInDialog("确定");
        waitForStatus(shipped, "5");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "评价".equals(text(buttons(list, shipped), R.id.tv_op1));
            }
        });

        // The closed order's first button deletes it; the poll ends when the server state has
        // marked the order deleted and its row has left the list.
        tap(buttons(list, closed).findViewById(R.id.tv_op1));
        clickInDialog("确定");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return closed.has("deleted") && operations(list, closed) < 0;
            }
        });
    }

    @Test
    public void payOpensThePayScreenOrLetsTheUserChooseAmongPayments() {
        login();
        JsonObject single = copyOrder("O1", "0");
        JsonObject several = copyOrder("O9", "0");
        // The id of the second payment of the O9 seed, which copyOrder has rewritten to the copy's
        // pay id.
        String second = several.getAsJsonArray("payarray").get(1).getAsJsonObject().get("payid").getAsString();
        RecyclerView list = tab(1, single);

        // An order with a single payment goes straight to the pay screen with its pay id and
        // total, 72.0 for the O1 seed.
        tap(buttons(list, single).findViewById(R.id.tv_op1));
        android.content.Intent pay = expectStarted(PayActivity.class);
        assertEquals(single.get("payid").getAsString(), pay.getStringExtra("payid"));
        assertEquals(72.0, pay.getDoubleExtra("paytotal", 0), 0.001);

        // With several payments, a dialog lists them by pay id; choosing the second opens the pay
        // screen for that payment's 90.0.
        tap(buttons(list, several).findViewById(R.id.tv_op1));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请选择要支付的支付单", text(dialog, R.id.tv_title));
        tap(findText(dialog, "支付单号：" + second));
        pay = expectStarted(PayActivity.class);
        assertEquals(second, pay.getStringExtra("payid"));
        assertEquals(90.0, pay.getDoubleExtra("paytotal", 0), 0.001);
        click(launch(pay), R.id.btn_test);
        idleUntilLogged("tag", "false");

        // The second button offers the same choice for cancelling; cancelling one payment of
        // several closes the whole order, status 7.
        tap(buttons(list, several).findViewById(R.id.tv_op2));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请选择要取消的支付单", text(dialog, R.id.tv_title));
        tap(findText(dialog, "支付单号：" + second));
        waitForStatus(several, "7");
    }
}
