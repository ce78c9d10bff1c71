/*
 * Checks the home tab against the test server's seeded state. The first test waits until the home
 * adapter holds one section per entry in the server's "home" array. It then checks section types,
 * contents, the search keyword and the unread-message dot. Next it appends a section to that live
 * server array, pulls to refresh and removes the section again. The second test taps each kind of
 * section entry and checks the intent it starts.
 */
package com.cyrofen.mkshop.main;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.brand.BrandLibraryActivity;
import com.cyrofen.mkshop.homepage.NewestPutawayActivity;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.main.adapter.HomePageAdapter;
import com.cyrofen.mkshop.model.HomePageModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the home tab shows the server's sections, the default keyword and the message dot; a pull reloads it. */
public class HomepageTest extends ScreenTest {

    @Test
    public void showsSeededSectionsKeywordAndDotAndPullReloads() {
        login();
        MainActivity main = open("mk://main");
        final View root = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        final HomePageAdapter adapter = (HomePageAdapter) ((RecyclerView) root.findViewById(R.id.rv_homepage)).getAdapter();
        // This is the server's live state object, so adding to it later changes what the next home
        // request returns.
        final JsonArray home = TestMyApplication.server.state().getAsJsonArray("home");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() == home.size();
            }
        });
        List<Integer> types = new ArrayList<>();
        for (HomePageModel section : adapter.getData()) {
            types.add(section.type);
        }
        // Sections must arrive in server order with types 1, 2, 3, 4; index 3 is read again below
        // as the newest-items section.
        assertEquals(1, (int) types.get(0));
        assertEquals(2, (int) types.get(1));
        assertEquals(3, (int) types.get(2));
        assertEquals(4, (int) types.get(3));
        assertEquals(2, adapter.getData().get(0).data.size());
        assertNotNull(findText(root, "饮料"));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_brand)).getAdapter().getItemCount());
        assertEquals("新品上架", adapter.getData().get(3).title);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) root.findViewById(R.id.tv_search)).getText().toString().equals("矿泉水");
            }
        });
        // The expected visibility is worked out from the same message table the server answers
        // from, so the test holds whatever the seed contains.
        final int dot = unread() > 0 ? View.VISIBLE : View.GONE;
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return root.findViewById(R.id.tv_dot).getVisibility() == dot;
            }
        });

        JsonObject added = new JsonObject();
        added.addProperty("type", 4);
        added.addProperty("id", "9");
        added.addProperty("title", "刷新后");
        added.addProperty("showtype", "1");
        added.add("pdids", new JsonArray());
        // The extra type-4 section makes the reloaded list one longer than before, which proves
        // the pull fetched fresh data.
        home.add(added);
        try {
            pull(root.findViewById(R.id.ptr_refresh));
            // The pull header scrolls back with an animation, so it needs the clock-advancing
            // loop, not a plain idle.
            animateUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return adapter.getData().size() == home.size();
                }
            });
            assertEquals("刷新后", adapter.getData().get(home.size() - 1).title);
        } finally {
            // Removed in finally so later tests see the seeded home array even when an assertion
            // above fails.
            home.remove(added);
        }
    }

    @Test
    public void sectionEntriesOpenTheirScreens() {
        login();
        MainActivity main = open("mk://main");
        View root = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_homepage);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 3;
            }
        });
        // Clicks the parent of the matched label, since the click handler sits on the item view
        // that holds the text.
        assertTrue(((View) findText(list, "饮料").getParent()).performClick());
        Intent type = expectStarted(SearchResultActivity.class);
        assertEquals("11", type.getStringExtra("ptid"));
        assertEquals("饮料", type.getStringExtra("ptname"));
        tap(titleOf(list, 2));
        expectStarted(BrandLibraryActivity.class);
        tap(titleOf(list, 3));
        Intent newest = expectStarted(NewestPutawayActivity.class);
        assertEquals("1", newest.getStringExtra("id"));
        assertEquals("新品上架", newest.getStringExtra("title"));
    }

    /**
     * Scrolls first and idles so the row at this adapter position is laid out. Before that,
     * findViewHolderForAdapterPosition has no holder to return.
     */
    private View titleOf(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_title);
    }

    /**
     * Counts messages for user "1001" whose readabled field is "0". For example, two such rows
     * give 2, so the dot is expected VISIBLE.
     */
    private int unread() {
        int n = 0;
        for (JsonElement m : TestMyApplication.server.state().getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if ("1001".equals(o.get("userid").getAsString()) && "0".equals(o.get("readabled").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** Drags the list down by a finger and lets go. */
    private void pull(View frame) {
        // All events share one down time and get event times offset by their y value. That gives a
        // down at y 10, thirty moves from y 20 to 600 in steps of 20, and an up at 700 ms.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** Runs the main looper task by task with the clock moving on, so the header's scroll animation ends. */
    private void animateUntil(Callable<Boolean> condition) {
        // Gives up after 10 s of wall-clock time. Each pass runs one queued task, or sleeps 5 ms
        // when the queue is empty so background work can post, then moves the shadow clock 16 ms
        // so animations advance.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                if (looper.isIdle()) {
                    Thread.sleep(5);
                } else {
                    looper.runOneTask();
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        } catch (Exception e) {
            // Wraps the checked exceptions that Callable.call and Thread.sleep may throw, so a
            // failure reports as a test failure.
            throw new AssertionError(e);
        }
    }
}
