/*
 * Exercises the cart list against the fake server's cart table. Each test adds its own lines with
 * addCartLine, logs in, and opens the cart either as ShopCartActivity or as the main screen's
 * purchases tab. show() must run first, because it sets the cart view and list that every row
 * helper reads. Rows are located in the adapter's data by item type, and each server change is
 * awaited with idleUntil before the screen or the stored line is checked.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.main.adapter.ShopCartAdapter;
import com.cyrofen.mkshop.model.RShopCartModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13: the cart lists lines by brand; checks, counts, deletes and settles them against the server's cart. */
public class CartTest extends BuyingTest {
    /**
     * Root view of the cart fragment, used for the footer controls outside the list: total,
     * settle/delete button, check-all and edit.
     */
    private View cart;
    private RecyclerView list;

    private void show(Fragment purchases) {
        cart = purchases.getView();
        list = (RecyclerView) cart.findViewById(R.id.rv_content);
    }

    private List<RShopCartModel> rows() {
        return ((ShopCartAdapter) list.getAdapter()).getData();
    }

    /** Waits until the list shows this cart line and returns its position. */
    private int rowOf(final int cartid) {
        // Polls the adapter until a SKU row (type 3) carries this cartid. The one-element array
        // lets the anonymous Callable hand the position back. The last match wins, and -1 means
        // the line is not listed yet.
        final int[] at = {-1};
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<RShopCartModel> rows = rows();
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getItemType() == 3 && rows.get(i).shopCartSkuModel.cartid == cartid) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            }
        });
        return at[0];
    }

    /**
     * Returns the first row of this type with this name. Brand rows (type 1) compare the brand
     * name, and every other type compares the product model's name, so invalid rows of type 7 are
     * found the same way. Fails with the name when nothing matches.
     */
    private int rowOf(int type, String name) {
        List<RShopCartModel> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            RShopCartModel row = rows.get(i);
            if (row.getItemType() == type && (type == 1 ? row.shopCartBrandModel.bdname : row.shopCartProductModel.pdname).equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private String text(int position, int id) {
        return ((TextView) inRow(list, position, id)).getText().toString();
    }

    private double total() {
        // Strips the footer's prefix and parses the grand total as a double, so callers compare it
        // with a tolerance.
        return Double.parseDouble(text(R.id.all_totalprice).replace("合计:¥", ""));
    }

    private void clickCart(int id) {
        assertTrue(cart.findViewById(id).performClick());
        idle();
    }

    @Test
    public void checksCountsSettlesAndDeletesOwnLine() {
        int mine = addCartLine(102, 1022, 2, "0");
        login();
        GoodDetailActivity detail = open("mk://good_detail/102");
        bridge((WebView) detail.findViewById(R.id.wv_base), "closeLoading", "null");
        click(detail, R.id.tv_shopcart);
        ShopCartActivity shopCart = launch(expectStarted(ShopCartActivity.class));
        show(shopCart.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        int row = rowOf(mine);
        assertEquals("规格:2L", text(row, R.id.tv_mode));
        assertEquals("2", text(row, R.id.tv_count));
        // Other lines in the shared cart may already be checked, so totals are asserted as
        // differences from this baseline.
        double before = total();

        press(list, row, R.id.cb_default);
        // Checking two lots adds 264.00, so one lot costs 132.00; after the plus tap, three lots
        // give 396.00.
        assertEquals(before + 264.0, total(), 0.001);
        tap(inRow(list, row, R.id.tv_buy_add));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cartLine(mine).get("cartnumber").getAsInt() == 3;
            }
        });
        // The plus tap must also store the line as checked on the server, not only raise its
        // count.
        assertEquals("1", cartLine(mine).get("ischeck").getAsString());
        // The row redraws on a later frame, so its count is read only after one.
        frame();
        assertEquals("3", text(row, R.id.tv_count));
        assertEquals(before + 396.0, total(), 0.001);

        clickCart(R.id.tv_op);
        Intent confirm = expectStarted(CheckOrderActivity.class);
        // Settling passes type "1" and the lines as JSON in the info extra; this line must be
        // there with three lots and checked.
        assertEquals("1", confirm.getStringExtra("type"));
        JsonObject settled = null;
        for (JsonElement e : new JsonParser().parse(confirm.getStringExtra("info")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("cartid").getAsInt() == mine) {
                settled = e.getAsJsonObject();
            }
        }
        assertEquals(3, settled.get("cartnumber").getAsInt());
        assertEquals("1", settled.get("ischeck").getAsString());
        // Three lots show as 18 pieces on the confirmation, six per lot.
        assertEquals(18, confirmedPieces(confirm, 1022));

        int lines = rows("cart").size();
        CheckBox all = (CheckBox) cart.findViewById(R.id.cb_checkall);
        // Check-all is forced on first, so the next click always clears every line and the press
        // below leaves only this row checked.
        if (!all.isChecked()) {
            clickCart(R.id.cb_checkall);
        }
        clickCart(R.id.cb_checkall);
        frame();
        press(list, row, R.id.cb_default);
        // Edit mode turns the settle button into the delete button.
        clickCart(R.id.tv_edit);
        assertEquals("删除", text(R.id.tv_op));
        clickCart(R.id.tv_op);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (RShopCartModel r : rows()) {
                    if (r.getItemType() == 3 && r.shopCartSkuModel.cartid == mine) {
                        return false;
                    }
                }
                return true;
            }
        });
        assertNull(cartLine(mine));
        // The table must be exactly one row shorter, so no other line was deleted.
        assertEquals(lines - 1, rows("cart").size());
    }

    @Test
    public void checkBoxesCascadeAndTotalsFollowPerBrand() {
        // Two unchecked SKUs of product 103 and one checked line of 107; rose is the second 103
        // line.
        addCartLine(103, 1031, 2, "0");
        int rose = addCartLine(103, 1032, 1, "0");
        addCartLine(107, 1071, 3, "1");
        login();
        MainActivity main = open("mk://main");
        click(main, R.id.tv_tab_purchases);
        show(main.getSupportFragmentManager().findFragmentByTag("tab2"));
        assertEquals(View.GONE, cart.findViewById(R.id.tv_back).getVisibility());
        int roseRow = rowOf(rose);
        int brand = rowOf(1, "华东经销商");
        int product = rowOf(2, "洗发水");
        // The brand's total row (type 4) is the first one after its brand header.
        int brandTotal = brand;
        while (rows().get(brandTotal).getItemType() != 4) {
            brandTotal++;
        }
        assertEquals("¥179.40", text(brandTotal, R.id.tv_brand_total_price));
        assertFalse(((CheckBox) inRow(list, brand, R.id.cb_default)).isChecked());

        // Checking the product checks its SKU rows and the brand row, and the brand total then
        // counts 9 pieces.
        press(list, product, R.id.cb_default);
        assertTrue(((CheckBox) inRow(list, roseRow, R.id.cb_default)).isChecked());
        assertTrue(((CheckBox) inRow(list, brand, R.id.cb_default)).isChecked());
        assertEquals("共9件商品,", text(brandTotal, R.id.tv_brand_total_count));
        assertEquals("¥358.80", text(brandTotal, R.id.tv_brand_total_price));

        // Unchecking one SKU clears the product and brand boxes; the drop from 358.80 to 299.00 is
        // that line's 59.80.
        press(list, roseRow, R.id.cb_default);
        assertFalse(((CheckBox) inRow(list, product, R.id.cb_default)).isChecked());
        assertFalse(((CheckBox) inRow(list, brand, R.id.cb_default)).isChecked());
        assertEquals("¥299.00", text(brandTotal, R.id.tv_brand_total_price));

        press(list, brand, R.id.cb_default);
        assertTrue(((CheckBox) inRow(list, roseRow, R.id.cb_default)).isChecked());
        assertEquals("¥358.80", text(brandTotal, R.id.tv_brand_total_price));

        CheckBox all = (CheckBox) cart.findViewById(R.id.cb_checkall);
        if (!all.isChecked()) {
            clickCart(R.id.cb_checkall);
        }
        // Once everything is cleared, the footer shows a zero total and count and the settle
        // button is disabled; the brand row follows after a frame.
        clickCart(R.id.cb_checkall);
        assertEquals("合计:¥0.00", text(R.id.all_totalprice));
        assertEquals("结算(0)", text(R.id.tv_op));
        assertFalse(cart.findViewById(R.id.tv_op).isEnabled());
        frame();
        assertFalse(((CheckBox) inRow(list, brand, R.id.cb_default)).isChecked());
        assertEquals("¥0.00", text(brandTotal, R.id.tv_brand_total_price));
    }

    @Test
    public void cleaningRemovesTheInvalidLinesFromTheServer() {
        // The lines of 105 and 104 are listed as invalid, while the 102 line stays valid and must
        // survive the clean.
        final int offShelf = addCartLine(105, 1051, 1, "1");
        final int soldOut = addCartLine(104, 1041, 2, "1");
        int kept = addCartLine(102, 1022, 1, "0");
        login();
        ShopCartActivity shopCart = launch(new Intent(app(), ShopCartActivity.class));
        show(shopCart.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        rowOf(kept);
        // The invalid section starts with its title row, type 5, which holds the clean button;
        // type 7 rows below it name the invalid products.
        int title = 0;
        while (rows().get(title).getItemType() != 5) {
            title++;
        }
        rowOf(7, "抽纸");
        rowOf(7, "薯片");
        tap(inRow(list, title, R.id.tv_clean));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cartLine(offShelf) == null && cartLine(soldOut) == null;
            }
        });
        assertTrue(cartLine(kept) != null);
        // After the clean, no row of type 5 or above may be left.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (RShopCartModel r : rows()) {
                    if (r.getItemType() >= 5) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void countAboveStockIsCutToWholeLotsInStock() {
        // Tapping minus from 45 does not give 44: the count is cut to 40, and the server line
        // follows.
        final int mine = addCartLine(107, 1071, 45, "1");
        login();
        ShopCartActivity shopCart = launch(new Intent(app(), ShopCartActivity.class));
        show(shopCart.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        int row = rowOf(mine);
        tap(inRow(list, row, R.id.tv_buy_sub));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cartLine(mine).get("cartnumber").getAsInt() == 40;
            }
        });
        frame();
        assertEquals("40", text(row, R.id.tv_count));
        // At 40 the plus button is disabled, so tapping it leaves the count unchanged while minus
        // stays enabled.
        tap(inRow(list, row, R.id.tv_buy_add));
        frame();
        assertEquals("40", text(row, R.id.tv_count));
        assertFalse(inRow(list, row, R.id.tv_buy_add).isEnabled());
        assertTrue(inRow(list, row, R.id.tv_buy_sub).isEnabled());
    }
}
