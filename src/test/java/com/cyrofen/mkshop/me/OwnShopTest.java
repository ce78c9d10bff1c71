package com.cyrofen.mkshop.me;

import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.util.EncyUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


/** Screen tests that change a shop's data work on an approved shop of their own, added to the server's store. */
public abstract class OwnShopTest extends ScreenTest {

    protected JsonArray table(String name) {
        return TestMyApplication.server.state().getAsJsonArray(name);
    }

    protected JsonObject row(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A free mobile number of the given 7-digit prefix. */
    protected String freePhone(String prefix) {
        for (int n = 0; ; n++) {
            String phone = prefix + String.format("%04d", n);
            if (row("shops", "spmobile", phone) == null) {
                return phone;
            }
        }
    }

    /** Adds an approved shop (password 123456) and returns its row. */
    protected JsonObject addShop() {
        int id = 95001;
        while (row("shops", "userid", String.valueOf(id)) != null) {
            id++;
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("userid", String.valueOf(id));
        shop.addProperty("spid", String.valueOf(id + 1000));
        shop.addProperty("spmobile", freePhone("1365555"));
        shop.addProperty("password", EncyUtils.MD5(PASSWORD).toLowerCase());
        shop.addProperty("spstate", "1");
        shop.addProperty("agid", "1");
        shop.addProperty("spname", "测试小铺" + id);
        shop.addProperty("spcompany", "测试商贸有限公司" + id);
        shop.addProperty("spcontact", "赵六");
        shop.addProperty("spaddress", "延安西路1号");
        shop.addProperty("aginvitecode", "888888");
        shop.addProperty("agprovincename", "上海");
        shop.addProperty("spareaname", "上海市");
        shop.addProperty("agareaname", "长宁区");
        shop.addProperty("splicense", "91310000MA1K0" + id);
        shop.addProperty("splicenseurl", "seed/license.jpg");
        table("shops").add(shop);
        return shop;
    }

    /** Logs this shop in as the app keeps a logged-in user (session cookie and GlobalModel). */
    protected UserModel login(JsonObject shop) {
        return login(shop.get("spmobile").getAsString());
    }
}
