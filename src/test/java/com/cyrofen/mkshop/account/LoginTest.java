/*
 * Drives the login screen and the launcher's automatic login against the in-process shop server.
 * loginWith opens login through the router, types both fields and taps login. reviewDetails
 * launches the review screen and waits until the review result is shown. splashWithSaved stores
 * credentials in the setting preferences, runs the launcher and returns whichever screen it starts
 * once the server has answered.
 */
package com.cyrofen.mkshop.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrofen.mkshop.MainActivity;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.SplashActivity;
import com.cyrofen.mkshop.util.EncyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: log in with the MD5 password; the approved shop passes review details into the mall, later starts log in by themselves. */
public class LoginTest extends ScreenTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = open("mk://login");
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    private ReviewDetailsActivity reviewDetails(Intent intent) {
        final ReviewDetailsActivity review = launch(intent);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The decision text is empty until the review answer arrives, so a non-empty text
                // shows the screen has loaded.
                return ((TextView) review.findViewById(R.id.tv_final_decision)).getText().length() > 0;
            }
        });
        return review;
    }

    @Test
    public void approvedShopLogsInThroughReviewDetailsIntoTheMall() {
        LoginActivity login = loginWith(PHONE, PASSWORD);
        ReviewDetailsActivity review = reviewDetails(expectStarted(ReviewDetailsActivity.class));
        assertEquals("审核通过", ((TextView) review.findViewById(R.id.tv_final_decision)).getText().toString());
        assertEquals("上海便民商贸有限公司", ((TextView) review.findViewById(R.id.tv_company_name)).getText().toString());
        Context setting = app();
        // A successful login stores the phone and the MD5 of the password, not the password
        // itself.
        assertEquals(PHONE, setting.getSharedPreferences("setting", 0).getString("username", null));
        assertEquals(EncyUtils.MD5(PASSWORD), setting.getSharedPreferences("setting", 0).getString("password", null));

        Button next = (Button) review.findViewById(R.id.btn_next);
        assertEquals("进入直供宝商城", next.getText().toString());
        click(review, R.id.btn_next);
        expectStarted(MainActivity.class);
        // After the mall opens, isenter is true and the login screen is finishing.
        assertTrue(setting.getSharedPreferences("setting", 0).getBoolean("isenter", false));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = loginWith(PHONE, "wrong1");
        // The refusal comes back from the server on a background thread, so the test waits for any
        // toast before checking its text.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginIsRefusedWhileAFieldIsEmpty() {
        LoginActivity login = open("mk://login");
        View button = login.findViewById(R.id.btn_login);
        // The button is enabled only while both fields hold text, and clearing either one disables
        // it again.
        assertFalse(button.isEnabled());
        type(login, R.id.et_username, PHONE);
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, PASSWORD);
        assertTrue(button.isEnabled());
        type(login, R.id.et_username, "");
        assertFalse(button.isEnabled());
    }

    @Test
    public void backLabelClosesLogin() {
        LoginActivity login = open("mk://login");
        click(login, R.id.tv_back);
        assertTrue(login.isFinishing());
    }

    private Intent splashWithSaved(String phone, String password) {
        app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isfirst", false).putBoolean("isenter", true)
                .putString("username", phone).putString("password", EncyUtils.MD5(password)).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of looper time let the launcher's delayed start run before the test waits
        // for the login answer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextStartedAfterAnswer();
    }

    private Intent nextStartedAfterAnswer() {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Unlike expectStarted, this takes the first started intent of any class, so the
                // caller checks where the launcher went.
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    @Test
    public void splashLogsTheSavedUserInToTheMallOnlyWhenApproved() {
        assertEquals(MainActivity.class.getName(), splashWithSaved(PHONE, PASSWORD).getComponent().getClassName());

        // The second phone is not sent into the mall; it gets review details, with spid 2002
        // passed along.
        Intent review = splashWithSaved("13900000002", "123456");
        assertEquals(ReviewDetailsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("2002", review.getStringExtra("spid"));

        // A saved password that no longer matches falls back to login and shows the server's error
        // toast.
        assertEquals(LoginActivity.class.getName(), splashWithSaved(PHONE, "changed1").getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
