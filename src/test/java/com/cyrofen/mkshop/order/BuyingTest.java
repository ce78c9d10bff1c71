package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.model.RConfirmOrderModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the buying tests (product page, cart, confirm, pay, replenishment). The cart, orders and coupons are
 * shared server state: each test adds its own cart lines, and ScreenTest puts the store back afterwards.
 */
public abstract class BuyingTest extends ScreenTest {
    private static int nextCartid = 93000;

    protected static JsonObject db() {
        return TestMyApplication.server.state();
    }

    protected static List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Puts a line into the approved shop's cart on the server and returns its cartid. */
    protected static int addCartLine(int pdid, int skuid, int cartnumber, String ischeck) {
        int cartid = ++nextCartid;
        JsonObject line = new JsonObject();
        line.addProperty("cartid", cartid);
        line.addProperty("userid", "1001");
        line.addProperty("pdid", pdid);
        line.addProperty("skuid", skuid);
        line.addProperty("cartnumber", cartnumber);
        line.addProperty("ischeck", ischeck);
        db().getAsJsonArray("cart").add(line);
        return cartid;
    }

    /** The server's cart line with this cartid, or null. */
    protected static JsonObject cartLine(int cartid) {
        for (JsonObject c : rows("cart")) {
            if (c.get("cartid").getAsInt() == cartid) {
                return c;
            }
        }
        return null;
    }

    /** Lots of this SKU in the approved shop's server cart. */
    protected static int lotsInCart(int skuid) {
        int n = 0;
        for (JsonObject c : rows("cart")) {
            if (c.get("userid").getAsString().equals("1001") && c.get("skuid").getAsInt() == skuid) {
                n += c.get("cartnumber").getAsInt();
            }
        }
        return n;
    }

    /** Launches the confirmation the app opened and waits until it lists this SKU; returns its piece count there. */
    protected int confirmedPieces(Intent confirm, final int skuid) {
        CheckOrderActivity screen = launch(confirm);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_checkorder);
        final int[] pieces = {-1};
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (RConfirmOrderModel row : ((CheckOrderAdapter) list.getAdapter()).getData()) {
                    if (row.getItemType() == 3 && row.skuModel.skuid == skuid) {
                        pieces[0] = row.skuModel.skunum;
                    }
                }
                return pieces[0] >= 0;
            }
        });
        return pieces[0];
    }

    /** The page calls a handler over the bridge, as its script does. */
    protected void bridge(WebView web, String handler, String json) {
        try {
            Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            send.invoke(bridge, handler, json, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Taps the view until the screen shows the sheet with this tag (the taps do nothing until the product has come). */
    protected DialogFragment tapUntilSheet(final FragmentActivity activity, final int id, final String tag) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
                    return true;
                }
                activity.findViewById(id).performClick();
                return false;
            }
        });
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The view with this id in the list's row at this adapter position, scrolled into sight. */
    protected View inRow(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.itemView.getBottom() > list.getHeight()) {
            list.scrollToPosition(position);
            frame();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView.findViewById(id);
    }

    /** Clicks the view with this id in a list row, then lets the list lay out again. */
    protected void press(RecyclerView list, int position, int id) {
        assertTrue(inRow(list, position, id).performClick());
        frame();
    }

    /** Runs the main looper a frame ahead, so changed lists lay out again. */
    protected void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
