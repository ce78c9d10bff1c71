/*
 * Drives the registration screens under Robolectric against the test server held by
 * TestMyApplication, reading issued codes and stored shops from that server's state to check both
 * what the screens show and what was saved. The helpers type into and read views by id. sendCode
 * opens the first screen and returns once a code exists and the code button has begun counting,
 * and toastShows waits for a given toast. A screen's successor is checked first as an intent from
 * expectStarted and is only built when launch is called on it. Each test uses its own phone
 * number, so codes and shops looked up by number belong to that test.
 */
package com.cyrofen.mkshop.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.util.EncyUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: phone and SMS code, password, shop information with a licence photo, then the shop waits for review. */
public class RegisterTest extends ScreenTest {

    /**
     * Replaces the whole text of the EditText with the given id; the cast fails if the view is
     * some other kind.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the current text of any TextView with the given id, EditText included, as a plain
     * String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after the server holds a code for the phone and the code button is disabled, so
     * callers can read ShopServer.lastCode at once and rely on the countdown having begun.
     */
    private RegiserActivity sendCode(final String phone) {
        RegiserActivity reg = open("mk://regiser");
        type(reg, R.id.et_phone, phone);
        click(reg, R.id.tv_obtain_auth_code);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The request is answered asynchronously, so the server is polled until it has
                // recorded a code for this phone.
                return ShopServer.lastCode(phone) != null;
            }
        });
        // The button is looked up once and captured, so the second wait keeps checking the same
        // view that the countdown disables.
        final TextView button = (TextView) reg.findViewById(R.id.tv_obtain_auth_code);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !button.isEnabled();
            }
        });
        return reg;
    }

    /**
     * Matches the latest toast exactly; an earlier toast with the same text would already satisfy
     * the wait.
     */
    private void toastShows(final String message) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Scans the server's shops array for the first entry whose spmobile equals the phone and
     * returns null when none does, so callers that read a field from the result fail if the shop
     * was never created.
     */
    private JsonObject shopByPhone(String phone) {
        for (JsonElement e : TestMyApplication.server.state().getAsJsonArray("shops")) {
            if (phone.equals(e.getAsJsonObject().get("spmobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void newShopRegistersWithLicencePhotoAndWaitsForReview() throws IOException {
        String phone = "13711110301";
        RegiserActivity reg = sendCode(phone);
        // Types back the code the server just issued, so the check on the next tap passes.
        type(reg, R.id.et_auth_code, ShopServer.lastCode(phone));
        type(reg, R.id.et_invite_code, "888888");
        ((CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
        click(reg, R.id.btn_next);

        // The password screen exists only as a started intent until launch builds it.
        SetPasswordActivity password = launch(expectStarted(SetPasswordActivity.class));
        type(password, R.id.et_password, "abc12345");
        type(password, R.id.et_password_affirm, "abc12345");
        click(password, R.id.btn_next);

        final SubmitInformationActivity info = launch(expectStarted(SubmitInformationActivity.class));
        type(info, R.id.et_company_name, "上海新开商贸有限公司");
        type(info, R.id.et_contacts_name, "赵六");
        type(info, R.id.et_business_code, "91310000MA1K000301");
        // Confirming the address dialog without changing it fills tv_address with the joined
        // default region text asserted below.
        click(info, R.id.tv_address);
        clickInDialog("确定");
        assertEquals("北京北京东城", text(info, R.id.tv_address));

        // Both permissions are granted first, so that the tap on the licence image leads straight
        // to the image chooser checked next.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.iv_submit_business_license);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, pick.requestCode);
        // The photo the chooser hands back is a five-byte file written to the cache directory.
        File photo = new File(app().getCacheDir(), "licence.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        out.close();
        // Delivers an OK answer to the same request, with the file's Uri as data, as a picker
        // would.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The licence label fills only once the picked photo has been handled, so the key must not
        // be read before this wait ends.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(info, R.id.tv_license).length() > 0;
            }
        });
        // The key shown here must equal what the server stores as the shop's splicenseurl after
        // commit.
        String licenceKey = text(info, R.id.tv_license);
        assertTrue(info.findViewById(R.id.btn_commit).isEnabled());
        click(info, R.id.btn_commit);

        // Commit has already saved the shop, so server state is checked before the success screen
        // is even launched.
        Intent success = expectStarted(SubmitSuccessActivity.class);
        JsonObject shop = shopByPhone(phone);
        assertEquals("2", shop.get("spstate").getAsString());
        // The server holds the password as the lower-cased result of EncyUtils.MD5 over the plain
        // text.
        assertEquals(EncyUtils.MD5("abc12345").toLowerCase(), shop.get("password").getAsString());
        assertEquals(licenceKey, shop.get("splicenseurl").getAsString());
        assertEquals("1", shop.get("agid").getAsString());

        // The review details load asynchronously, so the wait below keys on the decision text
        // appearing.
        SubmitSuccessActivity done = launch(success);
        click(done, R.id.tv_view_audit_details);
        final ReviewDetailsActivity review = launch(expectStarted(ReviewDetailsActivity.class));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(review, R.id.tv_final_decision).length() > 0;
            }
        });
        assertEquals("审核中", text(review, R.id.tv_final_decision));
        assertEquals("上海新开商贸有限公司", text(review, R.id.tv_company_name));
        assertEquals(phone, text(review, R.id.tv_phone));
        // While the review is still pending, the next button is not shown.
        assertFalse(review.findViewById(R.id.btn_next).isShown());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        String phone = "13711110302";
        RegiserActivity reg = sendCode(phone);
        // Picks a code that surely differs from the issued one: if the server issued 000000 the
        // test types 111111, otherwise it types 000000.
        String wrong = ShopServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        type(reg, R.id.et_auth_code, wrong);
        ((CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
        click(reg, R.id.btn_next);
        toastShows("验证码错误");
        // A refused code must not start the password screen.
        assertNull(nextStarted());
    }

    @Test
    public void codeButtonChecksThePhoneThenCountsDownAndComesBack() {
        RegiserActivity bad = open("mk://regiser");
        // A number the screen refuses. The tap only shows the phone prompt toast, and no code
        // reaches the server.
        type(bad, R.id.et_phone, "23711110303");
        click(bad, R.id.tv_obtain_auth_code);
        assertEquals(app().getString(R.string.account_regiser_phone_ok), ShadowToast.getTextOfLatestToast());
        assertNull(ShopServer.lastCode("23711110303"));

        RegiserActivity reg = sendCode("13711110303");
        // After 30 simulated seconds the button still shows a count ending in 秒 and stays
        // disabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(text(reg, R.id.tv_obtain_auth_code).endsWith("秒"));
        assertFalse(reg.findViewById(R.id.tv_obtain_auth_code).isEnabled());
        // After 31 more seconds, 61 in all, it reads 重新获取 and is enabled, so the countdown ends
        // between those two points.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", text(reg, R.id.tv_obtain_auth_code));
        assertTrue(reg.findViewById(R.id.tv_obtain_auth_code).isEnabled());
    }

    @Test
    public void passwordScreensRefuseBadOrUnequalPasswords() {
        // The same checks run on the set-password screen and on the reset-password screen for a
        // phone; buttons holds each screen's confirm button at the same index.
        Activity[] screens = {open("mk://set_password"), open("mk://reset_password/13711110304")};
        int[] buttons = {R.id.btn_next, R.id.btn_finish};
        for (int i = 0; i < screens.length; i++) {
            // A five-character password is refused with the format message even when both boxes
            // match.
            type(screens[i], R.id.et_password, "abc12");
            type(screens[i], R.id.et_password_affirm, "abc12");
            click(screens[i], buttons[i]);
            assertEquals(app().getString(R.string.account_password_error), ShadowToast.getTextOfLatestToast());
            // Two well-formed passwords that differ give the not-equal message instead.
            type(screens[i], R.id.et_password, "abc123");
            type(screens[i], R.id.et_password_affirm, "abc124");
            click(screens[i], buttons[i]);
            assertEquals(app().getString(R.string.account_password_not_equal), ShadowToast.getTextOfLatestToast());
        }
        // Neither screen may move on after any of the four refusals.
        assertNull(nextStarted());
    }

    @Test
    public void rejectedShopResubmittedWithoutPickingKeepsItsAddress() {
        // An address is first picked on a separate, blank information screen, so any shared state
        // it leaves behind would show on the screen opened next.
        SubmitInformationActivity other = open("mk://submit_infomation");
        click(other, R.id.tv_address);
        clickInDialog("确定");
        try {
            // Opening with shop id 2003 loads that shop's saved information, and commit becomes
            // enabled once it has arrived.
            final SubmitInformationActivity info = open("mk://submit_infomation/2003");
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return info.findViewById(R.id.btn_commit).isEnabled();
                }
            });
            // The shop's own saved address must still be shown, not the one picked on the other
            // screen.
            assertEquals("上海上海市长宁区", text(info, R.id.tv_address));
            click(info, R.id.btn_commit);
            expectStarted(SubmitSuccessActivity.class);
            // Committing without picking must keep the shop's stored area code; the shop is found
            // by the phone it is stored with.
            assertEquals("310105", shopByPhone("13900000003").get("agareacode").getAsString());
        } finally {
            // the shared shop model would else make the next registration in this process save over shop 2003
            GlobalModel.getInstance().getShopModel().spid = null;
        }
    }

    @Test
    public void shopInformationIsCheckedFieldByField() {
        // Each tap reports only the first field that fails, so the fields are fixed one at a time:
        // company name, then contacts name, then the licence.
        SubmitInformationActivity info = open("mk://submit_infomation");
        type(info, R.id.et_company_name, "店");
        type(info, R.id.et_contacts_name, "赵");
        type(info, R.id.et_business_code, "123");
        click(info, R.id.btn_commit);
        assertEquals(app().getString(R.string.account_shone_name_prompt), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_company_name, "新开店");
        click(info, R.id.btn_commit);
        assertEquals(app().getString(R.string.account_shonp_connect_prompt), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_contacts_name, "赵六");
        click(info, R.id.btn_commit);
        // With both names accepted, the missing licence photo is what blocks commit.
        assertEquals(app().getString(R.string.account_busness_license), ShadowToast.getTextOfLatestToast());
        // None of the three refused commits may start another screen.
        assertNull(nextStarted());
    }
}
