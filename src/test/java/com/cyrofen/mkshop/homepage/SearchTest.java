/*
 * Checks product search from the search screen through the results list and the three filter
 * screens, against the products in the test server's state. Most tests open results with a keyword
 * intent and wait for the first answer with firstNames. They then open screening with screen,
 * change it, and confirm with apply, which delivers the screening result back by hand and waits
 * for the next answer. screen stores the request intent in screenRequest and apply uses it, so
 * apply must follow a screen call on the same results.
 */
package com.cyrofen.mkshop.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.model.search.SearchProductModel;
import com.cyrofen.mkshop.util.SearchUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: search screen → results; filters (ScreeningActivity, BoltingActivity, BoltingAttributeActivity) narrow them; paging. */
public class SearchTest extends ScreenTest {
    /**
     * Holds only the latest screening request; apply delivers the result against it so it matches
     * the request that opened the page.
     */
    private Intent screenRequest;

    @Test
    public void keywordFindsProductsAndPriceFilterNarrowsThem() {
        login();
        SearchActivity search = open("mk://search");
        final RecyclerView hot = (RecyclerView) search.findViewById(R.id.rv_hot);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Hot words load asynchronously, and three are expected.
                return hot.getAdapter().getItemCount() == 3;
            }
        });
        assertNotNull(findText(hot, "薯片"));
        ((EditText) search.findViewById(R.id.et_search)).setText("洗发水");
        click(search, R.id.tv_search);
        Intent started = expectStarted(SearchResultActivity.class);
        // The typed word travels to the results screen in the search extra.
        assertEquals("洗发水", started.getStringExtra("search"));

        SearchResultActivity result = launch(started);
        assertEquals(Arrays.asList("洗发水", "洗发水买赠装"), firstNames(result));
        ScreeningActivity screening = screen(result);
        ((EditText) screening.findViewById(R.id.et_max_amount)).setText("40");
        assertEquals(Arrays.asList("洗发水"), apply(result, screening));
    }

    @Test
    public void wordWithNoMatchShowsTheEmptyViewAndANewWordSearchesAgain() {
        login();
        SearchResultActivity result = launch(results("榴莲"));
        final View root = result.getWindow().getDecorView();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The empty view quotes the word that was searched for.
                return findText(root, "抱歉，没有找到与“榴莲”相关的商品。您可以换个词再试试") != null;
            }
        });
        assertEquals(0, data(result).size());
        EditText box = (EditText) result.findViewById(R.id.et_search);
        box.setText("薯片");
        // Fires the keyboard search action directly, which starts a new search from the results
        // screen itself.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("薯片"), firstNames(result));
    }

    @Test
    public void emptyBoxSearchesTheDefaultKeywordAndHistoryKeepsLatestFirst() {
        login();
        // Built with no saved keywords yet, so an empty box has nothing to fall back on and only
        // the prompt toast appears.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Once a keyword is saved, an empty box searches that keyword instead of showing the
        // prompt.
        SearchUtil.saveKeyword(app(), "矿泉水");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search = controller.get();
        click(search, R.id.tv_search);
        assertEquals("矿泉水", expectStarted(SearchResultActivity.class).getStringExtra("search"));
        ((EditText) search.findViewById(R.id.et_search)).setText("薯片");
        click(search, R.id.tv_search);
        ((EditText) search.findViewById(R.id.et_search)).setText("矿泉水");
        click(search, R.id.tv_search);
        // The history list is checked after a pause and resume, which refreshes it after the
        // searches above.
        controller.pause().resume();
        idle();
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_history);
        // Three searches over two words give two entries: the repeated word moves to the front
        // instead of being added twice.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("矿泉水", ((TextView) history.getChildAt(0).findViewById(R.id.tv_word)).getText().toString());
        assertEquals("薯片", ((TextView) history.getChildAt(1).findViewById(R.id.tv_word)).getText().toString());
        click(search, R.id.tv_clear_history);
        // Clearing hides the whole history section.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void brandPickedInTheListNarrowsAndResetWidensAgain() {
        login();
        SearchResultActivity result = launch(results(""));
        // An empty keyword matches all six products.
        assertEquals(6, firstNames(result).size());
        ScreeningActivity screening = screen(result);
        click(screening, R.id.rl_brand);
        Intent pick = expectStarted(BoltingActivity.class);
        assertEquals(BoltingActivity.BRAND_NAME, pick.getStringExtra("state"));
        BoltingActivity bolt = launch(pick);
        // The brand list offers 不限 alongside the brands.
        assertNotNull(findText(bolt.findViewById(R.id.rv_bolting), "不限"));
        tap(findText(bolt.findViewById(R.id.rv_bolting), "百饮"));
        click(bolt, R.id.btn_ok);
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the screening page by hand.
        shadowOf(screening).receiveResult(pick, Activity.RESULT_OK, shadowOf(bolt).getResultIntent());
        assertEquals("百饮", ((TextView) screening.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals(Arrays.asList("矿泉水550ml"), apply(result, screening));

        // A reopened screening page still shows the brand chosen before.
        ScreeningActivity again = screen(result);
        assertEquals("百饮", ((TextView) again.findViewById(R.id.tv_brand)).getText().toString());
        click(again, R.id.btn_reset);
        assertEquals("不限", ((TextView) again.findViewById(R.id.tv_brand)).getText().toString());
        // Reset puts the brand back to 不限, and the search widens to all six again.
        assertEquals(6, apply(result, again).size());
    }

    @Test
    public void typePickedNarrowsAndUnlimitedTypeFallsBackToTheEntrysType() {
        login();
        // Results opened for type 10 named 食品 show that name as the title and list only that
        // type's four products.
        SearchResultActivity result = launch(new Intent(app(), SearchResultActivity.class).putExtra("ptid", "10").putExtra("ptname", "食品"));
        assertEquals("食品", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("矿泉水550ml", "苹果汁", "薯片", "早餐组合"), firstNames(result));
        assertEquals(Arrays.asList("矿泉水550ml", "苹果汁"), apply(result, pickType(screen(result), "饮料")));
        // Choosing 不限 for the type does not widen to all six products; it falls back to the
        // entry's own type.
        assertEquals(Arrays.asList("矿泉水550ml", "苹果汁", "薯片", "早餐组合"), apply(result, pickType(screen(result), "不限")));
    }

    /**
     * Opens the type picker from screening, taps the named entry, confirms, hands the result back
     * and checks the label. It returns the same screening page so the caller can pass it to apply.
     */
    private ScreeningActivity pickType(ScreeningActivity screening, String name) {
        click(screening, R.id.rl_type);
        Intent pick = expectStarted(BoltingActivity.class);
        assertEquals(BoltingActivity.TYPE_NAME, pick.getStringExtra("state"));
        BoltingActivity bolt = launch(pick);
        tap(findText(bolt.findViewById(R.id.rv_bolting), name));
        click(bolt, R.id.btn_ok);
        shadowOf(screening).receiveResult(pick, Activity.RESULT_OK, shadowOf(bolt).getResultIntent());
        assertEquals(name, ((TextView) screening.findViewById(R.id.tv_type)).getText().toString());
        return screening;
    }

    @Test
    public void checkedAttributeValueNarrowsResults() {
        login();
        SearchResultActivity result = launch(results(""));
        // Only waits for the first answer; the names themselves are not needed.
        firstNames(result);
        ScreeningActivity screening = screen(result);
        click(screening, R.id.rl_attribute);
        Intent pick = expectStarted(BoltingAttributeActivity.class);
        BoltingAttributeActivity bolt = launch(pick);
        ExpandableListView list = (ExpandableListView) bolt.findViewById(R.id.elv_pa);
        // The first group is expanded and idled so its values are laid out before one is searched
        // for.
        list.expandGroup(0);
        idle();
        ((View) findText(list, "箱装").getParent()).findViewById(R.id.cb_name).performClick();
        idle();
        click(bolt, R.id.btn_ok);
        shadowOf(screening).receiveResult(pick, Activity.RESULT_OK, shadowOf(bolt).getResultIntent());
        assertEquals("箱装", ((TextView) screening.findViewById(R.id.tv_attribute)).getText().toString());
        // Only products carrying the 箱装 value remain.
        assertEquals(Arrays.asList("苹果汁", "薯片", "早餐组合"), apply(result, screening));
    }

    @Test
    public void priceTabSortsUpThenDown() {
        login();
        SearchResultActivity result = launch(results(""));
        firstNames(result);
        // The list object from before the tap is kept so nextNames can tell when it has been
        // replaced.
        List<SearchProductModel> before = data(result);
        click(result, R.id.tv_screen_price);
        // The first tap sorts by rising price and the second by falling price; the second order is
        // the first reversed.
        assertEquals(Arrays.asList("矿泉水550ml", "薯片", "苹果汁", "洗发水", "洗发水买赠装", "早餐组合"), nextNames(result, before));
        before = data(result);
        click(result, R.id.tv_screen_price);
        assertEquals(Arrays.asList("早餐组合", "洗发水买赠装", "洗发水", "苹果汁", "薯片", "矿泉水550ml"), nextNames(result, before));
    }

    @Test
    public void fullPageLoadsTheNextAndShortPageStops() {
        JsonArray products = TestMyApplication.server.state().getAsJsonArray("products");
        List<JsonObject> added = new ArrayList<>();
        // Adds twelve products named 分页品0 to 分页品11, with pdid 9100+i and skuid 91000+i so no two
        // share an id. For example, i = 11 gives pdid 9111 and skuid 91011.
        for (int i = 0; i < 12; i++) {
            JsonObject p = new JsonParser().parse("{\"pdid\": " + (9100 + i) + ", \"pdname\": \"分页品" + i + "\", \"brid\": \"2\", \"ptid\": \"11\","
                    + " \"pdstate\": \"3\", \"pdunit\": \"瓶\", \"profit\": 0.1, \"salecount\": 1, \"sku_type\": 1, \"pavids\": [],"
                    + " \"skus\": [{\"skuid\": " + (91000 + i) + ", \"price\": 1.0, \"moq\": 1, \"stock\": 10}]}").getAsJsonObject();
            added.add(p);
            products.add(p);
        }
        try {
            login();
            final SearchResultActivity result = launch(results("分页品"));
            // Ten per page, so the first page is full and not yet marked as the end.
            assertEquals(10, firstNames(result).size());
            assertFalse(result.isEnd);
            RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_search_result);
            // Scrolling to the last row asks for the second page. It holds the remaining two, and
            // being short it sets isEnd.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return result.isEnd;
                }
            });
            List<String> names = names(result);
            assertEquals(12, names.size());
            assertEquals("分页品11", names.get(11));
        } finally {
            for (JsonObject p : added) {
                // The added products are removed again whatever the outcome, so later tests see
                // the original products.
                products.remove(p);
            }
        }
    }

    @Test
    public void refusedRequestsShowTheMessageAndAFooterThatRetries() {
        // With these copies the empty search fills a whole first page of ten, as asserted below.
        copyFirstProduct(4);
        login();
        final SearchResultActivity result = launch(results(""));
        assertEquals(10, firstNames(result).size());
        refuseNextPageThenRetry((RecyclerView) result.findViewById(R.id.rv_search_result));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result.isEnd;
            }
        });
        // The retry brings nothing beyond the ten already shown, and paging ends.
        assertEquals(10, names(result).size());

        // With shops replaced by an empty array, the next request is refused with the login
        // prompt.
        TestMyApplication.server.state().add("shops", new JsonArray());
        // The count is taken first, so the wait ends on a new toast even if its text matches an
        // earlier one.
        final int toasts = ShadowToast.shownToastCount();
        click(result, R.id.tv_screen_sale);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    private Intent results(String keyword) {
        return new Intent(app(), SearchResultActivity.class).putExtra("search", keyword);
    }

    /**
     * Collects each item's pdname in adapter order.
     */
    private static List<String> names(SearchResultActivity result) {
        List<String> names = new ArrayList<>();
        for (Object item : ((SearchResultAdapter) ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter()).getData()) {
            names.add(((SearchProductModel) item).pdname);
        }
        return names;
    }

    /**
     * Returns whatever list getData gives; nextNames compares such lists by reference.
     */
    private static List<SearchProductModel> data(SearchResultActivity result) {
        return ((SearchResultAdapter) ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter()).getData();
    }

    /** Waits for the first answer of a search that finds something and returns the names shown. */
    private List<String> firstNames(final SearchResultActivity result) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !data(result).isEmpty();
            }
        });
        return names(result);
    }

    /** Waits for the answer that replaces the results shown before and returns the names now shown. */
    private List<String> nextNames(final SearchResultActivity result, final List<SearchProductModel> before) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Compares by reference, so the wait ends when the adapter holds a different list
                // object, whatever its contents.
                return data(result) != before;
            }
        });
        return names(result);
    }

    /** Opens the screening page from the results. */
    private ScreeningActivity screen(SearchResultActivity result) {
        click(result, R.id.tv_screening);
        // The intent is kept in screenRequest for apply, which must deliver the screening result
        // against it.
        screenRequest = expectStarted(ScreeningActivity.class);
        return launch(screenRequest);
    }

    /** Confirms the screening page and returns the results the server sends for it. */
    private List<String> apply(SearchResultActivity result, ScreeningActivity screening) {
        List<SearchProductModel> before = data(result);
        click(screening, R.id.btn_ok);
        // The screening page's result intent is delivered to the results screen under
        // screenRequest, as the framework would on return.
        shadowOf(result).receiveResult(screenRequest, Activity.RESULT_OK, shadowOf(screening).getResultIntent());
        return nextNames(result, before);
    }
}
