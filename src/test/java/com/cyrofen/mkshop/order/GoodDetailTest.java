/*
 * Robolectric tests of the product detail screen, whose content is a WebView that calls into the
 * app through bridge handlers. openProduct logs in, opens the product by deep link and sends
 * closeLoading. The tests then open the SKU sheet, which is found by its "skushow" fragment tag,
 * press the plus and minus buttons in its rows and check the sheet's totals. They also check the
 * cart rows on the server, the cart badge, the collect toggle, the buy-now hand-off to
 * CheckOrderActivity and the bridge handlers that open other screens. The last two tests cover
 * stock limits and the sold-out and off-shelf states.
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.brand.BrandDetailActivity;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.main.CollectFragmentPagerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the product page, its SKU sheets, add to cart, buy now, collect. */
public class GoodDetailTest extends BuyingTest {

    /**
     * closeLoading is sent once, right after opening, with the argument "null".
     */
    private GoodDetailActivity openProduct(int pdid) {
        login();
        GoodDetailActivity detail = open("mk://good_detail/" + pdid);
        bridge((WebView) detail.findViewById(R.id.wv_base), "closeLoading", "null");
        return detail;
    }

    /**
     * Returns the view cast to TextView, not its text, so callers read getText or visibility
     * themselves; an id missing from root gives null.
     */
    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * True when a server "pdCollections" row holds user id "1001" together with this product id.
     */
    private boolean collected(int pdid) {
        for (JsonObject c : rows("pdCollections")) {
            if (c.get("userid").getAsString().equals("1001") && c.get("pdid").getAsInt() == pdid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void picksSkusIntoTheServerCartAndCollectsTheProduct() {
        // A cart line for another product is added first, so the badge already shows a count
        // before this product adds anything.
        addCartLine(102, 1022, 1, "0");
        final GoodDetailActivity detail = openProduct(103);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        final TextView badge = text(detail.getWindow().getDecorView(), R.id.tv_num);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        // The badge text is kept because it may be a number or "9+", and the expected badge after
        // adding is worked out from it.
        final String lines = badge.getText().toString();
        // Lot counts of skus 1031 and 1033 before adding; after adding they must have grown by 2
        // and 1.
        int mint400 = lotsInCart(1031);
        int mint750 = lotsInCart(1033);

        // Reached from add-to-cart, product 103's sheet is the two-page SKU_2Fragment with buy-now
        // hidden.
        DialogFragment sheet = tapUntilSheet(detail, R.id.tv_add_shopcart, "skushow");
        assertTrue(sheet instanceof SKU_2Fragment);
        View root = sheet.getView();
        assertEquals(View.GONE, root.findViewById(R.id.tv_buy_immediately).getVisibility());
        ViewPager pages = (ViewPager) root.findViewById(R.id.vp_sku);
        CollectFragmentPagerAdapter adapter = (CollectFragmentPagerAdapter) pages.getAdapter();
        assertEquals(2, adapter.getCount());
        // Each page's list is found in the fragment the pager adapter returns for that page; row 0
        // on page 0 gets two presses.
        RecyclerView ml400 = (RecyclerView) adapter.getItem(0).getView().findViewById(R.id.rv_sku);
        press(ml400, 0, R.id.tv_buy_add);
        press(ml400, 0, R.id.tv_buy_add);
        // frame() follows the page switch, and only then is the second page's list looked up.
        pages.setCurrentItem(1);
        frame();
        RecyclerView ml750 = (RecyclerView) adapter.getItem(1).getView().findViewById(R.id.rv_sku);
        press(ml750, 0, R.id.tv_buy_add);
        // Counts are in lots while the total is in pieces: two lots of 1031 and one of 1033 show
        // "共6件".
        assertEquals("共6件", text(root, R.id.tv_total_count).getText().toString());
        assertEquals("¥209.60", text(root, R.id.tv_total_price).getText().toString());

        text(root, R.id.tv_add2shopcart).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "加入进货单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(mint400 + 2, lotsInCart(1031));
        assertEquals(mint750 + 1, lotsInCart(1033));
        // Two skus make two cart lines, so the badge grows by 2 and shows "9+" from 10 on, e.g.
        // "8" turns to "9+" and "3" to "5"; "9+" is tested first so parseInt never gets it.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getText().toString().equals(lines.equals("9+") || Integer.parseInt(lines) + 2 >= 10 ? "9+" : Integer.parseInt(lines) + 2 + "");
            }
        });

        assertFalse(collected(103));
        // A first tap collects and a second uncollects, and each is checked both on the button
        // label and in the server rows.
        click(detail, R.id.tv_collect);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已收藏".equals(text(detail.getWindow().getDecorView(), R.id.tv_collect).getText().toString());
            }
        });
        assertTrue(collected(103));
        click(detail, R.id.tv_collect);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏".equals(text(detail.getWindow().getDecorView(), R.id.tv_collect).getText().toString());
            }
        });
        assertFalse(collected(103));
    }

    @Test
    public void buyNowOpensConfirmationWithThePickedLots() {
        GoodDetailActivity detail = openProduct(102);
        DialogFragment sheet = tapUntilSheet(detail, R.id.tv_buy_immediately, "skushow");
        // Reached from buy-now, product 102's sheet is the single-list SKU_1Fragment with
        // add-to-cart hidden.
        assertTrue(sheet instanceof SKU_1Fragment);
        View root = sheet.getView();
        assertEquals(View.GONE, root.findViewById(R.id.tv_add2shopcart).getVisibility());
        RecyclerView skus = (RecyclerView) root.findViewById(R.id.rv_product_sku);
        // One press on row 1, which is sku 1022 in the checks below.
        press(skus, 1, R.id.tv_buy_add);
        click(root, R.id.tv_buy_immediately);

        // Checkout gets type "0" and an "info" JSON array with a single line, skuid 1022 and
        // cartnumber 1; confirmedPieces then gives 6, so one lot of 1022 is six pieces, and the
        // sheet must be gone.
        Intent confirm = expectStarted(CheckOrderActivity.class);
        assertEquals("0", confirm.getStringExtra("type"));
        JsonArray lines = new JsonParser().parse(confirm.getStringExtra("info")).getAsJsonArray();
        assertEquals(1, lines.size());
        JsonObject line = lines.get(0).getAsJsonObject();
        assertEquals(1022, line.get("skuid").getAsInt());
        assertEquals(1, line.get("cartnumber").getAsInt());
        assertFalse(sheet.isAdded());
        assertEquals(6, confirmedPieces(confirm, 1022));
    }

    @Test
    public void pageGetsTheProductAndItsHandlersOpenTheSheetAndLinkedScreens() {
        final GoodDetailActivity detail = openProduct(106);
        final WebView web = (WebView) detail.findViewById(R.id.wv_base);
        // The loaded page must end with the view path, pdid=106 and areacode=310100.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/glProduct/a/view.html?pdid=106&areacode=310100"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // chooseSku is called again on every check that finds no "skushow" sheet, until one is
        // added.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                if (detail.getSupportFragmentManager().findFragmentByTag("skushow") != null) {
                    return true;
                }
                bridge(web, "chooseSku", "{}");
                return false;
            }
        });
        idle();
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("skushow")).getView();
        // Opened from the page, the sheet shows both buttons, unlike the add-to-cart and buy-now
        // paths.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_add2shopcart).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_buy_immediately).getVisibility());

        // Each bridge handler takes a JSON argument and starts its screen with the id as a string
        // extra: pdid for the product and group screens, brid as "id" for the brand.
        bridge(web, "openProduct", "{\"pdid\":101}");
        assertEquals("101", expectStarted(GoodDetailActivity.class).getStringExtra("pdid"));
        bridge(web, "openBrand", "{\"brid\":1}");
        assertEquals("1", expectStarted(BrandDetailActivity.class).getStringExtra("id"));
        bridge(web, "openGroup", "{\"pdid\":106}");
        assertEquals("106", expectStarted(GroupProductActivity.class).getStringExtra("pdid"));
    }

    @Test
    public void sheetCountsStayWithinWholeLotsInStockAndAnEmptyPickIsRefused() {
        // Stock 13 is set on sku 1022 in the server's products; at six pieces a lot only two whole
        // lots fit (12 pieces), so the third press changes nothing and plus is disabled.
        for (JsonObject p : rows("products")) {
            for (JsonElement k : p.getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("skuid").getAsInt() == 1022) {
                    k.getAsJsonObject().addProperty("stock", 13);
                }
            }
        }
        GoodDetailActivity detail = openProduct(102);
        View root = tapUntilSheet(detail, R.id.tv_add_shopcart, "skushow").getView();
        RecyclerView skus = (RecyclerView) root.findViewById(R.id.rv_product_sku);
        for (int i = 0; i < 3; i++) {
            press(skus, 1, R.id.tv_buy_add);
        }
        assertEquals("2", ((TextView) inRow(skus, 1, R.id.tv_count)).getText().toString());
        assertFalse(inRow(skus, 1, R.id.tv_buy_add).isEnabled());
        assertEquals("共12件", text(root, R.id.tv_total_count).getText().toString());
        // ¥264.00 over 12 pieces is ¥22.00 a piece.
        assertEquals("¥264.00", text(root, R.id.tv_total_price).getText().toString());
        // Three presses from 2 reach 0 with one to spare; at 0 minus is disabled and plus is
        // enabled again.
        for (int i = 0; i < 3; i++) {
            press(skus, 1, R.id.tv_buy_sub);
        }
        assertEquals("0", ((TextView) inRow(skus, 1, R.id.tv_count)).getText().toString());
        assertFalse(inRow(skus, 1, R.id.tv_buy_sub).isEnabled());
        assertTrue(inRow(skus, 1, R.id.tv_buy_add).isEnabled());

        // An empty pick is refused by the "请选择商品" toast, the sheet stays added and the server's
        // cart keeps the same number of rows.
        int lines = rows("cart").size();
        click(root, R.id.tv_add2shopcart);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("skushow").isAdded());
        assertEquals(lines, rows("cart").size());
    }

    @Test
    public void soldOutAndOffShelfProductsOfferNoBuying() {
        // Both products are opened without openProduct; 104 must show "已售罄" and 105 "已失效", and
        // each hides both buying buttons.
        for (int pdid : new int[]{104, 105}) {
            login();
            final GoodDetailActivity detail = open("mk://good_detail/" + pdid);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // Here closeLoading is sent on every check, not once, until tv_noop is
                    // visible.
                    bridge((WebView) detail.findViewById(R.id.wv_base), "closeLoading", "null");
                    return detail.findViewById(R.id.tv_noop).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(pdid == 104 ? "已售罄" : "已失效", text(detail.getWindow().getDecorView(), R.id.tv_noop).getText().toString());
            assertEquals(View.GONE, detail.findViewById(R.id.tv_add_shopcart).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.tv_buy_immediately).getVisibility());
        }
    }

    /**
     * Clicks inside a given root, such as the sheet, instead of the activity; performClick returns
     * true only when a click listener ran, so a button without one fails the test, and idling
     * follows.
     */
    private void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }
}
