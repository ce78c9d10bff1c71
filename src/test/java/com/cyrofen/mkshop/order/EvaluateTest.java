/*
 * Robolectric tests of the order evaluation screen, opened by a deep link carrying the order id.
 * The evaluate helper cuts the copied order down to one line and waits for its single row, and
 * rate touches the last star of a row. The tests check that stars, text and a photo reach the
 * server's order line and move the order's status from "5" to "6", and that a commit with any
 * unrated line is refused without changing the server. They also check that each of six rows keeps
 * its own stars, and that commit does nothing when the order failed to load.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyrofen.mkshop.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: a received order is evaluated with stars, text and a photo, and the server keeps the evaluation. */
public class EvaluateTest extends OrderScreenTest {

    /** A received order with one line, its evaluation screen opened as the order detail opens it. */
    private EvaluateActivity evaluate(JsonObject order) {
        // The later checks read this same object after commit and see the server's changes, so it
        // is the server's record; removing index 1 until one line is left keeps only the first
        // line for the screen to load.
        JsonArray lines = order.getAsJsonArray("lines");
        while (lines.size() > 1) {
            lines.remove(1);
        }
        final EvaluateActivity activity = open("mk://evaluate/" + id(order));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_product_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        return activity;
    }

    /** Touches the fifth star of the row. */
    private void rate(View row) {
        View stars = row.findViewById(R.id.zzratingbar);
        // Only an ACTION_DOWN is sent, with both times set to now, at x = width - 1 and half the
        // height; that is the bar's rightmost pixel, which gives the "5" checked in the stored
        // description.
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
    }

    /**
     * The first line, which after evaluate is the only one.
     */
    private JsonObject line(JsonObject order) {
        return order.getAsJsonArray("lines").get(0).getAsJsonObject();
    }

    @Test
    public void starsTextAndPhotoAreStoredAndTheOrderIsDone() throws Exception {
        login();
        final JsonObject order = copyOrder("O4", "5");
        final EvaluateActivity activity = evaluate(order);
        final View row = row((RecyclerView) activity.findViewById(R.id.rv_product_evaluate), 0);
        assertEquals("矿泉水550ml", text(row, R.id.tv_name));

        rate(row);

        tap(row.findViewById(R.id.tv_evaluate));
        typeInDialog("水很新鲜");
        clickInDialog("确定");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 is looked up from the list again on each check instead of reusing row, so
                // a row view that was replaced after the dialog is still found.
                return "水很新鲜".equals(text(row((RecyclerView) activity.findViewById(R.id.rv_product_evaluate), 0), R.id.tv_evaluate));
            }
        });

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(row.findViewById(R.id.tv_add_photos));
        pickPhoto(activity);
        final RecyclerView photos = (RecyclerView) row(
                (RecyclerView) activity.findViewById(R.id.rv_product_evaluate), 0).findViewById(R.id.rv_photos);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The photo list's adapter is checked for null before it is counted.
                return photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1;
            }
        });

        click(activity, R.id.tv_commit_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The success toast is read only once the activity is finishing.
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject line = line(order);
        // On the server line isevaluate becomes "1" and description is "5" from the fifth star,
        // and the order status checked below moves from "5" to "6".
        assertEquals("1", line.get("isevaluate").getAsString());
        assertEquals("5", line.get("description").getAsString());
        assertEquals("水很新鲜", line.get("evaluatecommnet").getAsString());
        assertFalse(line.get("picurl").getAsString().isEmpty());
        assertEquals("6", status(order));
    }

    @Test
    public void evaluationWithoutStarsForEachItemIsRefused() {
        login();
        JsonObject order = copyOrder("O4", "5");
        EvaluateActivity activity = evaluate(order);
        // Committing with no star touched is refused at once by a toast, and the screen stays
        // open.
        click(activity, R.id.tv_commit_evaluate);
        assertEquals("请对商品进行星评", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After idling, the line still has isevaluate "0" and the status is still "5", so nothing
        // was stored.
        idle();
        assertEquals("0", line(order).get("isevaluate").getAsString());
        assertTrue(status(order).equals("5"));

        // This copy is not trimmed by evaluate, so both of its lines load; only row 1 is rated,
        // and the unrated row 0 alone must block the commit.
        JsonObject two = copyOrder("O4", "5");
        EvaluateActivity lastRated = open("mk://evaluate/" + id(two));
        final RecyclerView list = (RecyclerView) lastRated.findViewById(R.id.rv_product_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        rate(row(list, 1));
        click(lastRated, R.id.tv_commit_evaluate);
        assertEquals("请对商品进行星评", ShadowToast.getTextOfLatestToast());
        assertFalse(lastRated.isFinishing());
        idle();
        assertEquals("0", line(two).get("isevaluate").getAsString());
    }

    @Test
    public void eachRowShowsTheStarsOfItsOwnItem() {
        login();
        JsonObject order = copyOrder("O4", "5");
        JsonArray lines = order.getAsJsonArray("lines");
        // The copied order has two lines, as the second test's wait for two rows shows; i from 3
        // to 6 adds four copies of the first line with detail ids ending "-3" to "-6", which gives
        // the six rows waited for below.
        for (int i = 3; i <= 6; i++) {
            JsonObject more = lines.get(0).getAsJsonObject().deepCopy();
            more.addProperty("detailid", more.get("detailid").getAsString() + "-" + i);
            lines.add(more);
        }
        final EvaluateActivity activity = open("mk://evaluate/" + id(order));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_product_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        // Each row is rated through its own view; since all six stored descriptions must be "5", a
        // row bound to another item's stars would leave one line without its rating.
        for (int i = 0; i < 6; i++) {
            rate(row(list, i));
        }
        click(activity, R.id.tv_commit_evaluate);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        for (int i = 0; i < 6; i++) {
            assertEquals("5", lines.get(i).getAsJsonObject().get("description").getAsString());
        }
    }

    @Test
    public void commitBeforeTheOrderHasLoadedSendsNothing() {
        login();
        // "O-none" has no order, and the screen's "订单不存在" toast is waited for before commit.
        EvaluateActivity activity = open("mk://evaluate/O-none");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("订单不存在");
            }
        });
        // With no order loaded, commit must leave the screen open.
        click(activity, R.id.tv_commit_evaluate);
        assertFalse(activity.isFinishing());
    }
}
