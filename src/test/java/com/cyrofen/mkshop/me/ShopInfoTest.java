/*
 * Checks shop-info editing on a shop added to the server store. The avatar goes through a chooser,
 * a cropper and an upload; the abbreviation and contact go through ModifyActivity; and the company
 * is shown on the enterprise screen. Screens started for a result are launched or built by hand,
 * and their results are handed back with receiveResult. Each edit is checked in the store's shop
 * row, in GlobalModel's user, or in both. A refusal is checked by its toast, by the edit screen
 * staying open, and by the row being unchanged.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: shop info — the avatar is picked, cropped and uploaded, the abbreviation is edited, the company is shown. */
public class ShopInfoTest extends OwnShopTest {

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        final JsonObject shop = addShop();
        login(shop);
        // Camera and storage permissions are granted first, so tapping the photo row can go
        // straight to the chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopInfoActivity info = open("mk://shopinfo");
        click(info, R.id.rl_photo);
        Intent chooser = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A real 40 by 30 red PNG is written to the cache directory so the cropper has an image
        // file to read.
        File picked = new File(app().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Hands the picked file's uri back as the chooser's result. The info screen is then
        // expected to start the cropper.
        shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = expectStarted(CropImageActivity.class);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(findText(cropper.getWindow().getDecorView(), "确定").performClick());
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload runs in the background. The wait ends once the store row has a userface that
        // equals the one in GlobalModel, so both the server and the local user hold the new
        // picture.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shop.has("userface") && shop.get("userface").getAsString()
                        .equals(GlobalModel.getInstance().getUserModel(app()).getUserface());
            }
        });
        String userface = shop.get("userface").getAsString();
        // The stored address must begin with AccountClient.QINIUPIC.
        assertTrue(userface.startsWith(AccountClient.QINIUPIC));
        assertEquals(userface, GlobalModel.getInstance().getUserModel(app()).getUserface());
    }

    @Test
    public void abbreviationIsSavedAndEnterpriseShowsTheCompany() {
        JsonObject shop = addShop();
        login(shop);
        // Built through a controller instead of open so the screen can later be stopped and
        // resumed.
        ActivityController<ShopInfoActivity> controller =
                Robolectric.buildActivity(ShopInfoActivity.class, Routers.resolve(app(), "mk://shopinfo")).setup();
        ShopInfoActivity info = controller.get();
        assertEquals(shop.get("spname").getAsString(), text(info, R.id.tv_shop_abbreviation));
        click(info, R.id.rl_shop_abbreviation);
        final ModifyActivity modify = launch(expectStarted(ModifyActivity.class));
        assertEquals(shop.get("spname").getAsString(), text(modify, R.id.etwd_name));
        ((TextView) modify.findViewById(R.id.etwd_name)).setText("新简称小铺");
        click(modify, R.id.tv_save);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        assertEquals("新简称小铺", shop.get("spname").getAsString());
        // Cycling the screen through stop and restart makes it show the name again, so the check
        // below sees what it rereads.
        controller.pause().stop().restart().start().resume();
        assertEquals("新简称小铺", text(info, R.id.tv_shop_abbreviation));

        click(info, R.id.rl_enterprise);
        EnterpriseActivity enterprise = launch(expectStarted(EnterpriseActivity.class));
        assertEquals(shop.get("spcompany").getAsString(), text(enterprise, R.id.tv_company_name));
        assertEquals(shop.get("splicense").getAsString(), text(enterprise, R.id.tv_busness_code));
    }

    /** After a restart the user is only in its file: an edit made then is still there on return. */
    @Test
    public void editAfterRestartIsKept() throws Exception {
        login(addShop());
        // Clears GlobalModel's held userModel by reflection, so the screen must get the user some
        // other way before the edit.
        Field held = GlobalModel.class.getDeclaredField("userModel");
        held.setAccessible(true);
        held.set(GlobalModel.getInstance(), null);
        ActivityController<ShopInfoActivity> controller =
                Robolectric.buildActivity(ShopInfoActivity.class, Routers.resolve(app(), "mk://shopinfo")).setup();
        click(controller.get(), R.id.rl_shop_abbreviation);
        final ModifyActivity modify = launch(expectStarted(ModifyActivity.class));
        ((TextView) modify.findViewById(R.id.etwd_name)).setText("重启后小铺");
        click(modify, R.id.tv_save);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        controller.pause().stop().restart().start().resume();
        assertEquals("重启后小铺", text(controller.get(), R.id.tv_shop_abbreviation));
    }

    @Test
    public void aContactTheServerRefusesIsNotKept() {
        JsonObject shop = addShop();
        login(shop);
        // The contact edit screen is opened directly by its route.
        final ModifyActivity modify = open("mk://modify/director");
        ((TextView) modify.findViewById(R.id.etwd_name)).setText("钱七");
        // Changing the password after login makes the server refuse the save.
        shop.addProperty("password", "changed elsewhere");
        click(modify, R.id.tv_save);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "请先登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The contact is still "赵六", the value addShop set, so the refused edit did not reach
        // GlobalModel.
        assertEquals("赵六", GlobalModel.getInstance().getUserModel(app()).glShop.spcontact);
        assertFalse(modify.isFinishing());
    }

    /** Each row opens the edit screen in its own mode, whose check refuses bad input without saving. */
    @Test
    public void modifyRefusesInvalidInputOfEachField() {
        JsonObject shop = addShop();
        login(shop);
        ShopInfoActivity info = open("mk://shopinfo");
        // Parallel arrays: the row to click, the title of the edit screen it must open, the bad
        // input, and the refusal message expected.
        int[] rows = {R.id.rl_shop_abbreviation, R.id.rl_shop_director, R.id.rl_address_detial};
        String[] titles = {"修改简称", "修改联系人", "详细地址"};
        // A one-character abbreviation, a 21-character contact, and an address made of one
        // character between spaces.
        String[] inputs = {"铺", "一二三四五六七八九十一二三四五六七八九十一", " 路 "};
        int[] refusals = {R.string.abbreviation_name, R.string.recipients_name, R.string.address_detail};
        // The row's JSON text is snapshotted so the final check shows no refused edit changed the
        // store.
        String before = shop.toString();
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            ModifyActivity modify = launch(expectStarted(ModifyActivity.class));
            assertEquals(titles[i], text(modify, R.id.tv_title));
            ((TextView) modify.findViewById(R.id.etwd_name)).setText(inputs[i]);
            click(modify, R.id.tv_save);
            // The refusal toast is read straight after the click, with no wait.
            assertEquals(app().getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(modify.isFinishing());
        }
        assertEquals(before, shop.toString());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
