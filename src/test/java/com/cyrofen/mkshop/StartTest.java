/*
 * Runs the launcher screen with Robolectric and follows where it goes on a first run and on a
 * later run. startSplash builds SplashActivity and advances the main looper two seconds so that
 * its delayed start fires. expectStarted then waits for the screen that start opened.
 */
package com.cyrofen.mkshop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyrofen.mkshop.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher fades its logo in, then opens the guide on a first run and login on later runs. */
public class StartTest extends ScreenTest {

    private void startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void firstRunPagesTheGuideAndItsLastPageOpensLogin() {
        startSplash();
        GuideActivity guide = launch(expectStarted(GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last of the four pages without a smooth scroll, so one idle() lays that
        // page out.
        pager.setCurrentItem(3, false);
        idle();
        View welcome = null;
        // The pager keeps neighbouring pages as children, in no order tied to position, so the
        // loop looks for the page whose welcome button is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.bt_welcome);
            if (button.getVisibility() == View.VISIBLE) {
                welcome = button;
            }
        }
        welcome.performClick();
        // Tapping the button records that the guide was seen; the later-run test sets the same
        // flag by hand.
        assertFalse(app().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isfirst", true));
        expectStarted(LoginActivity.class);
    }

    @Test
    public void laterRunWithoutSavedUserOpensLogin() {
        app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
        startSplash();
        expectStarted(LoginActivity.class);
    }
}
