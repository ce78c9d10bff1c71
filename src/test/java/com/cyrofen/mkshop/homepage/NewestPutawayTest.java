/*
 * Checks paging in a home section's product list by adding a six-product section to the server's
 * home data and scrolling the list. Five items arrive on the first page and the sixth on the
 * second. That short page ends paging with a no-more footer. The second test hands the next page
 * to ScreenTest's refuseNextPageThenRetry and then expects the sixth product to arrive.
 */
package com.cyrofen.mkshop.homepage;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J10: a home section's products page through five at a time until a short page ends them. */
public class NewestPutawayTest extends ScreenTest {

    @Test
    public void pagesThroughTheSectionUntilAShortPage() {
        JsonArray home = TestMyApplication.server.state().getAsJsonArray("home");
        // Six product ids with five per page give one full page and one page of a single item.
        JsonObject section = new JsonParser().parse("{\"type\": 4, \"id\": \"t2-all\", \"title\": \"全部推荐\", \"showtype\": \"1\","
                + " \"pdids\": [101, 102, 103, 104, 106, 107]}").getAsJsonObject();
        home.add(section);
        try {
            login();
            // The route carries the section id and title, and the title is shown on the screen.
            NewestPutawayActivity newest = open("mk://newest_putaway/t2-all/全部推荐");
            assertEquals("全部推荐", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
            final RecyclerView list = (RecyclerView) newest.findViewById(R.id.rv_homepage);
            final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return adapter.getData().size() > 0;
                }
            });
            assertEquals(5, adapter.getData().size());
            // Scrolling to the last item triggers the load of the next page.
            list.scrollToPosition(adapter.getItemCount() - 1);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return adapter.getData().size() > 5;
                }
            });
            assertEquals(6, adapter.getData().size());
            // After the short page, a further scroll loads nothing and the footer says there is no
            // more data.
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle();
            assertNotNull(findText(list, "没有更多数据了"));
            assertNotNull(findText(list, "洗发水买赠装"));
        } finally {
            // The section is removed again so later tests see the home data without it.
            home.remove(section);
        }
    }

    @Test
    public void refusedPageMarksTheFooterFailedAndItsTapRetries() {
        JsonObject db = TestMyApplication.server.state();
        db.getAsJsonArray("home").add(new JsonParser().parse("{\"type\": 4, \"id\": \"t2-all\", \"title\": \"全部推荐\","
                + " \"showtype\": \"1\", \"pdids\": [101, 102, 103, 104, 106, 107]}"));
        login();
        NewestPutawayActivity newest = open("mk://newest_putaway/t2-all/全部推荐");
        final RecyclerView list = (RecyclerView) newest.findViewById(R.id.rv_homepage);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() == 5;
            }
        });
        // Paging must recover after the refused page, reaching the same six items as the first
        // test.
        refuseNextPageThenRetry(list);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() == 6;
            }
        });
    }
}
