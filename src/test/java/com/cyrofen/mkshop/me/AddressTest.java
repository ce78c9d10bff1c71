/*
 * Drives the address list and the add/edit screen against the test server for a newly added shop.
 * Address rows are seeded straight into the server's "addresses" table, and results are checked on
 * those same JsonObjects. The add/edit screen is launched from the caught intent, and its result
 * is handed back to the list through save. Rows are matched to list positions by addid in child.
 */
package com.cyrofen.mkshop.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.model.AddressModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: addresses are added, edited, made default and deleted; bad input is refused. */
public class AddressTest extends OwnShopTest {

    @Test
    public void addressIsAddedEditedMadeDefaultAndDeleted() {
        JsonObject shop = addShop();
        login(shop);
        final JsonObject other = new JsonObject();
        // The seeded address id is the shop id with "01" appended; its flag "1" makes it a
        // non-default address.
        other.addProperty("addid", shop.get("spid").getAsString() + "01");
        other.addProperty("spid", shop.get("spid").getAsString());
        other.addProperty("recipients", "钱七");
        other.addProperty("cellphone", "13700000007");
        other.addProperty("province", "上海");
        other.addProperty("city", "上海市");
        other.addProperty("area", "长宁区");
        other.addProperty("adress", "娄山关路7号");
        other.addProperty("flag", "1");
        table("addresses").add(other);
        final AddressManagerActivity manager = open("mk://address_manager");
        waitForRows(manager, 1);

        click(manager, R.id.tv_add);
        Intent request = expectStarted(AddAddressActivity.class);
        final AddAddressActivity add = launch(request);
        // The new-address form starts with the existing address's province, city and area joined:
        // 上海 + 上海市 + 长宁区.
        assertEquals("上海上海市长宁区", text(add, R.id.et_pca));
        fill(add, "孙八", "13712345678", "愚园路5号");
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
        save(manager, request, add);
        waitForRows(manager, 2);
        final JsonObject added = row("addresses", "recipients", "孙八");
        assertEquals("上海", added.get("province").getAsString());
        assertEquals("愚园路5号", added.get("adress").getAsString());
        // With the default box checked, the new row gets flag "0" while the older row keeps "1",
        // so "0" marks the default here.
        assertEquals("0", added.get("flag").getAsString());
        assertEquals("1", other.get("flag").getAsString());

        tap(child(manager, other, R.id.tv_address_edit));
        request = expectStarted(AddAddressActivity.class);
        final AddAddressActivity edit = launch(request);
        // The edit screen fills its fields after loading, so the new detail is typed only once the
        // name has appeared.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(edit, R.id.et_name).equals("钱七");
            }
        });
        ((TextView) edit.findViewById(R.id.et_address_detail)).setText("武夷路9号");
        save(manager, request, edit);
        assertEquals("武夷路9号", other.get("adress").getAsString());

        // Making the other address default flips the flags: it becomes "0" and the earlier default
        // goes back to "1".
        tap(child(manager, other, R.id.cb_default));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return other.get("flag").getAsString().equals("0");
            }
        });
        assertEquals("1", added.get("flag").getAsString());

        tap(child(manager, added, R.id.tv_address_del));
        // Deleting asks for confirmation first; nothing is removed until the dialog's confirm
        // button is clicked.
        clickInDialog("确定");
        waitForRows(manager, 1);
        assertNull(row("addresses", "addid", added.get("addid").getAsString()));
        // The remaining row holds flag "0", so its default box shows checked.
        assertTrue(((CheckBox) child(manager, other, R.id.cb_default)).isChecked());
    }

    /** The checks run name, phone, detail in turn; the first that fails is shown and nothing is saved. */
    @Test
    public void addAddressRefusesBadInputFieldByField() {
        JsonObject shop = addShop();
        login(shop);
        AddAddressActivity add = open("mk://add_address");
        // Rows fail, in order: an empty name, a ten-digit phone, a phone starting with 2, and a
        // detail of " 路 ". Each earlier field is valid, so every toast belongs to the field under
        // test.
        String[][] inputs = {{"", "13712345678", "愚园路5号"}, {"孙八", "1371234567", "愚园路5号"},
                {"孙八", "23712345678", "愚园路5号"}, {"孙八", "13712345678", " 路 "}};
        int[] refusals = {R.string.recipients_name, R.string.account_regiser_phone_ok,
                R.string.account_regiser_phone_ok, R.string.address_detail};
        for (int i = 0; i < inputs.length; i++) {
            fill(add, inputs[i][0], inputs[i][1], inputs[i][2]);
            click(add, R.id.tv_save);
            assertEquals(app().getString(refusals[i]), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(add.isFinishing());
        // No address row exists for the shop, so none of the four attempts reached the server.
        assertNull(row("addresses", "spid", shop.get("spid").getAsString()));
    }

    private void fill(Activity add, String name, String phone, String detail) {
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) add.findViewById(R.id.et_address_detail)).setText(detail);
    }

    /** Saves the edit screen and hands its result back to the list, as returning to it does. */
    private void save(AddressManagerActivity manager, Intent request, final Activity edit) {
        click(edit, R.id.tv_save);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        shadowOf(manager).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    private List<AddressModel> rows(AddressManagerActivity manager) {
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.rv_address);
        return ((BaseQuickAdapter<AddressModel, ?>) list.getAdapter()).getData();
    }

    private void waitForRows(final AddressManagerActivity manager, final int count) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(manager).size() == count;
            }
        });
    }

    /** A view of the row that shows this address. */
    private android.view.View child(AddressManagerActivity manager, JsonObject address, int id) {
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.rv_address);
        List<AddressModel> rows = rows(manager);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).addid.equals(address.get("addid").getAsString())) {
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            }
        }
        throw new AssertionError("no row for " + address);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
