/*
 * Checks the collections screen against the test server's JSON state, which the helpers read and
 * change directly. Rows are seeded into the collection tables before the screen opens, because the
 * screen reads them when it loads. The helpers then switch view pager tabs and lay out lists so
 * that a row can be found by its cid. Each test acts on the views and checks both what the screen
 * shows and what is left in the server tables, such as cancelled collections or cart counts.
 */
package com.cyrofen.mkshop.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.me.adapter.BrandProductAdapter;
import com.cyrofen.mkshop.me.adapter.CollectProductAdapter;
import com.cyrofen.mkshop.me.collect.CollectActivity;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.CollectProductModel;
import com.cyrofen.mkshop.util.EncyUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J27: collected products and brands are listed; edit mode cancels one; one is added to the cart. */
public class CollectTest extends ScreenTest {
    /**
     * Returns the live array from the server state, so adding a row here changes what the server
     * will serve.
     */
    private JsonArray table(String name) {
        return TestMyApplication.server.state().getAsJsonArray(name);
    }

    /** Adds a collection row of the seeded shop, newest of all; returns its cid. */
    private int collect(String table, String key, String value) {
        // The cid starts at the floor of 960000, and each existing row raises it to one past that
        // row's cid, so the result is above every cid present; for example, rows with cids 5 and
        // 960003 give 960004.
        int cid = 960000;
        for (JsonElement row : table(table)) {
            cid = Math.max(cid, row.getAsJsonObject().get("cid").getAsInt() + 1);
        }
        JsonObject row = new JsonObject();
        row.addProperty("cid", cid);
        row.addProperty("userid", "1001");
        row.addProperty(key, value);
        // The date is now, written as "yyyy-MM-dd HH:mm:ss", so the row is later than anything
        // seeded earlier.
        row.addProperty("crdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        table(table).add(row);
        return cid;
    }

    /**
     * Scans the whole table and is true if any row carries the cid; tests use it after a cancel to
     * confirm the row is gone.
     */
    private boolean onServer(String table, int cid) {
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("cid").getAsInt() == cid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums cartnumber over every cart row of user 1001 with this skuid, so two rows holding 2 and
     * 1 give 3.
     */
    private int cartCount(int skuid) {
        int count = 0;
        for (JsonElement row : table("cart")) {
            JsonObject cart = row.getAsJsonObject();
            if (cart.get("userid").getAsString().equals("1001") && cart.get("skuid").getAsInt() == skuid) {
                count += cart.get("cartnumber").getAsInt();
            }
        }
        return count;
    }

    private ViewPager pager(CollectActivity screen) {
        // The pager lives inside the fragment placed in fl_content, so this works only after that
        // fragment has created its view.
        return (ViewPager) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.vp_collect);
    }

    /** Shows the tab (0 products, 1 brands), waits for its first page and returns its fragment. */
    private Fragment tab(CollectActivity screen, int index) {
        ViewPager pager = pager(screen);
        // Passing false jumps straight to the page, so no scroll animation has to finish before
        // idle() returns.
        pager.setCurrentItem(index, false);
        idle();
        final Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // Polls the fragment until it has a view and its error layout is gone, which the tests
        // take to mean the first page has loaded.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getView() != null && fragment.getView().findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        return fragment;
    }

    private View row(RecyclerView list, int position) {
        // Measuring at exactly 480 by 10000 and laying out binds view holders for every row that
        // fits in that height; a row past it would have no holder, and the lookup would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView products(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_product);
    }

    /**
     * Maps a cid to its adapter position in the loaded data; a cid not yet loaded fails with an
     * AssertionError rather than returning a row.
     */
    private View productRow(Fragment fragment, int cid) {
        List<CollectProductModel> data = ((CollectProductAdapter) products(fragment).getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).cid == cid) {
                return row(products(fragment), i);
            }
        }
        throw new AssertionError("not listed: " + cid);
    }

    private CollectActivity openCollect() {
        // Logs in first, because the collect screen lists the collections of the logged-in
        // account.
        login();
        return open("mk://collect");
    }

    @Test
    public void collectionsAreListedAndEditModeCancelsOne() {
        // Both rows are seeded before the screen opens, so the first load of each tab already
        // contains them.
        int product = collect("pdCollections", "pdid", "103");
        int brand = collect("bdCollections", "brid", "3");
        CollectActivity screen = openCollect();
        Fragment products = tab(screen, 0);
        assertEquals("洗发水", ((TextView) productRow(products, product).findViewById(R.id.tv_product_name)).getText().toString());

        TextView edit = (TextView) screen.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        idle();
        assertEquals("完成", edit.getText().toString());
        View cancel = products.getView().findViewById(R.id.tv_cancel_collect);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The cancel button stays disabled until at least one row is ticked.
        assertFalse(cancel.isEnabled());
        tap(productRow(products, product).findViewById(R.id.cb_default));
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        idle();
        // Waits until the cancel button is disabled again, which signals that the cancel finished
        // and the selection cleared; only after that is the server table checked.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !cancel.isEnabled();
            }
        });
        assertFalse(onServer("pdCollections", product));

        Fragment brands = tab(screen, 1);
        RecyclerView brandList = (RecyclerView) brands.getView().findViewById(R.id.rv_brand);
        List<BrandModel> data = ((BrandProductAdapter) brandList.getAdapter()).getData();
        // BrandModel.cid is compared as a string against the int cid that collect returned; if
        // nothing matches, position stays -1.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (Integer.toString(brand).equals(data.get(i).cid)) {
                position = i;
            }
        }
        assertEquals("洁净家", ((TextView) row(brandList, position).findViewById(R.id.tv_brand_name)).getText().toString());
    }

    private List<CollectProductModel> collected(Fragment fragment) {
        return ((CollectProductAdapter) products(fragment).getAdapter()).getData();
    }

    @Test
    public void afterACancelTheNextPageFollowsTheFirst() {
        // Seeds 33 rows of the same product, so that more rows exist than the first load brings
        // in.
        for (int i = 0; i < 33; i++) {
            collect("pdCollections", "pdid", "101");
        }
        CollectActivity screen = openCollect();
        final Fragment products = tab(screen, 0);
        final int cancelled = collected(products).get(0).cid;
        screen.findViewById(R.id.tv_edit).performClick();
        idle();
        tap(productRow(products, cancelled).findViewById(R.id.cb_default));
        // Ticking the first row and then waiting for at least 20 loaded rows makes index 11
        // readable before the cancel.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return collected(products).size() >= 20;
            }
        });
        // Once row 0 is cancelled, every later row should move up by one, so this product is
        // expected at index 10 after the reload.
        int next = collected(products).get(11).cid;
        products.getView().findViewById(R.id.tv_cancel_collect).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The reload is done once the first row is no longer the cancelled cid.
                return collected(products).get(0).cid != cancelled;
            }
        });
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Lays out the list on every poll, so rows are bound while the test waits for more
                // than 10 to be loaded.
                row(products(products), 0);
                return collected(products).size() > 10;
            }
        });
        // Passes only if the rows loaded after the reload continue right after the first page,
        // neither skipping nor repeating a row.
        assertEquals(next, collected(products).get(10).cid);
    }

    @Test
    public void collectedProductIsAddedToTheCart() {
        int cid = collect("pdCollections", "pdid", "101");
        // Taking the count before the action lets the wait below check for exactly one more,
        // whatever cart rows already exist for sku 1011.
        final int before = cartCount(1011);
        CollectActivity screen = openCollect();
        final Fragment products = tab(screen, 0);
        tap(productRow(products, cid).findViewById(R.id.tv_add_shopcart));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The SKU chooser appears as a child fragment of the products tab, tagged
                // "skuShow".
                return products.getChildFragmentManager().findFragmentByTag("skuShow") != null;
            }
        });
        SKU_1Fragment sku = (SKU_1Fragment) products.getChildFragmentManager().findFragmentByTag("skuShow");
        idle();
        RecyclerView skus = (RecyclerView) sku.getView().findViewById(R.id.rv_product_sku);
        // Taps tv_buy_add in the first SKU row before the add-to-cart button, so that a quantity
        // is chosen first.
        row(skus, 0).findViewById(R.id.tv_buy_add).performClick();
        idle();
        sku.getView().findViewById(R.id.tv_add2shopcart).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cartCount(1011) == before + 1;
            }
        });
    }

    @Test
    public void onlyOnSaleProductsInStockCanBeAddedToTheCart() {
        int offShelf = collect("pdCollections", "pdid", "105");
        int soldOut = collect("pdCollections", "pdid", "104");
        int onSale = collect("pdCollections", "pdid", "102");
        CollectActivity screen = openCollect();
        Fragment products = tab(screen, 0);
        // Both off-shelf and sold-out rows must show iv_state and have their add-to-cart button
        // disabled, while the on-sale row must not.
        for (int cid : new int[]{offShelf, soldOut}) {
            assertFalse(productRow(products, cid).findViewById(R.id.tv_add_shopcart).isEnabled());
            assertEquals(View.VISIBLE, productRow(products, cid).findViewById(R.id.iv_state).getVisibility());
        }
        assertTrue(productRow(products, onSale).findViewById(R.id.tv_add_shopcart).isEnabled());
        assertNotEquals(View.VISIBLE, productRow(products, onSale).findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void withoutCollectionsThereIsNothingToEdit() {
        // The phone is "1396" plus the nanoTime modulo 10^7, padded to seven digits. For example,
        // a remainder of 42 gives "13960000042", and substring(3) turns that into the id
        // "60000042".
        String phone = "1396" + String.format("%07d", System.nanoTime() % 10000000);
        JsonObject shop = new JsonObject();
        String id = phone.substring(3);
        shop.addProperty("userid", id);
        shop.addProperty("spid", id);
        shop.addProperty("spmobile", phone);
        // Stores the password as EncyUtils.MD5 of PASSWORD, and the shop is added straight to the
        // server state with no collection rows.
        shop.addProperty("password", EncyUtils.MD5(PASSWORD));
        shop.addProperty("spstate", "1");
        shop.addProperty("agid", "1");
        shop.addProperty("spname", "空店");
        table("shops").add(shop);
        login(phone);
        CollectActivity screen = open("mk://collect");
        Fragment products = tab(screen, 0);
        assertEquals(0, ((CollectProductAdapter) products(products).getAdapter()).getData().size());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_edit).getVisibility());
        // With no data, position 0 holds the empty view rather than a product row, and that is
        // where the empty title is read.
        assertEquals("您还未收藏商品", ((TextView) row(products(products), 0).findViewById(R.id.tv_empty_title)).getText().toString());
    }
}
