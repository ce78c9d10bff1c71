/*
 * Checks that the tab bar swaps the fragment in fl_content and its selected state. After each
 * click it waits for the looper, compares the fragment's class, checks the fragment is shown, and
 * checks that the clicked tab, and only that one, is selected.
 */
package com.cyrofen.mkshop.main;

import android.support.v4.app.Fragment;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6: the main screen opens on the home tab and its tab bar switches home / classification / cart / me. */
public class MainTest extends ScreenTest {

    @Test
    public void tabBarSwitchesTheShownTab() {
        login();
        MainActivity main = open("mk://main");
        assertShown(main, HomepageFragment.class, R.id.tv_tab_homepage);
        click(main, R.id.tv_tab_classification);
        assertShown(main, ClassificationFragment.class, R.id.tv_tab_classification);
        click(main, R.id.tv_tab_purchases);
        assertShown(main, PurchasesFragment.class, R.id.tv_tab_purchases);
        click(main, R.id.tv_tab_me);
        assertShown(main, MeFragment.class, R.id.tv_tab_me);
        click(main, R.id.tv_tab_homepage);
        assertShown(main, HomepageFragment.class, R.id.tv_tab_homepage);
    }

    private void assertShown(MainActivity main, Class<? extends Fragment> type, int tab) {
        // Idles first so the fragment transaction started by the click has run before fl_content
        // is read.
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals(type, shown.getClass());
        assertTrue(shown.getView().isShown());
        // Each of the four tabs must be selected exactly when it is the expected one, so a second
        // selected tab also fails.
        for (int id : new int[]{R.id.tv_tab_homepage, R.id.tv_tab_classification, R.id.tv_tab_purchases, R.id.tv_tab_me}) {
            assertEquals(id == tab, main.findViewById(id).isSelected());
        }
    }
}
