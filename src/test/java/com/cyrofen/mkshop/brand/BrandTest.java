/*
 * Walks from the brand library to a brand's detail, and from there to a search scoped to that
 * brand. It checks list contents, the collect toggle and the screening page opened from the
 * results. Collect state is checked against the bdCollections array in the test server's state.
 * The test calls toggle once each way, so it ends where it began. row turns a text view found in a
 * list back into its list row, so the row's own click runs.
 */
package com.cyrofen.mkshop.brand;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.homepage.ScreeningActivity;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.homepage.SearchResultAdapter;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.SearchModel;
import com.cyrofen.mkshop.model.search.SearchProductModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J9: the brand library lists the brands, a brand's detail shows its products, collecting it is kept by the server. */
public class BrandTest extends ScreenTest {

    @Test
    public void libraryOpensDetailWithProductsAndCollectIsKept() {
        login();
        BrandLibraryActivity library = open("mk://brand_library");
        final RecyclerView list = (RecyclerView) library.findViewById(R.id.rv_brand);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The library loads asynchronously; the wait ends when the adapter holds all three
                // brands.
                return list.getAdapter().getItemCount() == 3;
            }
        });
        assertNotNull(findText(list, "爱果园"));
        assertNotNull(findText(list, "洁净家"));
        // The click goes to the row rather than the name text, because the row carries the click
        // that starts brand detail with id 2.
        assertTrue(row(findText(list, "百饮")).performClick());
        Intent started = expectStarted(BrandDetailActivity.class);
        assertEquals("2", started.getStringExtra("id"));

        BrandDetailActivity detail = launch(started);
        final TextView name = (TextView) detail.findViewById(R.id.tv_brname);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "百饮".equals(name.getText().toString());
            }
        });
        assertEquals("1", text(detail, R.id.tv_count));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_new)).getAdapter().getItemCount());

        // The starting state is read from the server, so the test works whether or not brand 2 is
        // already collected.
        boolean before = collected("2");
        assertEquals(before ? "已收藏" : "收藏", text(detail, R.id.tv_collect));
        // The counter reads a number followed by 人已收藏, and stripping the suffix leaves the count.
        // For example, 5 becomes 6 after collecting or 4 after uncollecting.
        int count = Integer.parseInt(text(detail, R.id.tv_collect_num).replace("人已收藏", ""));
        toggle(detail, !before);
        assertEquals((before ? count - 1 : count + 1) + "人已收藏", text(detail, R.id.tv_collect_num));
        // Toggling back restores the server state found at the start.
        toggle(detail, before);
    }

    @Test
    public void moreProductsSearchWithinTheBrandOnly() {
        login();
        // Brand 3 is opened directly with an intent carrying its id, skipping the library.
        BrandDetailActivity detail = launch(new Intent(app(), BrandDetailActivity.class).putExtra("id", "3"));
        final TextView name = (TextView) detail.findViewById(R.id.tv_brname);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "洁净家".equals(name.getText().toString());
            }
        });
        click(detail, R.id.tv_more);
        final SearchResultActivity result = launch(expectStarted(SearchResultActivity.class));
        assertEquals("洁净家", text(result, R.id.tv_title));
        // Results scoped to a brand hide the keyword box and use the brand name as the title.
        assertEquals(View.GONE, result.findViewById(R.id.et_search).getVisibility());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((SearchResultAdapter) ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter()).getData().size() > 0;
            }
        });
        List<String> names = new ArrayList<>();
        for (SearchProductModel p : ((SearchResultAdapter) ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter()).getData()) {
            names.add(p.pdname);
        }
        // Only the brand's two products are listed, in this order.
        assertEquals(Arrays.asList("洗发水", "洗发水买赠装"), names);

        click(result, R.id.tv_screening);
        Intent screen = expectStarted(ScreeningActivity.class);
        // The brand choices passed to screening contain no 不限 entry, so the brand cannot be
        // widened there, and the page shows the brand as already chosen.
        for (BrModel br : ((SearchModel) screen.getSerializableExtra("searchmodel")).brlist) {
            assertTrue(!"不限".equals(br.brname));
        }
        assertEquals("洁净家", text(launch(screen), R.id.tv_brand));
    }

    /** Taps collect and waits for the answer; the server must then hold the new state. */
    private void toggle(final BrandDetailActivity detail, final boolean collected) {
        // The collect request is answered asynchronously, so the label is polled until it shows
        // the expected state.
        click(detail, R.id.tv_collect);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_collect).equals(collected ? "已收藏" : "收藏");
            }
        });
        // The server is always checked for brand 2, whatever screen is passed in.
        assertEquals(collected, collected("2"));
    }

    /**
     * True when bdCollections has an entry for user 1001 with this brand id. Both ids are read
     * with getAsString, so numeric JSON values still compare as text.
     */
    private static boolean collected(String brid) {
        for (JsonElement e : TestMyApplication.server.state().getAsJsonArray("bdCollections")) {
            JsonObject c = e.getAsJsonObject();
            if ("1001".equals(c.get("userid").getAsString()) && brid.equals(c.get("brid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Climbs parents until the next one is the RecyclerView itself, giving the row view the
     * adapter bound. The child must sit inside a RecyclerView.
     */
    private static View row(View child) {
        View view = child;
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
