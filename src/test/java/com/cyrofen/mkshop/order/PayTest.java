/*
 * Tests the pay screen against a bare unpaid order OT15 with pay id PT15, which is added to db()
 * before each test and followed by login. openPay opens the route carrying that pay id and the
 * amount 170.0. Each test toggles cb_default and presses btn_pay, watching whether the button is
 * enabled. installWeChat registers the package com.tencent.mm with Robolectric's package manager,
 * and the second test shows the screen refusing to pay without it.
 */
package com.cyrofen.mkshop.order;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.account.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the pay screen shows the amount, pays only with a method checked, and the order stays unpaid. */
public class PayTest extends BuyingTest {
    /**
     * Kept so tests can change the stored order, as with status 7 below, and check that paying
     * left it unchanged.
     */
    private JsonObject order;
    private PayActivity pay;

    @Before
    public void unpaidOrder() {
        order = new JsonObject();
        order.addProperty("orderid", "OT15");
        order.addProperty("payid", "PT15");
        order.addProperty("userid", "1001");
        order.addProperty("orderstatus", "0");
        db().getAsJsonArray("orders").add(order);
        login();
    }

    private void openPay() {
        pay = open("mk://pay/PT15/170.0/null");
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void payButtonWaitsForTheMethodAndTheOrderStaysUnpaid() {
        installWeChat();
        openPay();
        assertEquals("¥170.00", ((TextView) pay.findViewById(R.id.tv_transaction_amount)).getText().toString());
        // The pay button is enabled only while cb_default is checked: the clicks turn it on, off
        // and on again, leaving it checked for the payment.
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());
        pay.findViewById(R.id.cb_default).performClick();
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        pay.findViewById(R.id.cb_default).performClick();
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());
        pay.findViewById(R.id.cb_default).performClick();

        click(pay, R.id.btn_pay);
        // Pressing pay disables the button until the attempt ends, and the logged false under tag
        // marks that end; the order must still be unpaid, with no paydate.
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());
        idleUntilLogged("tag", "false");
        assertEquals("0", order.get("orderstatus").getAsString());
        assertFalse(order.has("paydate"));
    }

    @Test
    public void payIsRefusedWithoutWeChatAndForAnOrderNoLongerUnpaid() {
        openPay();
        pay.findViewById(R.id.cb_default).performClick();
        click(pay, R.id.btn_pay);
        assertEquals("您还没有安装微信！！！", ShadowToast.getTextOfLatestToast());
        // The refusal toast comes at once, and the button is left disabled.
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());

        installWeChat();
        order.addProperty("orderstatus", "7");
        // Unchecking and checking again re-enables the button the refusal left disabled; status 7
        // then makes the server refuse, and the button is enabled after that answer.
        pay.findViewById(R.id.cb_default).performClick();
        pay.findViewById(R.id.cb_default).performClick();
        click(pay, R.id.btn_pay);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "订单已取消或已支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
    }
}
