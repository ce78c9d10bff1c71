/*
 * Drives the order detail screen, and the logistics screen it leads to, in Robolectric against
 * orders that copyOrder adds to the test server's state. Each test logs in, copies a seed order
 * into a chosen status, and opens a screen by route or by the intent a tap recorded. It then polls
 * views or logs through idleUntil, because content arrives only as the main looper runs. The
 * copied JsonObject is the element held in the server's order array, so setting its date fields
 * mid-test changes what later requests see, and status() reads back what the screen's requests
 * changed. Count-downs are checked by advancing the main looper's clock and by counting messages
 * the screen logged under "tag".
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.OrderModel;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the order detail with its lines, totals and count-downs; the logistics of its parcel. */
public class OrderDetailTest extends OrderScreenTest {

    /**
     * Only a prefix is compared, since a count-down text keeps changing as time passes; the
     * predicate is polled through idleUntil until it holds.
     */
    private void waitForText(final View root, final int id, final String prefix) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(root, id).startsWith(prefix);
            }
        });
    }

    @Test
    public void listOpensTheDetailWhichShowsLinesTotalsCountDownAndLogistics() {
        login();
        final JsonObject order = copyOrder("O3", "4");
        OrderActivity orders = open("mk://order/3");
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_order_type);
        final RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView()
                .findViewById(R.id.rv_orders);
        // A one-element array lets the anonymous Callable store the found position, since it may
        // only capture final locals; -1 means not found yet, and the loop condition stops
        // searching once a position is set, on this poll and on later ones.
        final int[] good = {-1};
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<OrderModel> rows = ((OrderAdapter) list.getAdapter()).getData();
                for (int i = 0; i < rows.size() && good[0] < 0; i++) {
                    // Rows of item type 2 carry a goodModel with the order id; the first such row
                    // of the copied order is the one tapped.
                    if (rows.get(i).getItemType() == 2 && rows.get(i).goodModel.orderid.equals(id(order))) {
                        good[0] = i;
                    }
                }
                return good[0] >= 0;
            }
        });
        tap(row(list, good[0]));
        Intent intent = expectStarted(OrderDetailActivity.class);
        assertEquals(id(order), intent.getStringExtra("id"));

        // Robolectric only records the started intent, so the test launches the detail screen
        // itself from the captured intent.
        final OrderDetailActivity detail = launch(intent);
        final View screen = detail.findViewById(R.id.activity_order_detail);
        // The copy in status 4 shows as shipped; waiting on this text also means the order has
        // loaded before the fields below are read.
        waitForText(screen, R.id.tv_order_state, "已发货");
        RecyclerView lines = (RecyclerView) detail.findViewById(R.id.rv_orders);
        // The O3 seed has one line, ordered four times, so the line count, the ×4 quantity and the
        // 共4件 total agree.
        assertEquals(1, lines.getAdapter().getItemCount());
        View line = row(lines, 0);
        assertEquals("洗发水", text(line, R.id.tv_name));
        assertEquals("×4", text(line, R.id.tv_order_num));
        assertEquals("共4件，¥119.60", text(screen, R.id.tv_product_price));
        assertEquals("¥119.60", text(screen, R.id.tv_total_price));
        assertEquals(id(order), text(screen, R.id.tv_order_reference));
        assertEquals("确认收货", text(screen, R.id.tv_op1));
        // copyOrder sets receivegoodsdate to now plus 6 days, which is 144 hours; once any time
        // has passed, the remaining time falls just under that, so it reads 143小时59分 during the
        // first minute.
        waitForText(screen, R.id.tv_order_commit_time, "确认收货剩余时间：143小时59分");
        // The logistics row shows the newest trace step, the same text as the first trace entry
        // checked on the logistics screen below.
        waitForText(screen, R.id.tv_logistics_name, "快件已到达上海长宁区分部");

        click(detail, R.id.rl_logistics_state);
        Intent route = expectStarted(LogisticsDetailActivity.class);
        assertEquals(id(order), route.getStringExtra("orderid"));
        LogisticsDetailActivity logistics = launch(route);
        final ViewPager parcels = (ViewPager) logistics.findViewById(R.id.vp_order_type);
        // The parcel pager has no adapter until the logistics answer arrives; the extra idle
        // afterwards lets the pager attach its page, so the page's view is built before it is
        // read.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return parcels.getAdapter() != null;
            }
        });
        idle();
        assertEquals(1, parcels.getAdapter().getCount());
        // With a single parcel, the tab indicator above the pages is hidden.
        assertEquals(View.GONE, logistics.findViewById(R.id.magic_indicator).getVisibility());
        View parcel = ((FragmentPagerAdapter) parcels.getAdapter()).getItem(0).getView();
        assertEquals("在途中", text(parcel, R.id.tv_logistics_state));
        assertEquals("YT123456789", text(parcel, R.id.tv_logistics_num));
        assertEquals("韵达快递", text(parcel, R.id.tv_logistics_company));
        RecyclerView trace = (RecyclerView) parcel.findViewById(R.id.rv_logistics_trace);
        // Trace rows are listed newest first.
        String[] steps = {"快件已到达上海长宁区分部", "快件已从杭州转运中心发出", "卖家已发货"};
        assertEquals(steps.length, trace.getAdapter().getItemCount());
        for (int i = 0; i < steps.length; i++) {
            assertEquals(steps[i], text(row(trace, i), R.id.tv_acceptStation));
        }
    }

    /** How often the screen logged this message under its "tag": each render logs the status it shows. */
    private static int logged(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag")) {
            if (message.equals(item.msg)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits for at least count renders, not exactly count, because the log only grows during a
     * test and later renders keep adding to it.
     */
    private void waitForRenders(final String status, final int count) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return logged(status) >= count;
            }
        });
    }

    @Test
    public void countDownRunningOutClosesAnUnpaidOrderAndReceivesAShippedOne() {
        login();
        JsonObject unpaid = copyOrder("O1", "0");
        // The timer logs its seconds under the status tag: with 20 of them, no tick reads "0" or "4" before the clock moves.
        unpaid.addProperty("closeorderdate", at(20000));

        // Built through an ActivityController rather than open, so the test can drive pause, stop,
        // restart and resume itself; Routers.resolve turns the route into the intent.
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                Routers.resolve(app(), "mk://order_detail?id=" + id(unpaid))).setup();
        OrderDetailActivity detail = controller.get();
        View screen = detail.findViewById(R.id.activity_order_detail);
        // With 20 seconds left to the close time, the pay count-down reads zero hours and zero
        // minutes.
        waitForText(screen, R.id.tv_pay_time, "支付剩余时间00时00分");
        assertEquals("合计：¥72.00元", text(screen, R.id.tv_total_price2));
        assertEquals("立即付款", text(screen, R.id.tv_op1));
        // Two renders of status 0 are awaited first; after the restart a third must follow, so the
        // screen renders again when it comes back.
        waitForRenders("0", 2);
        controller.pause().stop().restart().resume(); // restart() starts the screen too, as Android does
        waitForRenders("0", 3);
        // The server's clock reaches the close time as the screen's does.
        unpaid.addProperty("closeorderdate", at(0));
        // Advancing the main looper by 21 seconds carries the 20-second count-down past zero,
        // which makes the screen cancel the order.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitForText(screen, R.id.tv_order_state, "已关闭");
        // Status 7 is closed. Exactly one cancel is logged even though the screen was restarted,
        // so a second count-down started on restart would fail this check.
        assertEquals("7", status(unpaid));
        assertEquals(1, logged("cancel order"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_order_state).getVisibility());
        assertEquals("删除订单", text(screen, R.id.tv_op1));

        JsonObject shipped = copyOrder("O3", "4");
        shipped.addProperty("receivegoodsdate", at(20000));
        // The first part's count-down ticked through second 4, which logs the same message as
        // status 4, so renders of the shipped order are counted from this baseline.
        int shown = logged("4");
        detail = open("mk://order_detail?id=" + id(shipped));
        screen = detail.findViewById(R.id.activity_order_detail);
        // A receivegoodsdate 20 seconds ahead makes the receive count-down read 00小时00分; moving it
        // to now and advancing 21 seconds lets the count-down expire, and the order then reads as
        // received, status 5.
        waitForText(screen, R.id.tv_order_commit_time, "确认收货剩余时间：00小时00分");
        waitForRenders("4", shown + 2);
        shipped.addProperty("receivegoodsdate", at(0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitForText(screen, R.id.tv_order_state, "已收货");
        assertEquals("5", status(shipped));
        // Once the order is received, the count-down line is hidden and a second button appears
        // beside 评价.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_order_commit_time).getVisibility());
        assertEquals("评价", text(screen, R.id.tv_op1));
        assertTrue(screen.findViewById(R.id.tv_op2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnpaidOrderWithoutCloseTimeIsNotCancelled() {
        login();
        JsonObject unpaid = copyOrder("O1", "0");
        // With closeorderdate removed there is no close time to count down to, so after two
        // renders and a full idle no cancel is logged and the status stays 0.
        unpaid.remove("closeorderdate");
        open("mk://order_detail?id=" + id(unpaid));
        waitForRenders("0", 2);
        idle();
        assertEquals(0, logged("cancel order"));
        assertEquals("0", status(unpaid));
    }

    @Test
    public void anOrderThatDidNotLoadStillClosesAndOffersNoCall() {
        login();
        // O-none matches no order in the server state, so the load fails with the 订单不存在 toast.
        OrderDetailActivity detail = open("mk://order_detail?id=O-none");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("订单不存在");
            }
        });
        // With no order loaded, the phone button opens no dialog, and the back button still
        // finishes the screen.
        click(detail, R.id.tv_bd_cellphone);
        assertNull(ShadowDialog.getLatestDialog());
        click(detail, R.id.tv_back);
        assertTrue(detail.isFinishing());

        // A second screen is left through the system back action straight after opening, without
        // waiting for the failed load.
        OrderDetailActivity early = open("mk://order_detail?id=O-none");
        early.onBackPressed();
        assertTrue(early.isFinishing());
    }

    @Test
    public void aRefundedLineOfAShippedOrderShowsItsProduct() {
        login();
        JsonObject order = copyOrder("O3", "4");
        // detailstatus 2 on the first line marks it refunded; the line must still show its product
        // name and quantity next to the 退款成功 flag.
        order.getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("detailstatus", "2");
        OrderDetailActivity detail = open("mk://order_detail?id=" + id(order));
        final RecyclerView lines = (RecyclerView) detail.findViewById(R.id.rv_orders);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lines.getAdapter().getItemCount() == 1;
            }
        });
        View line = row(lines, 0);
        assertEquals("退款成功", text(line, R.id.tv_flag));
        assertEquals("洗发水", text(line, R.id.tv_name));
        assertEquals("×4", text(line, R.id.tv_order_num));
    }
}
