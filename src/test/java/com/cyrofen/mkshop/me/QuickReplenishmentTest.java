/*
 * Logs the seeded user in, opens the quick-replenishment list and drives it through a brand
 * filter, a name search, a search with no match and a refused load. It also adds a product to the
 * cart through its SKU sheet. openQuick and search both end in awaitList, so the adapter's data is
 * read only after a load has finished. The quick and list fields are set by openQuick and shared
 * by the helpers. aRefusedListSaysWhy sets quick itself and never uses list.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.homepage.BoltingActivity;
import com.cyrofen.mkshop.me.adapter.QuickReplenishmentAdapter;
import com.cyrofen.mkshop.model.QuickProductModel;
import com.cyrofen.mkshop.order.BuyingTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: the products bought before, narrowed by brand and name, go back into the cart. */
public class QuickReplenishmentTest extends BuyingTest {
    /**
     * Set per test, by openQuick or directly; awaitList, adapter and search read them, so they
     * must be set first.
     */
    private QuickReplenishmentActivity quick;
    private RecyclerView list;

    private void openQuick() {
        login();
        quick = open("mk://quickreplenishment");
        list = (RecyclerView) quick.findViewById(R.id.rv_good_list);
        awaitList();
    }

    private void awaitList() {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The list counts as loaded once the error layout is gone.
                return quick.findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        frame();
    }

    private QuickReplenishmentAdapter adapter() {
        return (QuickReplenishmentAdapter) list.getAdapter();
    }

    private void search(String name) {
        EditText search = (EditText) quick.findViewById(R.id.et_search);
        search.setText(name);
        // Fires the search action on the field as the keyboard's search key would, then waits for
        // the reloaded list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitList();
    }

    @Test
    public void narrowsBoughtProductsByBrandAndNameAndAddsOneToTheCart() {
        openQuick();
        // More than one product is needed for the brand filter below to narrow anything.
        assertTrue(adapter().getData().size() > 1);

        click(quick, R.id.select_brand);
        Intent request = expectStarted(BoltingActivity.class);
        BoltingActivity brands = launch(request);
        RecyclerView brandList = (RecyclerView) brands.findViewById(R.id.rv_bolting);
        int at = 0;
        while (!"爱果园".equals(((TextView) inRow(brandList, at, R.id.tv_bolt_name)).getText().toString())) {
            at++;
        }
        tap(inRow(brandList, at, R.id.tv_bolt_name));
        click(brands, R.id.btn_ok);
        // The brand screen is built by hand, so its result is passed back to quick with the same
        // request intent it was started with.
        shadowOf(quick).receiveResult(request, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        awaitList();
        assertEquals("爱果园", ((TextView) quick.findViewById(R.id.select_brand)).getText().toString());
        for (QuickProductModel product : adapter().getData()) {
            assertEquals("爱果园", product.brname);
        }

        // The search runs inside the brand filter; together they are expected to leave one
        // product.
        search("早餐");
        assertEquals(1, adapter().getData().size());
        assertEquals("早餐组合", ((TextView) inRow(list, 0, R.id.tv_product_name)).getText().toString());
        assertEquals("爱果园", ((TextView) inRow(list, 0, R.id.tv_product_brand)).getText().toString());

        // Records how many lots of product 1061 are in the cart now. Two presses of the first SKU
        // row's add button should raise the count by exactly 2.
        int lots = lotsInCart(1061);
        tap(inRow(list, 0, R.id.tv_add_shopcart));
        // Waits for the sheet tagged "skuShow", then idles so its view exists before it is read.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return quick.getSupportFragmentManager().findFragmentByTag("skuShow") != null;
            }
        });
        idle();
        DialogFragment sheet = (DialogFragment) quick.getSupportFragmentManager().findFragmentByTag("skuShow");
        assertTrue(sheet instanceof SKU_1Fragment);
        RecyclerView skus = (RecyclerView) sheet.getView().findViewById(R.id.rv_product_sku);
        press(skus, 0, R.id.tv_buy_add);
        press(skus, 0, R.id.tv_buy_add);
        // performClick returns true only when the button has a click listener, so this fails if
        // the add button does nothing.
        assertTrue(sheet.getView().findViewById(R.id.tv_add2shopcart).performClick());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "加入进货单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(lots + 2, lotsInCart(1061));
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        openQuick();
        search("不存在的商品");
        assertEquals(0, adapter().getData().size());
        // The empty-list message must quote the search word back.
        assertTrue(findText(list, "抱歉，没有找到与“不存在的商品”相关的商品。您可以换个词再试试") != null);
    }

    @Test
    public void aRefusedListSaysWhy() {
        login();
        // The password is changed after login, so the list request is refused and the toast asks
        // to log in.
        for (JsonObject shop : rows("shops")) {
            if (shop.get("spmobile").getAsString().equals(PHONE)) {
                shop.addProperty("password", "changed elsewhere");
            }
        }
        quick = open("mk://quickreplenishment");
        awaitList();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
