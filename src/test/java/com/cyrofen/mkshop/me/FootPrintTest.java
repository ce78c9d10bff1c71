/*
 * Checks the footprints screen against rows seeded into the server's footprints table. Each row is
 * timestamped relative to now, so it falls under a chosen day header. The adapter data is a flat
 * list in which each TimeModel header is followed by its product rows. The helpers find a product
 * by fid, walk back to its header and lay out the list to read texts or tap checkboxes. Deletes
 * are checked on the server and in the list, and a destroyed screen must no longer be registered
 * on EventBus.
 */
package com.cyrofen.mkshop.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.me.adapter.FootPrintAdapter;
import com.cyrofen.mkshop.model.TimeModel;
import com.cyrofen.mkshop.model.footprint.FootPrintProductModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J26: footprints grouped by day under today / yesterday / date headers; selected ones are deleted. */
public class FootPrintTest extends ScreenTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY = 86400000L;

    private String addFootprint(int pdid, long time) {
        // The fid is "t6-" plus nanoTime, so each seeded row gets its own id, which the tests use
        // to find it again.
        String fid = "t6-" + System.nanoTime();
        JsonObject row = new JsonObject();
        row.addProperty("fid", fid);
        row.addProperty("userid", "1001");
        row.addProperty("pdid", pdid);
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        TestMyApplication.server.state().getAsJsonArray("footprints").add(row);
        return fid;
    }

    private boolean onServer(String fid) {
        for (JsonElement row : TestMyApplication.server.state().getAsJsonArray("footprints")) {
            if (fid.equals(row.getAsJsonObject().get("fid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private FootPrintActivity openFootprints() {
        login();
        final FootPrintActivity screen = open("mk://foot_print");
        // Waits for the error layout to be hidden, meaning the first load has finished.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        return screen;
    }

    private List<MultiItemEntity> rows(FootPrintActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_product_history);
        return ((FootPrintAdapter) list.getAdapter()).getData();
    }

    /**
     * Returns the flat adapter index of the product row with this fid, skipping headers, or -1 if
     * it is absent, which the tests use to show a deleted row is gone.
     */
    private int position(FootPrintActivity screen, String fid) {
        List<MultiItemEntity> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof FootPrintProductModel && fid.equals(((FootPrintProductModel) rows.get(i)).fid)) {
                return i;
            }
        }
        return -1;
    }

    /** The row view at a position, with the whole list laid out. */
    private View row(FootPrintActivity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_product_history);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The header row above a product row. */
    private int header(FootPrintActivity screen, int position) {
        // Walks up from a product row to the nearest TimeModel, so position must belong to a row
        // with a header above it.
        while (!(rows(screen).get(position) instanceof TimeModel)) {
            position--;
        }
        return position;
    }

    private String headerText(FootPrintActivity screen, String fid) {
        return ((TextView) row(screen, header(screen, position(screen, fid))).findViewById(R.id.tv_time)).getText().toString();
    }

    /**
     * Delete must be enabled, meaning something is selected; the button going disabled again marks
     * the delete as finished.
     */
    private void delete(final FootPrintActivity screen) {
        assertTrue(screen.findViewById(R.id.tv_del).isEnabled());
        click(screen, R.id.tv_del);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !screen.findViewById(R.id.tv_del).isEnabled();
            }
        });
    }

    @Test
    public void selectedFootprintOfTodayIsDeleted() {
        String fid = addFootprint(103, System.currentTimeMillis());
        FootPrintActivity screen = openFootprints();
        // A footprint stamped now falls under the "today" header.
        assertEquals("今天", headerText(screen, fid));

        click(screen, R.id.edit);
        assertEquals("完成", ((TextView) screen.findViewById(R.id.edit)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_del).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_del).isEnabled());
        row(screen, position(screen, fid)).findViewById(R.id.cb_default).performClick();
        idle();
        delete(screen);

        assertFalse(onServer(fid));
        assertEquals(-1, position(screen, fid));
    }

    @Test
    public void olderDaysReadYesterdayOrTheirDate() {
        long now = System.currentTimeMillis();
        // Seeded one day and three days back; the older one's header must read its date as
        // yyyy-MM-dd, not a word.
        String yesterday = addFootprint(101, now - DAY);
        String older = addFootprint(102, now - 3 * DAY);
        FootPrintActivity screen = openFootprints();
        assertEquals("昨天", headerText(screen, yesterday));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now - 3 * DAY), headerText(screen, older));
    }

    @Test
    public void dayCheckboxSelectsItsFootprintsAndUntickingOneClearsIt() {
        // The two footprints are one minute apart, five days back, so both fall under the same
        // header.
        long time = System.currentTimeMillis() - 5 * DAY;
        String kept = addFootprint(101, time);
        String deleted = addFootprint(102, time - 60000);
        FootPrintActivity screen = openFootprints();
        click(screen, R.id.edit);

        int day = header(screen, position(screen, kept));
        // Ticking the day checkbox must mark the header and every product under it as selected.
        row(screen, day).findViewById(R.id.cb_time).performClick();
        idle();
        TimeModel header = (TimeModel) rows(screen).get(day);
        assertTrue(header.isSelect);
        for (FootPrintProductModel product : header.getSubItems()) {
            assertTrue(product.isSelect);
        }
        assertTrue(screen.findViewById(R.id.tv_del).isEnabled());

        // Unticking one product must clear the header's selection, so only the other product is
        // deleted.
        row(screen, position(screen, kept)).findViewById(R.id.cb_default).performClick();
        idle();
        assertFalse(header.isSelect);
        delete(screen);

        assertTrue(onServer(kept));
        assertFalse(onServer(deleted));
    }

    @Test
    public void aClosedScreenTakesNoMoreEvents() {
        FootPrintActivity screen = openFootprints();
        // Destroys the screen through the instrumentation, after which it must no longer be
        // registered on the default EventBus.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
