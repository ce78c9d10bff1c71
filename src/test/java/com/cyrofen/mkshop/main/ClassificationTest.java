/*
 * Checks the category tab end to end against the test server. Each test logs in, opens the main
 * screen, switches to the classification tab and waits on the looper until the tree and product
 * list have loaded. It then clicks tree rows or the retry views and compares what is displayed.
 * The fields are set by openTab and read by pick, so openTab must run first in any test that calls
 * pick.
 */
package com.cyrofen.mkshop.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.main.adapter.ProductAdapter;
import com.cyrofen.mkshop.model.TypeProductModel;
import com.cyrofen.mkshop.widget.EmptyLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J11: the classification tab shows the category tree; picking a type lists that type's products. */
public class ClassificationTest extends ScreenTest {
    /**
     * Set by openTab; pick reads both the tree and the product adapter, so neither is usable
     * before openTab has run.
     */
    private ExpandableListView tree;
    private ProductAdapter products;
    private RecyclerView list;

    /**
     * Finds the views inside the fragment shown in fl_content, so that fragment must already be
     * the classification one when it runs. It returns only when the tree has two groups and the
     * first product page is non-empty.
     */
    private void openTab() {
        login();
        MainActivity main = open("mk://main");
        click(main, R.id.tv_tab_classification);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        tree = (ExpandableListView) root.findViewById(R.id.elv_type);
        list = (RecyclerView) root.findViewById(R.id.rv_content);
        products = (ProductAdapter) list.getAdapter();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tree.getExpandableListAdapter().getGroupCount() == 2 && products.getData().size() > 0;
            }
        });
    }

    @Test
    public void pickingASmallTypeListsItsProducts() {
        openTab();
        // The first group starts expanded, so flat position 1 is its first child.
        assertTrue(tree.isGroupExpanded(0));
        assertNotNull(findText(tree, "零食"));
        assertEquals(Arrays.asList("饮料", "矿泉水550ml", "苹果汁"), pick(1));
    }

    @Test
    public void pickingABigTypeListsAllItsSmallTypesAndClosesTheOtherGroup() {
        openTab();
        // Position 3 is read as a big-type row: the small-type label is absent, so the name comes
        // from tv_big_type. Picking it opens group 1 and closes group 0.
        assertEquals(Arrays.asList("日化", "洗发水", "洗发水买赠装"), pick(3));
        assertTrue(tree.isGroupExpanded(1));
        assertFalse(tree.isGroupExpanded(0));
    }

    @Test
    public void retryAfterTheTreeFailedToLoadFillsTheTree() {
        login();
        // Points the app at a closed local port so the tree request fails. The old value is kept
        // so it can be put back before the retry.
        String server = System.getProperty("mkshop.server");
        System.setProperty("mkshop.server", "http://127.0.0.1:9/");
        MainActivity main = open("mk://main");
        click(main, R.id.tv_tab_classification);
        View root = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        final EmptyLayout error = (EmptyLayout) root.findViewById(R.id.error_layout);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return error.isLoadError();
            }
        });
        // Restored before the tap, because the retry has to reach the real server to fill the
        // tree.
        System.setProperty("mkshop.server", server);
        assertTrue(error.performClick());
        final ExpandableListView tree = (ExpandableListView) root.findViewById(R.id.elv_type);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tree.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
    }

    @Test
    public void refusedPageMarksTheFooterFailedAndItsTapRetries() {
        // Runs before openTab so the extra products are on the server when the first page is asked
        // for.
        copyFirstProduct(4);
        openTab();
        // A full first page of ten is what lets the list ask for a following page at all.
        assertEquals(10, products.getData().size());
        refuseNextPageThenRetry(list);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The footer text the test waits for is the list's last state after the refused
                // page has been retried.
                return findText(list, "没有更多数据了") != null;
            }
        });
    }

    /** Clicks the tree row at this flat position and returns its name followed by the products then shown. */
    private List<String> pick(int position) {
        // getChildAt counts visible row views, so position matches the flat tree position only
        // while the tree is not scrolled.
        View row = tree.getChildAt(position);
        // Child rows carry tv_small_type and group rows carry tv_big_type, so the present one
        // decides where the name is read.
        String name = ((TextView) row.findViewById(row.findViewById(R.id.tv_small_type) != null
                ? R.id.tv_small_type : R.id.tv_big_type)).getText().toString();
        final List<TypeProductModel> before = products.getData();
        tree.performItemClick(row, position, tree.getItemIdAtPosition(position));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Compares by reference, so the wait ends only once the adapter holds a new list
                // object, not when the old list is changed in place.
                return products.getData() != before;
            }
        });
        List<String> shown = new ArrayList<>();
        shown.add(name);
        for (TypeProductModel p : products.getData()) {
            shown.add(p.pdname);
        }
        return shown;
    }
}
