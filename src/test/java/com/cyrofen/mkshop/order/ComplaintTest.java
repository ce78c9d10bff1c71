/*
 * Robolectric tests for filing a complaint against one order line, checked against the fake
 * server's state. One test goes from the order detail's first row to the complaint screen, picks a
 * type from a dialog list, types text, adds a photo and commits, then reads what the server
 * stored. The other opens the complaint screen by deep link and checks three refusals: a missing
 * type, missing text and an unknown detail id, each shown by a toast while the screen stays open.
 * Every test logs in and copies an order before any screen opens.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.TestMyApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: a complaint about an order line with type, text and a photo is stored; incomplete ones are refused. */
public class ComplaintTest extends OrderScreenTest {

    /**
     * Scans the server state's "complaints" array and keeps every entry whose "detailid" equals
     * the given one, so an empty list means nothing was stored for that line.
     */
    private static List<JsonObject> complaints(String detailid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : TestMyApplication.server.state().getAsJsonArray("complaints")) {
            // has() is checked first because Gson's get() returns null for a missing key, and
            // getAsString on that null would throw.
            if (e.getAsJsonObject().has("detailid") && detailid.equals(e.getAsJsonObject().get("detailid").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Reads only the first line's detail id; both tests complain about that first line.
     */
    private static String detailid(JsonObject order) {
        return order.getAsJsonArray("lines").get(0).getAsJsonObject().get("detailid").getAsString();
    }

    /** Opens the type picker, waits for the server's types and picks the one at this place. */
    private void pickType(ComplaintActivity activity, int index) {
        click(activity, R.id.rl_complaint_type);
        // The type list comes from the server, so the wait needs the latest dialog to be showing
        // and to contain the "发货延迟" entry before any row is touched.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发货延迟") != null;
            }
        });
        // The "发货延迟" text view's parent is cast to ListView, which holds only while that text view
        // is itself a row of the list.
        ListView wheel = (ListView) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发货延迟").getParent();
        // No row view is passed, and the position is given as the item id too.
        wheel.performItemClick(null, index, index);
        clickInDialog("确定");
    }

    private void writeContent(ComplaintActivity activity, String content) {
        click(activity, R.id.tv_complaint_content);
        typeInDialog(content);
        clickInDialog("确定");
    }

    @Test
    public void complaintFromTheOrderDetailIsStored() throws Exception {
        login();
        JsonObject order = copyOrder("O3", "4");
        OrderDetailActivity detail = open("mk://order_detail?id=" + id(order));
        final RecyclerView lines = (RecyclerView) detail.findViewById(R.id.rv_orders);
        // Row 0 is read right after, so the wait is for exactly one line.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lines.getAdapter().getItemCount() == 1;
            }
        });
        View complain = row(lines, 0).findViewById(R.id.tv_top1);
        // For this order the first row's tv_top1 holds the "投诉" action; GroupProductTest finds
        // "点击查看" in the same view for other orders.
        assertEquals("投诉", ((android.widget.TextView) complain).getText().toString());
        complain.performClick();
        Intent intent = expectStarted(ComplaintActivity.class);
        assertEquals(detailid(order), intent.getStringExtra("detailid"));

        final ComplaintActivity activity = launch(intent);
        // Position 2 shows "发货延迟", and the stored complainTypeId checked at the end is 3, so in
        // this data the type id is one more than the list position.
        pickType(activity, 2);
        assertEquals("发货延迟", text(activity.findViewById(android.R.id.content), R.id.tv_complaint_type));
        writeContent(activity, "三天还没到货");
        assertEquals("三天还没到货", text(activity.findViewById(android.R.id.content), R.id.tv_complaint_content));
        // Both permissions are granted before the add-photo tap, so the tap is made with them
        // already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.tv_add_photos);
        pickPhoto(activity);
        final RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_photos);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return photos.getAdapter().getItemCount() == 1;
            }
        });
        // Tapping the added thumbnail must start PictureShowActivity.
        tap(row(photos, 0));
        expectStarted(PictureShowActivity.class);

        click(activity, R.id.tv_commit_evaluate);
        // The server state is read only after the screen starts finishing, which is how a
        // successful commit ends here.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        List<JsonObject> stored = complaints(detailid(order));
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).get("complainTypeId").getAsInt());
        assertEquals("三天还没到货", stored.get(0).get("complaincommnet").getAsString());
        assertFalse(stored.get(0).get("picurl").getAsString().isEmpty());
    }

    @Test
    public void complaintWithoutTypeOrTextOrOfAnUnknownLineIsRefused() {
        login();
        JsonObject order = copyOrder("O3", "4");
        ComplaintActivity withoutType = open("mk://complaint/" + detailid(order));
        writeContent(withoutType, "破了");
        click(withoutType, R.id.tv_commit_evaluate);
        // The refusal is read right after the click, with no idle, so it comes from the screen
        // itself; the activity stays open.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        assertFalse(withoutType.isFinishing());

        ComplaintActivity withoutText = open("mk://complaint/" + detailid(order));
        pickType(withoutText, 1);
        click(withoutText, R.id.tv_commit_evaluate);
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(withoutText.isFinishing());
        // Idling lets any request from the two refused commits reach the server before the list is
        // checked as empty.
        idle();
        assertTrue(complaints(detailid(order)).isEmpty());

        // Appending "-x" gives a detail id the server has no line for; that refusal arrives as a
        // server answer, so the toast is waited for rather than read at once.
        ComplaintActivity unknownLine = open("mk://complaint/" + detailid(order) + "-x");
        pickType(unknownLine, 1);
        writeContent(unknownLine, "破了");
        click(unknownLine, R.id.tv_commit_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("订单商品不存在");
            }
        });
        assertEquals("订单商品不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(unknownLine.isFinishing());
    }
}
