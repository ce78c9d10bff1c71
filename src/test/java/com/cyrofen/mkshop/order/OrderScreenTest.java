/*
 * Shared helpers for the order screen tests: they read and grow the orders array of the test
 * server's state and read the views that tests check. copyOrder deep-copies a seed order, gives it
 * fresh ids from one static counter and new dates from at(), and appends it to that array. It
 * returns the appended element itself, so tests can later change or inspect what the server holds.
 * row() and pickPhoto() build on idleUntil and Robolectric shadows to reach list rows and to
 * answer the image chooser.
 */
package com.cyrofen.mkshop.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tests change only orders of their own: copies of the seed orders under new ids, placed now, so that
 * they head the lists.
 */
public abstract class OrderScreenTest extends ScreenTest {
    /**
     * Static, so it counts on across tests and subclasses while the class stays loaded, giving ids
     * such as OT41, OT42 that no earlier copy used.
     */
    private static int seq;

    protected static JsonArray orders() {
        return TestMyApplication.server.state().getAsJsonArray("orders");
    }

    /**
     * Linear search by order id; returns null when no order has that id.
     */
    protected static JsonObject order(String orderid) {
        for (JsonElement e : orders()) {
            if (orderid.equals(e.getAsJsonObject().get("orderid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static String status(JsonObject order) {
        return order.get("orderstatus").getAsString();
    }

    /**
     * Local time, fromNow milliseconds ahead; the long sum is boxed, and DateFormat.format accepts
     * a Number as milliseconds.
     */
    protected static String at(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + fromNow);
    }

    /** Adds a copy of a seed order with new order, pay (also of its payments) and line ids, not yet evaluated, in the given status. */
    protected static JsonObject copyOrder(String seedId, String status) {
        JsonObject o = order(seedId).deepCopy();
        String n = "T4" + (++seq);
        // Payment ids are rewritten before the order's own payid changes, because the old payid is
        // the part replaced. For example, with seed payid P1 and seq at 3, a payment P1-2 becomes
        // PAYT43-2. Orders without a payarray loop over an empty array.
        for (JsonElement p : o.has("payarray") ? o.getAsJsonArray("payarray") : new JsonArray()) {
            p.getAsJsonObject().addProperty("payid", p.getAsJsonObject().get("payid").getAsString().replace(o.get("payid").getAsString(), "PAY" + n));
        }
        o.addProperty("orderid", "O" + n);
        o.addProperty("payid", "PAY" + n);
        o.addProperty("orderstatus", status);
        o.addProperty("isevaluate", "0");
        // The copy is placed now, with its close time 30 minutes ahead and its receive time 6 days
        // (144 hours) ahead, so count-downs start from those spans.
        o.addProperty("underdate", at(0));
        o.addProperty("closeorderdate", at(30 * 60000));
        o.addProperty("receivegoodsdate", at(6 * 86400000L));
        o.remove("deleted");
        int k = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            // Line ids follow the order number, as D<n>-1, D<n>-2 and so on, and evaluation fields
            // are dropped so that each line starts unevaluated.
            l.getAsJsonObject().addProperty("detailid", "D" + n + "-" + (++k));
            l.getAsJsonObject().addProperty("isevaluate", "0");
            for (String f : new String[]{"description", "evaluatecommnet", "picurl", "evaluatedate"}) {
                l.getAsJsonObject().remove(f);
            }
        }
        // Appending to the server state is what makes the copy visible to the screens' requests.
        orders().add(o);
        return o;
    }

    protected static String id(JsonObject order) {
        return order.get("orderid").getAsString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list has bound a row at this adapter position, scrolling it into view. */
    protected View row(final RecyclerView list, final int position) {
        // Scrolling first lets the layout bind a holder for a position that may lie off screen;
        // findViewHolderForAdapterPosition gives null until that happens.
        list.scrollToPosition(position);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the image chooser the screen opened with a small picture file. */
    protected void pickPhoto(Activity activity) throws IOException {
        // The next activity started for result is taken as the chooser. Its result carries an 8x8
        // PNG, written to the cache directory, as a file Uri, and the final idle lets the screen
        // handle it.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(chooser);
        File file = new File(app().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
