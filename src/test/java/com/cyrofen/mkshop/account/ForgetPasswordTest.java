/*
 * Walks the forgotten-password flow against the in-process shop server: request an SMS code, enter
 * it, set a new password, then log in with it. Each step types into fields by id, clicks, and
 * waits with expectStarted for the next screen before launching it. ScreenTest puts back the
 * server's store after the test, undoing both addShop and the password change.
 */
package com.cyrofen.mkshop.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.util.EncyUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;

/** J4: phone and SMS code, a new password, and the new password logs in. */
public class ForgetPasswordTest extends ScreenTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** An approved shop of this test's own, so changing its password touches no seed row. */
    private static void addShop(String phone, String id) {
        // Ids come from prefixing 1 and 2 to the given id, so id 401 gives userid 1401 and spid
        // 2401. The password is stored as the lower-case MD5 of the test password.
        JsonObject shop = new JsonObject();
        shop.addProperty("userid", "1" + id);
        shop.addProperty("spid", "2" + id);
        shop.addProperty("spmobile", phone);
        shop.addProperty("password", EncyUtils.MD5("123456").toLowerCase());
        shop.addProperty("spstate", "1");
        shop.addProperty("agid", "1");
        TestMyApplication.server.state().getAsJsonArray("shops").add(shop);
    }

    @Test
    public void codeThenNewPasswordAndTheNewPasswordLogsIn() {
        final String phone = "13711110401";
        addShop(phone, "401");
        ForgetPasswordActivity forget = open("mk://forget_password");
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.tv_obtain_auth_code);
        // The code request is answered on a background thread, so the loop idles until the server
        // has recorded a code for this phone.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShopServer.lastCode(phone) != null;
            }
        });
        type(forget, R.id.et_auth_code, ShopServer.lastCode(phone));
        click(forget, R.id.btn_next);

        Intent resetIntent = expectStarted(ResetPasswordActivity.class);
        assertEquals(phone, resetIntent.getStringExtra("phone"));
        ResetPasswordActivity reset = launch(resetIntent);
        type(reset, R.id.et_password, "new4321");
        type(reset, R.id.et_password_affirm, "new4321");
        click(reset, R.id.btn_finish);

        LoginActivity login = launch(expectStarted(LoginActivity.class));
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "new4321");
        click(login, R.id.btn_login);
        final ReviewDetailsActivity review = launch(expectStarted(ReviewDetailsActivity.class));
        // The phone field is filled from a server answer, so it stays empty until that answer
        // arrives.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) review.findViewById(R.id.tv_phone)).getText().length() > 0;
            }
        });
        assertEquals(phone, ((TextView) review.findViewById(R.id.tv_phone)).getText().toString());
    }
}
