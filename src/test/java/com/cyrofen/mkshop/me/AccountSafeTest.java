/*
 * Drives the account-safety flows against the test server with a freshly added shop. Codes are
 * read back from ShopServer.lastCode for the number they were sent to. Screens started by a click
 * are caught with expectStarted and then launched by hand. Server-side effects are checked on the
 * shop's JsonObject, which the asserts expect to change as the server handles each request.
 * sendCode is shared by all tests: it clicks a code button and waits until the button locks.
 */
package com.cyrofen.mkshop.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.account.LoginActivity;
import com.cyrofen.mkshop.account.ResetPasswordActivity;
import com.cyrofen.mkshop.util.EncyUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: account safety — the phone is changed with codes to the old and the new number, and the password is changed. */
public class AccountSafeTest extends OwnShopTest {

    @Test
    public void phoneIsChangedWithCodesToOldAndNewNumber() {
        JsonObject shop = addShop();
        login(shop);
        String oldPhone = shop.get("spmobile").getAsString();
        // A second number, used below as the phone the account is moved to.
        String newPhone = freePhone("1366666");
        AccountSafeActivity safe = open("mk://account_safe");
        assertEquals(oldPhone, text(safe, R.id.tv_cellphone));
        click(safe, R.id.rl_modify_phone);
        // One screen class serves both the phone and the password flow; the title checked next
        // tells which one opened.
        ModifyPhoneActivity verify = launch(expectStarted(ModifyPhoneActivity.class));
        assertEquals("绑定新手机", text(verify, R.id.tv_title));
        sendCode(verify, R.id.tv_auth_code);
        ((TextView) verify.findViewById(R.id.et_auth_code)).setText(ShopServer.lastCode(oldPhone));
        click(verify, R.id.btn_next);

        BindNewPhoneActivity bind = launch(expectStarted(BindNewPhoneActivity.class));
        ((TextView) bind.findViewById(R.id.et_phone)).setText(newPhone);
        sendCode(bind, R.id.tv_obtain_auth_code);
        ((TextView) bind.findViewById(R.id.et_auth_code)).setText(ShopServer.lastCode(newPhone));
        click(bind, R.id.btn_complete);
        AccountSafeActivity after = launch(expectStarted(AccountSafeActivity.class));
        // The server's shop record itself now carries the new number.
        assertEquals(newPhone, shop.get("spmobile").getAsString());
        assertEquals(newPhone, text(after, R.id.tv_cellphone));
    }

    @Test
    public void passwordIsChangedWithACodeToThePhone() {
        JsonObject shop = addShop();
        login(shop);
        String phone = shop.get("spmobile").getAsString();
        AccountSafeActivity safe = open("mk://account_safe");
        click(safe, R.id.rl_modify_password);
        ModifyPhoneActivity verify = launch(expectStarted(ModifyPhoneActivity.class));
        assertEquals("修改登录密码", text(verify, R.id.tv_title));
        sendCode(verify, R.id.tv_auth_code);
        ((TextView) verify.findViewById(R.id.et_auth_code)).setText(ShopServer.lastCode(phone));
        click(verify, R.id.btn_next);

        // The password flow hands on the verified phone as an extra instead of opening the bind
        // screen.
        Intent reset = expectStarted(ResetPasswordActivity.class);
        assertEquals(phone, reset.getStringExtra("phone"));
        ResetPasswordActivity password = launch(reset);
        ((TextView) password.findViewById(R.id.et_password)).setText("abc12345");
        ((TextView) password.findViewById(R.id.et_password_affirm)).setText("abc12345");
        click(password, R.id.btn_finish);
        expectStarted(LoginActivity.class);
        // The server stores the new password as its MD5 hash.
        assertEquals(EncyUtils.MD5("abc12345"), shop.get("password").getAsString());
    }

    /** Once the server has sent a code, each code button counts down 60 s, locked, then offers a resend. */
    @Test
    public void codeButtonsCountDownThenOfferResend() {
        JsonObject shop = addShop();
        login(shop);
        ModifyPhoneActivity verify = open("mk://modify_phone/modifyphone");
        BindNewPhoneActivity bind = open("mk://bind_new_phone");
        ((TextView) bind.findViewById(R.id.et_phone)).setText(freePhone("1366666"));
        // Each screen is paired by index with its own code button id.
        Activity[] screens = {verify, bind};
        int[] buttons = {R.id.tv_auth_code, R.id.tv_obtain_auth_code};
        for (int i = 0; i < screens.length; i++) {
            TextView button = (TextView) screens[i].findViewById(buttons[i]);
            sendCode(screens[i], buttons[i]);
            // The 25 s step leaves 60 - 25 = 35 on the button; the further 36 s brings the total
            // to 61 s, just past the 60 s count, so the resend text shows.
            assertEquals("60秒", button.getText().toString());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
            assertEquals("35秒", button.getText().toString());
            assertFalse(button.isEnabled());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
            assertEquals("重新获取", button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    /** A wrong code is refused by the server and opens nothing. */
    @Test
    public void wrongCodeOpensNoNextScreen() {
        JsonObject shop = addShop();
        login(shop);
        ModifyPhoneActivity verify = open("mk://modify_phone/modifyphone");
        // Next stays disabled until a code has been typed.
        assertFalse(verify.findViewById(R.id.btn_next).isEnabled());
        sendCode(verify, R.id.tv_auth_code);
        String code = ShopServer.lastCode(shop.get("spmobile").getAsString());
        ((TextView) verify.findViewById(R.id.et_auth_code)).setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(verify.findViewById(R.id.btn_next).isEnabled());
        click(verify, R.id.btn_next);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Nothing is started after the server's refusal.
        assertNull(nextStarted());
    }

    /** The new number needs 11 digits to ask for a code, the right form to be sent, and is refused when registered. */
    @Test
    public void bindNewPhoneRefusesBadNumbersAndCodes() {
        JsonObject shop = addShop();
        login(shop);
        BindNewPhoneActivity bind = open("mk://bind_new_phone");
        TextView phone = (TextView) bind.findViewById(R.id.et_phone);
        TextView code = (TextView) bind.findViewById(R.id.et_auth_code);
        TextView obtain = (TextView) bind.findViewById(R.id.tv_obtain_auth_code);
        // Ten digits leave the code button disabled, and the complete button stays disabled too.
        phone.setText("1366666000");
        code.setText("123456");
        assertFalse(obtain.isEnabled());
        assertFalse(bind.findViewById(R.id.btn_complete).isEnabled());

        // Eleven digits not starting with 1 are refused on the device with a toast. The null
        // lastCode shows no code was sent.
        phone.setText("23666660000");
        click(bind, R.id.tv_obtain_auth_code);
        assertEquals(app().getString(R.string.account_regiser_phone_ok), ShadowToast.getTextOfLatestToast());
        assertNull(ShopServer.lastCode("23666660000"));

        // A number that is already registered is refused by the server, and the button comes back
        // enabled because no countdown started.
        phone.setText(shop.get("spmobile").getAsString());
        click(bind, R.id.tv_obtain_auth_code);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "该手机号已注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(obtain.isEnabled());

        phone.setText(freePhone("1366666"));
        // A five-digit code is refused by the form check, so completing shows a toast and starts
        // nothing.
        code.setText("12345");
        click(bind, R.id.btn_complete);
        assertEquals(app().getString(R.string.account_regiser_sms_auth_code), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** Asks for a code and waits until the server has sent it (the button locks). */
    private void sendCode(Activity screen, int button) {
        final TextView view = (TextView) screen.findViewById(button);
        assertTrue(view.isEnabled());
        click(screen, button);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isEnabled();
            }
        });
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
