// Shop server stand-in (not the real mall server): state loaded from seed.json and the endpoints of AccountService and ShoppingService.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Shop {
    static final String COOKIE = "MKSESSION";
    /**
     * Latest verification code sent to each phone, whatever its type. sendmsg overwrites it,
     * nothing in this class reads it, and since it is static it is shared by every Shop instance.
     */
    static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    private static final Gson G = new Gson();
    private static final Random RND = new Random();

    /**
     * Store root: each table is a JSON array of objects under a top-level key, created on first
     * use by t(). Handlers change these objects in place.
     */
    final JsonObject db;
    /**
     * Pending codes keyed "<phone>|<type>". Each value holds code and expires, plus verified once
     * checkcode succeeds.
     */
    private final Map<String, JsonObject> sms = new HashMap<String, JsonObject>();
    private final Map<String, H> routes = new HashMap<String, H>();
    /**
     * Counter behind id(). One sequence serves every table, so the first id handed out is "10001"
     * and no two rows created by this instance share an id.
     */
    private int seq = 10000;

    /**
     * A route handler: its return value becomes the envelope's data, and a thrown Fail becomes its
     * code and message.
     */
    interface H {
        Object run(Req r) throws Exception;
    }

    /**
     * Expected business error. The one-argument form uses code "1"; call() raises code "401"
     * itself when a session is missing.
     */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this("1", message);
        }
    }

    /**
     * One request's query parameters, cookie and device id. call() fills me (the logged-in shop
     * row) and uid before /a/ handlers run, and a handler sets setCookie to hand a new session
     * token back.
     */
    static class Req {
        final Map<String, String> q;
        final String cookie;
        final String devid;
        String setCookie;
        JsonObject me;
        String uid;

        Req(Map<String, String> q, String cookie, String devid) {
            this.q = q;
            this.cookie = cookie;
            this.devid = devid;
        }

        /** The parameter, or null when absent, "" or the text "null". */
        String p(String k) {
            // pi, pj and need all read through this, so a literal "null" counts as missing
            // everywhere.
            String v = q.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int pi(String k, int def) {
            String v = p(k);
            // A non-numeric value makes parseInt throw NumberFormatException, which call() reports
            // as code 500 rather than as a Fail.
            return v == null ? def : Integer.parseInt(v);
        }

        /**
         * A missing parameter fails with code "1"; malformed JSON throws from the parser and ends
         * as code 500.
         */
        JsonElement pj(String k) {
            String v = p(k);
            if (v == null) {
                throw new Fail("参数错误：缺少" + k);
            }
            return new JsonParser().parse(v);
        }
    }

    Shop(String seed) {
        // The seed must be a JSON object. relDates runs first so that every later step and handler
        // sees absolute "yyyy-MM-dd HH:mm:ss" dates.
        db = new JsonParser().parse(seed).getAsJsonObject();
        relDates(db);
        for (JsonObject p : rows("products")) {
            // Each SKU gets its product's pdid, so a SKU found by sku(skuid) can reach its product
            // without another search.
            for (JsonObject k : skus(p)) {
                k.add("pdid", p.get("pdid"));
            }
        }
        for (JsonObject o : rows("orders")) {
            // Seed orders carry only addid. def copies the recipient fields from that address only
            // where the order lacks them, so fields already in the seed win.
            JsonObject a = find("addresses", "addid", s(o, "addid"));
            for (String k : "recipients,cellphone,province,city,area,adress".split(",")) {
                def(o, k, s(a, k));
            }
            def(o, "isevaluate", "0");
            def(o, "isinvoice", "0");
            def(o, "comment", "");
            for (JsonObject l : arr(o, "lines")) {
                // fillLine snapshots product and SKU fields onto each seeded line, the same way
                // createorder does for new lines.
                fillLine(l);
                def(l, "isevaluate", s(o, "isevaluate"));
            }
        }
        // Routes are registered only after the data is prepared; call() finds no handler before
        // this point.
        routes();
    }

    // ---------------------------------------------------------------- dispatch

    String call(String path, Req r) {
        // Unknown paths give null rather than an envelope, so the caller can tell them apart from
        // handler failures.
        H h = routes.get(path);
        if (h == null) {
            return null;
        }
        JsonObject env = new JsonObject();
        try {
            // Any path containing "/a/" needs a valid session cookie: "/a/relogin.json" does and
            // "/login.json" does not. tick() then applies the order timers, so they advance only
            // when a logged-in request arrives.
            if (path.contains("/a/")) {
                r.me = session(r.cookie);
                if (r.me == null) {
                    throw new Fail("401", "请先登录");
                }
                r.uid = s(r.me, "userid");
                tick();
            }
            Object data = h.run(r);
            env.addProperty("code", "0");
            env.addProperty("message", "成功");
            // Null data becomes JSON null, a JsonElement goes in as it is, and anything else goes
            // through Gson; for example, the Integer 60 from sendmsg becomes 60.
            env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : G.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.addProperty("code", "500");
            env.addProperty("message", "服务器错误：" + e);
        }
        return env.toString();
    }

    private void on(String path, H h) {
        routes.put(path, h);
    }

    private void routes() {
        // ---- AccountService
        on("/cpUser/sendmsg.json", r -> {
            // Type "reset" needs a registered phone; every other type, including "reg" and
            // "newphone", needs an unregistered one.
            String phone = need(r, "phone"), type = need(r, "type");
            boolean known = shopByPhone(phone) != null;
            if (type.equals("reset") && !known) {
                throw new Fail("该手机号未注册");
            }
            if (!type.equals("reset") && known) {
                throw new Fail("该手机号已注册");
            }
            // Six digits with leading zeros, so 4217 becomes "004217". The code expires 600000 ms
            // (ten minutes) after sending, and a new send replaces any earlier code for the same
            // phone and type.
            String code = String.format("%06d", RND.nextInt(1000000));
            sms.put(phone + "|" + type, obj("code", code, "expires", now() + 600000));
            CODES.put(phone, code);
            System.out.println("短信验证码 " + phone + " (" + type + "): " + code);
            return 60;
        });
        on("/cpUser/checkcode.json", r -> {
            // Marks the pending code verified for another ten minutes; resetpwd accepts only a
            // verified, unexpired entry. The code itself is not consumed here.
            checkCode(r.p("phone"), r.p("type"), r.p("code")).addProperty("verified", now() + 600000);
            return 0;
        });
        on("/cpUser/regcheck.json", r -> {
            // Checks the "reg" code and the optional invite code without creating anything; the
            // shop row is created later by /glShop/save.json.
            String phone = need(r, "phone"), invite = r.p("aginvitecode");
            checkCode(phone, "reg", r.p("code"));
            if (shopByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            if (invite != null && find("agents", "aginvitecode", invite) == null) {
                throw new Fail("邀请码不存在");
            }
            return obj("spmobile", phone, "aginvitecode", invite == null ? "" : invite);
        });
        on("/login.json", r -> {
            JsonObject sh = shopByPhone(r.p("username"));
            // The password is compared without regard to case; stored passwords are lower-cased on
            // save and on reset. An unknown user or a missing password fails the same way as a
            // wrong one.
            if (sh == null || r.p("password") == null || !r.p("password").equalsIgnoreCase(s(sh, "password"))) {
                throw new Fail("用户名或密码错误");
            }
            // The session token goes back as the new cookie; see token() for its form.
            r.setCookie = token(sh);
            return userModel(sh, r.devid);
        });
        on("/a/relogin.json", r -> userModel(r.me, r.devid));
        on("/glShop/a/update.json", r -> {
            // r.me is the stored row itself, so merged fields change the shop at once. The
            // excluded keys (ids, password, state, audit remark, phone, agent, registration date)
            // cannot be set this way.
            JsonObject g = r.pj("glShop").getAsJsonObject();
            if (!s(r.me, "spid").equals(s(g, "spid"))) {
                throw new Fail("店铺信息不符");
            }
            merge(r.me, g, "spid,userid,password,spstate,auditremark,spmobile,agid,spregdate");
            return "";
        });
        on("/glShop/save.json", r -> {
            JsonObject g = r.pj("glShop").getAsJsonObject();
            JsonObject sh;
            // Without spid, a new shop is made with a fresh userid and spid (for example "10001"
            // and "10002"); with spid, the existing row is updated.
            if (s(g, "spid") == null) {
                if (shopByPhone(s(g, "spmobile")) != null) {
                    throw new Fail("该手机号已注册");
                }
                sh = obj("userid", id(), "spid", id(), "spregdate", fmt(now()));
                t("shops").add(sh);
            } else if ((sh = find("shops", "spid", s(g, "spid"))) == null) {
                throw new Fail("店铺不存在");
            }
            merge(sh, g, "spid,userid,spstate,auditremark,agid,spregdate");
            // Stored passwords are always kept in lower case.
            if (s(sh, "password") != null) {
                sh.addProperty("password", s(sh, "password").toLowerCase());
            }
            // The agent is looked up again from the invite code on every save. An unknown or
            // absent code stores a JSON null agid.
            sh.addProperty("agid", s(find("agents", "aginvitecode", s(sh, "aginvitecode")), "agid"));
            // Every save puts the shop back to spstate "2".
            sh.addProperty("spstate", "2");
            return s(sh, "spid");
        });
        on("/glShop/getshop.json", r -> shopModel(must(find("shops", "spid", r.p("spid")), "店铺不存在")));
        on("/cpUser/resetpwd.json", r -> {
            String phone = need(r, "phone");
            JsonObject c = sms.get(phone + "|reset");
            // Accepts only an entry that checkcode marked verified within the last ten minutes.
            // Removing it means one verification allows exactly one reset.
            if (c == null || !c.has("verified") || c.get("verified").getAsLong() < now()) {
                throw new Fail("请先验证手机号");
            }
            sms.remove(phone + "|reset");
            must(shopByPhone(phone), "该手机号未注册").addProperty("password", need(r, "password").toLowerCase());
            return 0;
        });
        on("/cpUser/a/changephone.json", r -> {
            String phone = need(r, "phone");
            // The code must have been sent with type "newphone".
            checkCode(phone, "newphone", r.p("code"));
            if (shopByPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            r.me.addProperty("spmobile", phone);
            return 0;
        });
        on("/glShopAddress/a/list.json", r -> addressList(r, null));
        on("/glShopAddress/a/shopaddress.json", r -> ownAddress(r, r.p("addid")));
        on("/glShopAddress/a/save.json", r -> {
            JsonObject g = r.pj("glShopAddress").getAsJsonObject();
            // An addid that is not one of the caller's addresses fails inside ownAddress. Without
            // addid, a new row is created, flagged "1" (not the default).
            JsonObject a = s(g, "addid") == null ? null : ownAddress(r, s(g, "addid"));
            if (a == null) {
                a = obj("addid", id(), "flag", "1");
                t("addresses").add(a);
            }
            merge(a, g, "addid,spid");
            a.addProperty("spid", s(r.me, "spid"));
            List<JsonObject> mine = addresses(r);
            // Flag "0" marks the default address. Saving with "0", or saving the caller's first
            // address, makes this address the only default and flags every other one "1".
            if ("0".equals(s(a, "flag")) || mine.size() == 1) {
                for (JsonObject o : mine) {
                    o.addProperty("flag", o == a ? "0" : "1");
                }
            }
            // The saved address is listed first, followed by the rest in addresses() order.
            return addressList(r, a);
        });
        on("/glShopAddress/a/del.json", r -> {
            JsonObject a = ownAddress(r, r.p("addid"));
            t("addresses").remove(a);
            List<JsonObject> mine = addresses(r);
            // When the default was deleted, the first remaining address becomes the default.
            // addresses() sorts "0" first, so all remaining rows are "1" here, and the stable sort
            // picks the earliest stored one.
            if ("0".equals(s(a, "flag")) && !mine.isEmpty()) {
                mine.get(0).addProperty("flag", "0");
            }
            return addressList(r, null);
        });
        on("/firstPage/a/index.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sec : rows("home")) {
                // Works on a deep copy, so removing pdids or brids leaves the stored section
                // untouched.
                JsonObject o = sec.deepCopy();
                if (o.has("pdids")) {
                    // A section's pdids become product summaries and its brids become brand logos,
                    // both placed under data.
                    o.add("data", map(products(o.remove("pdids")), p -> pick(pv(p), "pdid,img1,pdname,brname,shprice,profit,salecount,stock")));
                }
                if (o.has("brids")) {
                    JsonArray data = new JsonArray();
                    for (JsonElement b : o.remove("brids").getAsJsonArray()) {
                        data.add(pick(find("brands", "brid", b.getAsString()), "brid,brlogourl"));
                    }
                    o.add("data", data);
                }
                out.add(o);
            }
            return out;
        });
        on("/firstPage/a/getrecommendmore.json", r -> {
            JsonObject sec = must(find("home", "id", r.p("id")), "栏目不存在");
            // page() applies only when page or length is given. shprice is rounded to a whole
            // number, so 12.5 becomes 13.
            return map(page(products(sec.get("pdids")), r), p -> {
                JsonObject o = pick(pv(p), "pdid,pdname,brname,img1,profit,moq,pdunit,stock,ptisproduct,brid,salecount");
                o.addProperty("shprice", Math.round(minPrice(p)));
                return o;
            });
        });
        on("/uptoken.json", r -> {
            // The policy is JSON with a deadline one hour ahead in Unix seconds, Base64
            // URL-encoded. The token joins a fixed prefix, the Base64 of the policy's MD5 hex, and
            // the policy itself, separated by colons.
            String policy = b64(("{\"scope\":\"mkshop\",\"deadline\":" + (now() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            return "mkshop:" + b64(md5(policy).getBytes(StandardCharsets.UTF_8)) + ":" + policy;
        });
        on("/osCart/a/cartcounts.json", r -> cartCount(r));
        on("/firstPage/a/getmessage.json", r -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            // Newest first by mtime, optionally restricted to one type.
            for (JsonObject m : newest(mine("messages", r), "mtime")) {
                if (r.p("type") == null || r.p("type").equals(s(m, "type"))) {
                    l.add(m);
                }
            }
            // begin is a page index, not an offset: begin 2 with length 10 returns items 20 to 29,
            // cut off at the end of the list.
            int len = r.pi("length", 10);
            JsonArray rows = map(l.subList(Math.min(l.size(), r.pi("begin", 0) * len), Math.min(l.size(), r.pi("begin", 0) * len + len)),
                    m -> pick(m, "mid,readabled,mtitle,msg,mtime,mpic,murl"));
            return obj("rows", rows);
        });
        on("/firstPage/a/readmessage.json", r -> {
            // Only the caller's own messages can be marked read.
            must(findMine("messages", "mid", r.p("mid"), r), "消息不存在").addProperty("readabled", "1");
            return "";
        });
        on("/osOrderComplain/a/complaindetail.json", r -> {
            JsonObject c = must(findMine("complaints", "complainid", r.p("complainid"), r), "投诉不存在");
            // line() also confirms that the line under complaint belongs to one of the caller's
            // orders.
            JsonObject[] ol = line(r, s(c, "detailid"));
            JsonObject o = ol[0], l = ol[1];
            JsonObject d = pick(c, "complainid,detailid,complaincommnet,picurl,reply,replydate,complaindate,isdeal,complainsource,complainTypeId");
            JsonObject detail = pick(l, "detailid,pdid,skuid,pdname,img1,psfname,psvalue,psfname2,psvalue2");
            detail.addProperty("orderid", s(o, "orderid"));
            detail.addProperty("bdname", s(dist(s(o, "bdid")), "bdname"));
            // Unit price and order amount are rounded to whole numbers here, while postage and
            // quantity are truncated by i().
            detail.addProperty("shprice", Math.round(d(l, "shprice")));
            detail.addProperty("detailrnumber", i(l, "num"));
            detail.addProperty("orderamount", Math.round(amount(o)));
            detail.addProperty("postage", i(o, "postage"));
            d.add("detail", detail);
            d.add("osOrderComplainType", find("complaintTypes", "complainTypeId", s(c, "complainTypeId")));
            return d;
        });
        on("/osFeedback/a/feedbackdetail.json", r -> {
            JsonObject f = must(findMine("feedbacks", "feedbackid", r.p("feedbackid"), r), "反馈不存在");
            JsonObject d = pick(f, "feedbackcommnet,replydate,feedbackdate");
            // An empty picurl is sent as JSON null and a missing reply as "".
            d.addProperty("picurl", s(f, "picurl") == null || s(f, "picurl").isEmpty() ? null : s(f, "picurl"));
            d.addProperty("reply", s(f, "reply") == null ? "" : s(f, "reply"));
            return d;
        });

        // ---- brands and collections
        on("/firstPage/a/getbrandmore.json", r -> {
            List<JsonObject> l = rows("brands");
            // rows() returns a new list, so sorting by brcode leaves the table order unchanged.
            Collections.sort(l, Comparator.comparing((JsonObject b) -> s(b, "brcode")));
            return map(l, b -> brandModel(b, null));
        });
        on("/usBdCollection/a/bdlist.json", r -> brandCollections(r));
        on("/usBdCollection/a/add.json", r -> {
            String brid = s(r.pj("usBdCollection").getAsJsonObject(), "brid");
            must(find("brands", "brid", brid), "品牌不存在");
            // Adding a brand that is already collected returns the existing cid instead of
            // creating a second row. cid is stored as a number.
            JsonObject c = findMine("bdCollections", "brid", brid, r);
            if (c == null) {
                c = obj("cid", Integer.parseInt(id()), "userid", r.uid, "brid", brid, "crdate", fmt(now()));
                t("bdCollections").add(c);
            }
            return i(c, "cid");
        });
        on("/usBdCollection/a/del.json", r -> {
            // cid may be a comma-separated list; the response is the updated collection list.
            removeMine("bdCollections", "cid", r.p("cid"), r);
            return brandCollections(r);
        });
        on("/glBrandRepertory/a/brandRepertoryDetail.json", r -> {
            JsonObject b = must(find("brands", "brid", r.p("brid")), "品牌不存在");
            JsonObject g = pick(b, "brid,brname,brinfo,brinfourl,brlogourl");
            JsonObject c = findMine("bdCollections", "brid", s(b, "brid"), r);
            // colflag carries the caller's collection id, or JSON null when the brand is not
            // collected.
            g.addProperty("colflag", c == null ? null : s(c, "cid"));
            List<JsonObject> ps = new ArrayList<JsonObject>();
            // Only on-sale products of this brand, newest crdate first. pdcount counts them, and
            // colcount counts collections of the brand by every user.
            for (JsonObject p : newest(rows("products"), "crdate")) {
                if (onSale(p) && s(p, "brid").equals(s(b, "brid"))) {
                    ps.add(p);
                }
            }
            g.addProperty("pdcount", ps.size());
            g.addProperty("colcount", count("bdCollections", "brid", s(b, "brid")));
            return obj("glBrandRepertory", g, "newPdList", map(ps, p -> pick(pv(p), "pdid,pdname,minshprice,grossprofit,stock,img1")));
        });
        on("/usPdCollection/a/add.json", r -> {
            String pdid = s(r.pj("usPdCollection").getAsJsonObject(), "pdid");
            must(product(pdid), "商品不存在");
            JsonObject c = findMine("pdCollections", "pdid", pdid, r);
            if (c == null) {
                // Same rule as for brand collections: one row per product and user, with cid and
                // pdid stored as numbers.
                c = obj("cid", Integer.parseInt(id()), "userid", r.uid, "pdid", Integer.parseInt(pdid), "crdate", fmt(now()));
                t("pdCollections").add(c);
            }
            return i(c, "cid");
        });
        on("/usPdCollection/a/del.json", r -> {
            removeMine("pdCollections", "cid", r.p("cid"), r);
            return productCollections(r);
        });
        on("/usPdCollection/a/pdlist.json", r -> productCollections(r));

        // ---- catalog and search
        on("/firstPage/a/defaultkeyword.json", r -> s(db, "keyword") == null ? null : obj("kwname", s(db, "keyword")));
        on("/seProduct/a/seachIndex.json", r -> t("hotwords"));
        // Builds two levels only: categories without a parent, each with a sonList of categories
        // whose parent is its ptid. Deeper categories are not listed.
        on("/glPfproductType/a/ptypelist.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : rows("categories")) {
                if (s(c, "parent") == null) {
                    JsonObject o = pick(c, "pptname,pptype,ppturl");
                    JsonArray sons = new JsonArray();
                    for (JsonObject k : rows("categories")) {
                        if (s(c, "ptid").equals(s(k, "parent"))) {
                            sons.add(pick(k, "pptname,pptype,ppturl"));
                        }
                    }
                    o.add("sonList", sons);
                    out.add(o);
                }
            }
            return out;
        });
        on("/seProduct/a/productlistbypftype.json", r -> {
            String type = r.p("pptype"), url = r.p("ppturl");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject p : rows("products")) {
                // pptype null or "0" takes every on-sale product; "1" treats ppturl as a category
                // id (matching the product's own or parent category); "3" treats it as a name
                // fragment. Any other type matches nothing.
                if (onSale(p) && (type == null || type.equals("0")
                        || type.equals("1") && inCategory(p, Collections.singleton(url))
                        || type.equals("3") && s(p, "pdname").contains(url))) {
                    l.add(p);
                }
            }
            return map(page(l, r), p -> pick(pv(p), "pdid,pdname,minshprice,brname,stock,img1"));
        });
        on("/seProduct/a/seachproducts.json", r -> {
            String kw = r.p("keyword");
            // ptid, brid and pavstr are comma lists; an empty list means no filter.
            Set<String> pts = ids(r.p("ptid")), brs = ids(r.p("brid")), pavs = ids(r.p("pavstr"));
            // With vid, only products of the voucher's brand qualify, unless the voucher names no
            // brand.
            JsonObject v = r.p("vid") == null ? null : must(find("vouchers", "vid", r.p("vid")), "优惠券不存在");
            List<JsonObject> base = new ArrayList<JsonObject>(), res = new ArrayList<JsonObject>();
            for (JsonObject p : rows("products")) {
                // base holds the products passing the keyword, category and voucher checks, and
                // feeds the facet lists. res narrows it further by brand, all requested attribute
                // values, the price range (on the lowest SKU price) and the lowest moq; res is
                // what gets returned.
                if (onSale(p) && (kw == null || s(p, "pdname").contains(kw)) && (pts.isEmpty() || inCategory(p, pts))
                        && (v == null || s(v, "brid") == null || s(v, "brid").equals(s(p, "brid")))) {
                    base.add(p);
                    if ((brs.isEmpty() || brs.contains(s(p, "brid"))) && pavids(p).containsAll(pavs)
                            && (r.p("minamount") == null || minPrice(p) >= Double.parseDouble(r.p("minamount")))
                            && (r.p("maxamount") == null || minPrice(p) <= Double.parseDouble(r.p("maxamount")))
                            && (r.p("moq") == null || minMoq(p) <= Double.parseDouble(r.p("moq")))) {
                        res.add(p);
                    }
                }
            }
            String of = r.p("oflag") == null ? "" : r.p("oflag");
            // oflag "1" sorts by sales and "2" by profit, both descending; "3" and "4" sort by
            // lowest price ascending and descending; anything else keeps table order.
            // Collections.sort is stable, so ties keep that order too.
            if (of.equals("1")) {
                Collections.sort(res, Comparator.comparing((JsonObject p) -> -d(p, "salecount")));
            } else if (of.equals("2")) {
                Collections.sort(res, Comparator.comparing((JsonObject p) -> -d(p, "profit")));
            } else if (of.equals("3")) {
                Collections.sort(res, Comparator.comparing(Shop::minPrice));
            } else if (of.equals("4")) {
                Collections.sort(res, Comparator.comparing((JsonObject p) -> -minPrice(p)));
            }
            JsonArray brl = new JsonArray(), ptl = new JsonArray(), pal = new JsonArray();
            // Facets are built from base, so choosing a brand or attribute does not shrink the
            // brand, category or attribute lists. Each brand and category appears once, in
            // first-seen order.
            if ("1".equals(r.p("firistflag"))) {
                Set<String> seenB = new HashSet<String>(), seenT = new HashSet<String>(), seenV = new HashSet<String>();
                for (JsonObject p : base) {
                    if (seenB.add(s(p, "brid"))) {
                        brl.add(pick(pv(p), "brid,brname"));
                    }
                    if (seenT.add(s(p, "ptid"))) {
                        ptl.add(obj("ptid", i(p, "ptid"), "ptname", s(find("categories", "ptid", s(p, "ptid")), "pptname")));
                    }
                    seenV.addAll(pavids(p));
                }
                // Attribute groups keep only the values some base product has; groups left empty
                // are dropped.
                for (JsonObject a : rows("attributes")) {
                    JsonArray vals = new JsonArray();
                    for (JsonObject val : arr(a, "values")) {
                        if (seenV.contains(s(val, "pavid"))) {
                            vals.add(val);
                        }
                    }
                    if (vals.size() > 0) {
                        pal.add(obj("paname", s(a, "paname"), "sPavalues", vals));
                    }
                }
            }
            return obj("productlist", map(page(res, r), p -> pick(pv(p), "pdid,pdname,img1,minshprice,grossprofit,brid,brname,munit,salecount,stock,ptisproduct")),
                    "brlist", brl, "ptlist", ptl, "palist", pal);
        });
        on("/glProduct/a/skus.json", r -> {
            JsonObject p = must(product(r.p("pdid")), "商品不存在");
            // The first ten characters of fmt(), that is "yyyy-MM-dd".
            String today = fmt(now()).substring(0, 10);
            JsonObject fp = null;
            // One footprint per product per day: the last of today's matching rows gets its time
            // refreshed; otherwise a new row is added.
            for (JsonObject f : mine("footprints", r)) {
                if (s(f, "pdid").equals(s(p, "pdid")) && s(f, "time").startsWith(today)) {
                    fp = f;
                }
            }
            if (fp == null) {
                t("footprints").add(fp = obj("fid", id(), "userid", r.uid, "pdid", i(p, "pdid")));
            }
            fp.addProperty("time", fmt(now()));
            JsonObject c = findMine("pdCollections", "pdid", s(p, "pdid"), r);
            JsonObject o = pick(pv(p), "pdid,pdname,img,brid,pdstate,stock");
            o.addProperty("price", minPrice(p));
            o.addProperty("price_min", minPrice(p));
            o.addProperty("price_max", maxPrice(p));
            // price_type is 1 when all SKUs cost the same and 2 otherwise.
            o.addProperty("price_type", minPrice(p) == maxPrice(p) ? 1 : 2);
            o.addProperty("sku_type", i(p, "sku_type"));
            o.addProperty("cid", c == null ? null : s(c, "cid"));
            o.addProperty("agmobile", s(agent(r.me), "agmobile"));
            JsonArray skus = new JsonArray();
            // sku_type 1 sends only the first SKU; 2 sends a flat list named by both spec pairs;
            // any other value groups SKUs by their first spec value.
            if (i(p, "sku_type") == 1) {
                o.add("skuONE", skuModel(p, skus(p).get(0), spec(skus(p).get(0))));
            } else if (i(p, "sku_type") == 2) {
                for (JsonObject k : skus(p)) {
                    skus.add(skuModel(p, k, spec(k)));
                }
            } else {
                Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
                for (JsonObject k : skus(p)) {
                    // Grouping example: SKUs (Red, S, 10.0, stock 3, moq 2) and (Red, M, 12.0,
                    // stock 2, moq 1) give one group "Red" with price 10.0, stock 5 and moq 1. Its
                    // children are named by their second spec pair.
                    JsonObject g = groups.get(s(k, "psvalue"));
                    if (g == null) {
                        groups.put(s(k, "psvalue"), g = obj("skuid", 0, "skuname", s(k, "psvalue"), "price", d(k, "price"), "moq", i(k, "moq"),
                                "stock", 0, "unit", s(p, "pdunit"), "skus", new JsonArray()));
                        skus.add(g);
                    }
                    // Each group starts with the first SKU's price and moq and a stock of 0, so
                    // these lines keep the minimum price, the minimum moq and the summed stock.
                    g.addProperty("stock", i(g, "stock") + i(k, "stock"));
                    g.addProperty("price", Math.min(d(g, "price"), d(k, "price")));
                    g.addProperty("moq", Math.min(i(g, "moq"), i(k, "moq")));
                    g.getAsJsonArray("skus").add(skuModel(p, k, s(k, "psfname2") + ":" + s(k, "psvalue2")));
                }
            }
            o.add("skus", skus);
            return o;
        });
        // Defaults are page 0 and 1000 day groups.
        on("/usPdFootprint/a/pdfootprintlist.json", r -> footprints(r, r.pi("page", 0), r.pi("length", 1000)));
        on("/usPdFootprint/a/del.json", r -> {
            removeMine("footprints", "fid", r.p("fid"), r);
            return footprints(r, 0, 1000);
        });

        // ---- cart
        on("/osCart/a/cartlist.json", r -> cart(r));
        on("/osCart/a/addcarts.json", r -> {
            // cartnumber counts packs of the SKU's moq: confirmorder later turns 3 packs with moq
            // 10 into 30 pieces.
            for (JsonObject row : objs(r.pj("osCarts").getAsJsonArray())) {
                JsonObject k = must(sku(s(row, "skuid")), "商品规格不存在");
                if (!onSale(product(s(k, "pdid")))) {
                    throw new Fail("商品已下架");
                }
                // If the caller already has a line for the same SKU, the quantity is added to it;
                // a new line starts checked.
                JsonObject c = findMine("cart", "skuid", s(k, "skuid"), r);
                if (c == null) {
                    t("cart").add(obj("cartid", Integer.parseInt(id()), "userid", r.uid, "pdid", i(k, "pdid"), "skuid", i(k, "skuid"),
                            "cartnumber", i(row, "cartnumber"), "ischeck", "1"));
                } else {
                    c.addProperty("cartnumber", i(c, "cartnumber") + i(row, "cartnumber"));
                }
            }
            return cartCount(r);
        });
        on("/osCart/a/updatenumbercheck.json", r -> {
            for (JsonObject row : objs(r.pj("osCarts").getAsJsonArray())) {
                // Every listed cartid must belong to the caller. cartnumber is overwritten, and
                // ischeck changes only when it is sent.
                JsonObject c = must(findMine("cart", "cartid", s(row, "cartid"), r), "购物车商品不存在");
                c.addProperty("cartnumber", i(row, "cartnumber"));
                if (s(row, "ischeck") != null) {
                    c.addProperty("ischeck", s(row, "ischeck"));
                }
            }
            return cartCount(r);
        });
        on("/osCart/a/del.json", r -> {
            // cartids may list several ids separated by commas.
            removeMine("cart", "cartid", r.p("cartids"), r);
            return cart(r);
        });

        // ---- checkout and orders
        on("/osOrder/a/cofirmorder.json", r -> {
            // Works on the cart rows sent by the client, not on the stored cart, and groups them
            // by distributor, which is found through the product's brand.
            Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
            Set<String> brids = new HashSet<String>();
            int num = 0;
            double price = 0, post = 0;
            for (JsonObject row : objs(r.pj("osCarts").getAsJsonArray())) {
                // A row is skipped when it carries an ischeck other than "1" or a cartnumber of
                // zero or less. A row without ischeck counts as checked.
                if (row.has("ischeck") && !"1".equals(s(row, "ischeck")) || i(row, "cartnumber") <= 0) {
                    continue;
                }
                JsonObject k = must(sku(s(row, "skuid")), "商品规格不存在"), p = product(s(k, "pdid"));
                // Pieces are packs times moq, and the line amount is pieces times unit price,
                // rounded to cents: 2 packs with moq 6 at 1.5 give 12 pieces and 18.0.
                int pcs = i(row, "cartnumber") * i(k, "moq");
                double amt = round2(pcs * d(k, "price"));
                JsonObject sm = skuRow(p, k);
                sm.addProperty("cartid", i(row, "cartid"));
                sm.addProperty("cartnumber", i(row, "cartnumber"));
                sm.addProperty("ischeck", "1");
                sm.addProperty("skunum", pcs);
                sm.addProperty("skutotalprice", amt);
                sm.addProperty("skupostage", 0);
                productRow(group(groups, p, r), p, "1").getAsJsonArray("array").add(sm);
                JsonObject b = groups.get(bdid(p));
                b.addProperty("editnum", i(b, "editnum") + pcs);
                b.addProperty("subtotal", round2(d(b, "subtotal") + amt));
                brids.add(s(p, "brid"));
                num += pcs;
                price += amt;
            }
            if (groups.isEmpty()) {
                throw new Fail("请选择商品");
            }
            for (JsonObject g : groups.values()) {
                // Postage is charged once per distributor group and added both to that group's
                // total and to the overall postage.
                double postage = d(dist(s(g, "bdid")), "postage");
                g.addProperty("ordertotalposttag", postage);
                g.addProperty("ordertotalprice", round2(d(g, "subtotal") + postage));
                post += postage;
            }
            price = round2(price);
            JsonArray coupons = new JsonArray();
            for (JsonObject uv : mine("userVouchers", r)) {
                JsonObject v = find("vouchers", "vid", s(uv, "vid"));
                // A coupon is offered when it is unused, has already started, its vmoney threshold
                // is at most the goods total (postage excluded), and, if it names a brand, that
                // brand is in the order. For example, vmoney 100 with goods of 99.5 is left out.
                if (vstate(uv).equals("0") && time(s(v, "vstart")) <= now() && d(v, "vmoney") <= price
                        && (s(v, "brid") == null || brids.contains(s(v, "brid")))) {
                    coupons.add(coupon(uv));
                }
            }
            List<JsonObject> addrs = addresses(r);
            // The default address is the first one from addresses(), which puts flag "0" first; it
            // is null when the caller has no address.
            return obj("defaultaddress", addrs.isEmpty() ? null : addrs.get(0), "myvoucherlist", coupons, "issueaninvoice", "1",
                    "finalnum", num, "finalprice", price, "finalposttag", post, "finaltotalprice", round2(price + post),
                    "array", G.toJsonTree(groups.values()));
        });
        on("/osOrder/a/createorder.json", r -> {
            JsonArray yes = new JsonArray(), no = new JsonArray();
            for (JsonObject row : objs(r.pj("pds").getAsJsonArray())) {
                JsonObject k = must(sku(s(row, "skuid")), "商品规格不存在"), p = product(s(k, "pdid"));
                // Each row's editnum must be positive and within the SKU's current stock, and the
                // product must be on sale.
                if (onSale(p) && i(row, "editnum") > 0 && i(k, "stock") >= i(row, "editnum")) {
                    yes.add(row);
                } else {
                    no.add(obj("pdid", i(p, "pdid"), "pdname", s(p, "pdname"), "productSpecsnap", arrayOf(obj("skuid", i(k, "skuid"),
                            "psvalue", pair(k, ""), "psvalue2", pair(k, "2"), "mes", onSale(p) ? "库存不足" : "商品已下架"))));
                }
            }
            // Status "2" means nothing can be bought. Status "1" means some rows fail, and no
            // order is made, leaving the choice to the client. Creation goes on with status "0"
            // only when every row passes.
            if (yes.size() == 0) {
                return obj("status", "2", "nomai", no);
            }
            if (no.size() > 0) {
                return obj("status", "1", "nomai", no, "yesmai", yes);
            }
            // The address is checked only after all rows have passed.
            JsonObject addr = must(r.p("addid") == null ? null : ownAddress(r, r.p("addid")), "请选择地址");
            JsonObject uv = r.p("paycouponid") == null ? null : findMine("userVouchers", "uvid", r.p("paycouponid"), r);
            // A paycouponid that is not the caller's, or not in state "0" (unused and unexpired),
            // fails the whole request.
            if (r.p("paycouponid") != null && (uv == null || !vstate(uv).equals("0"))) {
                throw new Fail("优惠券不可用");
            }
            // All orders from one call share this payid, and each distributor gets one order.
            String payid = "P" + id();
            Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
            for (JsonObject row : objs(yes)) {
                JsonObject k = sku(s(row, "skuid")), p = product(s(k, "pdid"));
                JsonObject o = orders.get(bdid(p));
                if (o == null) {
                    // New orders close 30 minutes after creation unless paid. Invoice fields come
                    // from the request, and comment comes from the pdcode of the first row for
                    // each distributor.
                    orders.put(bdid(p), o = obj("orderid", "O" + id(), "payid", payid, "userid", r.uid, "bdid", bdid(p), "orderstatus", "0",
                            "isevaluate", "0", "isinvoice", "1".equals(r.p("invoiceflag")) ? "1" : "0", "invoicetitle", r.p("invoicetitle"),
                            "invoiceplace", r.p("invoiceplace"), "comment", s(row, "pdcode") == null ? "" : s(row, "pdcode"),
                            "postage", i(dist(bdid(p)), "postage"), "underdate", fmt(now()), "closeorderdate", fmt(now() + 30 * 60000),
                            "addid", s(addr, "addid"), "lines", new JsonArray()));
                    for (String f : "recipients,cellphone,province,city,area,adress".split(",")) {
                        o.addProperty(f, s(addr, f));
                    }
                }
                JsonObject l = obj("detailid", "D" + id(), "skuid", i(k, "skuid"), "num", i(row, "editnum"));
                fillLine(l);
                o.getAsJsonArray("lines").add(l);
                // Stock is taken when the order is placed; cancel() puts it back.
                k.addProperty("stock", i(k, "stock") - i(row, "editnum"));
                // A digits-only psvalue on the row is taken as a cart id, and that cart line of
                // the caller is removed.
                if (s(row, "psvalue") != null && s(row, "psvalue").matches("\\d+")) {
                    removeMine("cart", "cartid", s(row, "psvalue"), r);
                }
            }
            double sum = 0;
            for (JsonObject o : orders.values()) {
                // Only the first order gets the coupon: setting orderid on the voucher makes later
                // orders skip it. paycoupon is the voucher's vcost.
                if (uv != null && !uv.has("orderid")) {
                    o.addProperty("paycouponid", s(uv, "uvid"));
                    o.addProperty("paycoupon", d(find("vouchers", "vid", s(uv, "vid")), "vcost"));
                    uv.addProperty("vstate", "1");
                    uv.addProperty("vusetime", fmt(now()));
                    uv.addProperty("orderid", s(o, "orderid"));
                }
                // orderSumAmount adds up each order's goods plus postage minus coupon, rounded to
                // cents at the end.
                sum += amount(o) - d(o, "paycoupon");
                t("orders").add(o);
                message(r.uid, "2", "订单待付款", "您的订单" + s(o, "orderid") + "已提交，请在30分钟内完成付款", "mk://order_detail?id=" + s(o, "orderid"));
            }
            return obj("status", "0", "payid", payid, "orderSumAmount", round2(sum));
        });
        on("/osOrder/a/getpayobject.json", r -> {
            boolean any = false;
            for (JsonObject o : orders(r)) {
                // Succeeds when any unpaid order of the caller matches payid through its payments,
                // or matches orderid directly. The pay object is built from payid when given,
                // otherwise from orderid.
                any |= s(o, "orderstatus").equals("0") && (hasPayment(o, r.p("payid")) || s(o, "orderid").equals(r.p("orderid")));
            }
            if (!any) {
                throw new Fail("订单已取消或已支付");
            }
            return obj("paytype", r.p("paytype"), "payobj", payObj(r.p("payid") != null ? r.p("payid") : r.p("orderid")));
        });
        on("/osOrder/a/orderlist.json", r -> {
            // orderstatus may be a comma list. isevaluate "1" selects evaluated orders, and any
            // other given value selects unevaluated ones.
            Set<String> st = ids(r.p("orderstatus"));
            String ev = r.p("isevaluate");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject o : newest(orders(r), "underdate")) {
                if ((st.isEmpty() || st.contains(s(o, "orderstatus"))) && (ev == null || s(o, "isevaluate").equals(ev.equals("1") ? "1" : "0"))) {
                    l.add(o);
                }
            }
            return map(page(l, r), o -> {
                JsonObject h = pick(o, "orderid,payid,orderstatus,isevaluate,paycouponid,postage");
                h.addProperty("bdname", s(dist(s(o, "bdid")), "bdname"));
                h.addProperty("totalnumber", pieces(o));
                h.addProperty("orderamount", amount(o));
                h.addProperty("paycoupon", d(o, "paycoupon"));
                h.add("payarray", payArray(o));
                h.add("array", map(arr(o, "lines"), l2 -> lineModel(o, l2)));
                return h;
            });
        });
        on("/osOrder/a/orderdetail.json", r -> detail(order(r), "1".equals(r.p("iscanevaluate"))));
        on("/osOrder/a/cancelordertime.json", r -> {
            JsonObject o = order(r);
            // Cancels when the close time is at most 5 s away, for example a close time of
            // 12:00:00 checked at 11:59:56. Either way, the current detail is returned.
            if (s(o, "orderstatus").equals("0") && time(s(o, "closeorderdate")) - 5000 <= now()) {
                cancel(o);
            }
            return detail(o, false);
        });
        on("/osOrder/a/confirmreceipttime.json", r -> {
            JsonObject o = order(r);
            // The same 5 s margin applies to automatic receipt of shipped orders (status "4").
            if (s(o, "orderstatus").equals("4") && time(s(o, "receivegoodsdate")) - 5000 <= now()) {
                receive(o);
            }
            return detail(o, false);
        });
        on("/osOrder/a/cancelorder.json", r -> {
            boolean any = false;
            for (JsonObject o : orders(r)) {
                // Cancels every unpaid order of that payment, and fails only when none qualified.
                if (s(o, "orderstatus").equals("0") && hasPayment(o, r.p("payid"))) {
                    cancel(o);
                    any = true;
                }
            }
            if (!any) {
                throw new Fail("该订单不能取消");
            }
            return "";
        });
        on("/osOrder/a/confirmreceipt.json", r -> {
            JsonObject o = order(r);
            // Only orders with status "3" or "4" can be confirmed as received.
            if (!s(o, "orderstatus").equals("3") && !s(o, "orderstatus").equals("4")) {
                throw new Fail("该订单不能确认收货");
            }
            receive(o);
            return "";
        });
        on("/osOrder/a/delorder.json", r -> {
            JsonObject o = order(r);
            // Only status 7 or higher (7 is what cancel() sets) can be deleted. The row is flagged
            // rather than removed, and orders() skips it from then on.
            if (i(o, "orderstatus") < 7) {
                throw new Fail("该订单不能删除");
            }
            o.addProperty("deleted", true);
            return "";
        });
        on("/osOrder/a/orderkuaidi.json", r -> {
            // Returns the result for the first parcel that has trace entries.
            for (JsonObject p : arr(order(r), "parcels")) {
                if (arr(p, "trace").size() > 0) {
                    return obj("status", "0", "msg", "ok", "result", kuaidi(p).get("result"));
                }
            }
            return obj("status", "1", "msg", "暂无物流信息");
        });
        on("/osOrderLogistics/a/list.json", r -> {
            JsonObject o = order(r);
            // Every parcel is shown with the image and name of the order's first line.
            JsonObject first = arr(o, "lines").get(0);
            return map(arr(o, "parcels"), p -> {
                JsonObject m = pick(p, "olid,logisticscode,logisticsname,logisticsnumber,sendtime");
                m.addProperty("orderid", s(o, "orderid"));
                m.addProperty("img1", s(first, "img1"));
                m.addProperty("pdname", s(first, "pdname"));
                m.add("kuaidi", kuaidi(p));
                return m;
            });
        });
        on("/osOrderEvaluate/a/evaluateorderdetails.json", r -> {
            Set<JsonObject> touched = new HashSet<JsonObject>();
            for (JsonObject e : objs(r.pj("orderEvaluates").getAsJsonArray())) {
                JsonObject[] ol = line(r, s(e, "detailid"));
                // The evaluation's fields are merged into the line, except detailid and pdid;
                // line() rejects detailids from other users' orders.
                merge(ol[1], e, "detailid,pdid");
                ol[1].addProperty("isevaluate", "1");
                touched.add(ol[0]);
            }
            // An order whose lines are all evaluated becomes evaluated, with status "6" and a
            // finish date.
            for (JsonObject o : touched) {
                boolean all = true;
                for (JsonObject l : arr(o, "lines")) {
                    all &= "1".equals(s(l, "isevaluate"));
                }
                if (all) {
                    o.addProperty("isevaluate", "1");
                    o.addProperty("orderstatus", "6");
                    o.addProperty("finishdate", fmt(now()));
                }
            }
            return "";
        });
        on("/osOrder/a/ordergroup.json", r -> {
            JsonObject p = must(product(r.p("pdid")), "商品不存在");
            JsonObject line = null;
            if (r.p("orderid") != null) {
                for (JsonObject l : arr(order(r), "lines")) {
                    // Keeps the last line of the given order that has this product; it supplies
                    // detailrnumber.
                    line = s(l, "pdid").equals(s(p, "pdid")) ? l : line;
                }
            }
            JsonObject g = pick(pv(p), "pdid,pdname,img1");
            g.addProperty("moq", String.valueOf(minMoq(p)));
            g.addProperty("shprice", String.valueOf(minPrice(p)));
            g.addProperty("pdtype", s(p, "pdtype"));
            g.addProperty("detailrnumber", line == null ? 0 : i(line, "num"));
            g.add("array", map(arr(p, "group"), it -> {
                JsonObject k = sku(s(it, "skuid")), q = product(s(k, "pdid"));
                JsonObject m = pick(pv(q), "pdid,pdname,img1");
                m.add("skuid", k.get("skuid"));
                for (String f : "psfname,psvalue,psfname2,psvalue2".split(",")) {
                    m.addProperty(f, s(k, f));
                }
                // Items marked gift show price 0; others show the SKU price rounded to a whole
                // number.
                m.addProperty("shprice", it.has("gift") ? 0 : Math.round(d(k, "price")));
                m.addProperty("pdnum", i(it, "pdnum"));
                m.addProperty("pdtype", s(p, "pdtype"));
                return m;
            }));
            return g;
        });
        on("/osOrder/a/productrapidlist.json", r -> {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject p : bought(r)) {
                // bought() already drops cancelled orders and repeated products; brid narrows the
                // list further.
                if (r.p("brid") == null || r.p("brid").equals(s(p, "brid"))) {
                    l.add(p);
                }
            }
            return map(page(l, r), p -> pick(pv(p), "pdid,pdname,brname,img1,shprice,stock,pdstate,salecount"));
        });
        on("/osOrder/a/productrapidbrandlist.json", r -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new HashSet<String>();
            for (JsonObject p : bought(r)) {
                if (seen.add(s(p, "brid"))) {
                    out.add(pick(pv(p), "brid,brname"));
                }
            }
            return out;
        });
        on("/osOrder/a/ordercounts.json", r -> {
            int[] c = new int[9];
            for (JsonObject o : orders(r)) {
                int st = i(o, "orderstatus");
                // Buckets: status 0 goes to slot 0, 1 to 2 to slot 2, 3 to 4 to slot 4, 5 to 6 not
                // yet evaluated to slot 6, and everything else to slot 8, which is then zeroed.
                // For example, status 5 with isevaluate "1" is not counted. Odd slots stay 0.
                c[st == 0 ? 0 : st <= 2 ? 2 : st <= 4 ? 4 : st <= 6 && "0".equals(s(o, "isevaluate")) ? 6 : 8]++;
            }
            c[8] = 0;
            JsonObject m = new JsonObject();
            for (int n = 0; n < 9; n++) {
                m.addProperty("orderstatus" + n, c[n]);
            }
            // messagenum counts the caller's unread messages.
            m.addProperty("messagenum", countMine("messages", "readabled", "0", r));
            return m;
        });

        // ---- coupons, feedback, complaints
        on("/opVoucherUser/a/list.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject uv : mine("userVouchers", r)) {
                // Filters on the derived state, so "2" finds unused coupons past their end date.
                if (r.p("vstate") == null || r.p("vstate").equals(vstate(uv))) {
                    out.add(coupon(uv));
                }
            }
            return out;
        });
        on("/osFeedback/a/add.json", r -> {
            JsonObject f = obj("feedbackid", id(), "userid", r.uid, "feedbackdate", fmt(now()), "reply", "");
            // Server-set fields (id, owner, date, reply and reply date) cannot be overridden by
            // the posted feedback.
            merge(f, r.pj("jsonOsFeedback").getAsJsonObject(), "feedbackid,userid,feedbackdate,reply,replydate");
            t("feedbacks").add(f);
            message(r.uid, "1", "意见反馈已提交", s(f, "feedbackcommnet"), "mk://feedback?id=" + s(f, "feedbackid"));
            return "";
        });
        on("/osOrderComplain/a/showAdd.json", r -> obj("complainType", t("complaintTypes")));
        on("/osOrderComplain/a/saveOsOrderComplain.json", r -> {
            JsonObject g = r.pj("ooc_str").getAsJsonObject();
            // Called only for its check: the detailid must be on one of the caller's orders.
            line(r, s(g, "detailid"));
            must(find("complaintTypes", "complainTypeId", s(g, "complainTypeId")), "投诉类型不存在");
            JsonObject c = obj("complainid", Integer.parseInt(id()), "userid", r.uid, "complaindate", fmt(now()), "isdeal", "未处理", "complainsource", "1");
            merge(c, g, "complainid,userid,complaindate,isdeal,reply,replydate");
            t("complaints").add(c);
            message(r.uid, "1", "投诉已提交", s(c, "complaincommnet"), "mk://complain?id=" + s(c, "complainid"));
            return "";
        });
    }

    // ---------------------------------------------------------------- accounts and sessions

    private JsonObject shopByPhone(String phone) {
        // The phone number serves as the shop's login name.
        return find("shops", "spmobile", phone);
    }

    private static String token(JsonObject sh) {
        // The token is the userid, a dot, and the MD5 hex of userid, password and a fixed suffix
        // joined by colons. Changing the password changes the token, so older cookies stop
        // matching.
        return s(sh, "userid") + "." + md5(s(sh, "userid") + ":" + s(sh, "password") + ":mkshop");
    }

    private JsonObject session(String cookie) {
        // The part before the first dot selects the shop; the full cookie must then equal a
        // freshly computed token.
        JsonObject sh = cookie == null ? null : find("shops", "userid", cookie.split("\\.")[0]);
        return sh != null && token(sh).equals(cookie) ? sh : null;
    }

    private JsonObject checkCode(String phone, String type, String code) {
        // Codes are not removed on success, so the same code passes again until it expires.
        JsonObject c = sms.get(phone + "|" + type);
        if (c == null || code == null || !code.equals(s(c, "code")) || c.get("expires").getAsLong() < now()) {
            throw new Fail("验证码错误");
        }
        return c;
    }

    private JsonObject agent(JsonObject sh) {
        return find("agents", "agid", s(sh, "agid"));
    }

    private static JsonObject shopModel(JsonObject sh) {
        // Deep copy, so removing password and agid leaves the stored row intact; userid goes out
        // as a number.
        JsonObject o = sh.deepCopy();
        o.remove("password");
        o.remove("agid");
        o.addProperty("userid", i(sh, "userid"));
        return o;
    }

    private JsonObject userModel(JsonObject sh, String devid) {
        // Agent contact fields come first. A shop without an agent gets none of them, because pick
        // on null returns an empty object.
        JsonObject o = pick(agent(sh), "agmobile,agcontact,agmail,agtelphone,agname");
        o.addProperty("userid", s(sh, "userid"));
        o.addProperty("thrid", s(sh, "spid"));
        o.addProperty("thrState", s(sh, "spstate"));
        o.addProperty("userface", s(sh, "userface"));
        o.addProperty("name", s(sh, "spname"));
        o.addProperty("devid", devid);
        o.addProperty("appid", 0);
        o.add("glShop", shopModel(sh));
        return o;
    }

    private List<JsonObject> addresses(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject a : rows("addresses")) {
            if (s(r.me, "spid").equals(s(a, "spid"))) {
                l.add(a);
            }
        }
        // Sorting by flag puts the default ("0") first; the stable sort otherwise keeps table
        // order.
        Collections.sort(l, Comparator.comparing((JsonObject a) -> s(a, "flag")));
        return l;
    }

    private JsonArray addressList(Req r, JsonObject first) {
        JsonArray out = new JsonArray();
        // first, when given, leads the list and is not repeated after it.
        if (first != null) {
            out.add(first);
        }
        for (JsonObject a : addresses(r)) {
            if (a != first) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject ownAddress(Req r, String addid) {
        for (JsonObject a : addresses(r)) {
            // Only the caller's own addresses are found; any other addid fails as not existing.
            if (s(a, "addid").equals(addid)) {
                return a;
            }
        }
        throw new Fail("地址不存在");
    }

    private void message(String uid, String type, String title, String text, String url) {
        // Message ids are numbers, and new messages start unread ("0").
        t("messages").add(obj("mid", Integer.parseInt(id()), "userid", uid, "type", type, "mtitle", title, "msg", text, "murl", url,
                "mtime", fmt(now()), "readabled", "0"));
    }

    // ---------------------------------------------------------------- catalog

    private JsonObject product(String pdid) {
        // find compares as text, so a pdid stored as the number 12 matches "12".
        return find("products", "pdid", pdid);
    }

    private static List<JsonObject> skus(JsonObject p) {
        return arr(p, "skus");
    }

    private JsonObject sku(String skuid) {
        // Scans every SKU of every product; returns null when none matches.
        for (JsonObject p : rows("products")) {
            for (JsonObject k : skus(p)) {
                if (s(k, "skuid").equals(skuid)) {
                    return k;
                }
            }
        }
        return null;
    }

    private JsonObject dist(String bdid) {
        return find("distributors", "bdid", bdid);
    }

    private String bdid(JsonObject p) {
        // A product's distributor is its brand's bdid.
        return s(find("brands", "brid", s(p, "brid")), "bdid");
    }

    private static boolean onSale(JsonObject p) {
        // Only pdstate "3" counts as on sale.
        return "3".equals(s(p, "pdstate"));
    }

    private static double minPrice(JsonObject p) {
        // For a product with no SKUs, minPrice stays Double.MAX_VALUE, maxPrice 0 and minMoq
        // Integer.MAX_VALUE.
        double m = Double.MAX_VALUE;
        for (JsonObject k : skus(p)) {
            m = Math.min(m, d(k, "price"));
        }
        return m;
    }

    private static double maxPrice(JsonObject p) {
        double m = 0;
        for (JsonObject k : skus(p)) {
            m = Math.max(m, d(k, "price"));
        }
        return m;
    }

    private static int minMoq(JsonObject p) {
        int m = Integer.MAX_VALUE;
        for (JsonObject k : skus(p)) {
            m = Math.min(m, i(k, "moq"));
        }
        return m;
    }

    private boolean inCategory(JsonObject p, Set<String> ptids) {
        // Matches the product's own category or its direct parent, but not higher ancestors.
        return ptids.contains(s(p, "ptid")) || ptids.contains(s(find("categories", "ptid", s(p, "ptid")), "parent"));
    }

    private static Set<String> pavids(JsonObject p) {
        Set<String> ids = new HashSet<String>();
        for (JsonElement e : p.getAsJsonArray("pavids")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** Every derived product field; the models pick theirs from it. */
    private JsonObject pv(JsonObject p) {
        // Stock is summed over all SKUs, and prices come from the SKUs, not from the product row.
        int stock = 0;
        for (JsonObject k : skus(p)) {
            stock += i(k, "stock");
        }
        // munit joins the lowest moq and the unit, so 10 and "box" give "10box". minshprice and
        // shprice are both the lowest SKU price, and grossprofit repeats profit.
        return obj("pdid", i(p, "pdid"), "pdname", s(p, "pdname"), "img", s(p, "img1"), "img1", s(p, "img1"), "brid", s(p, "brid"),
                "brname", s(find("brands", "brid", s(p, "brid")), "brname"), "minshprice", minPrice(p), "shprice", minPrice(p),
                "profit", d(p, "profit"), "grossprofit", d(p, "profit"), "stock", stock, "salecount", i(p, "salecount"),
                "pdstate", s(p, "pdstate"), "pdunit", s(p, "pdunit"), "moq", minMoq(p), "munit", minMoq(p) + s(p, "pdunit"), "ptisproduct", "1");
    }

    private List<JsonObject> products(JsonElement pdids) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : pdids.getAsJsonArray()) {
            // An unknown id adds a null entry.
            l.add(product(e.getAsString()));
        }
        return l;
    }

    private static JsonObject skuModel(JsonObject p, JsonObject k, String name) {
        // Postage fields are always 0 in this model.
        return obj("skuid", i(k, "skuid"), "skuname", name, "price", d(k, "price"), "stock", i(k, "stock"), "moq", i(k, "moq"),
                "unit", s(p, "pdunit"), "postage", 0, "farpostage", 0);
    }

    private static String spec(JsonObject k) {
        String a = pair(k, ""), b = pair(k, "2");
        // "Color:Red" and "Size:M" give "Color:Red,Size:M"; when one pair is empty, the other is
        // used alone.
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b;
    }

    private static String pair(JsonObject k, String n) {
        // n is "" for the first pair and "2" for the second; a missing field name gives "".
        return s(k, "psfname" + n) == null ? "" : s(k, "psfname" + n) + ":" + s(k, "psvalue" + n);
    }

    private JsonObject brandModel(JsonObject b, JsonObject c) {
        JsonObject o = pick(b, "brid,brname,brcode,brlogourl,brinfourl,brinfo,bdid");
        // count is the number of collections of the brand by every user, sent as text. cid is
        // added only for collection listings.
        o.addProperty("count", String.valueOf(count("bdCollections", "brid", s(b, "brid"))));
        if (c != null) {
            o.addProperty("cid", s(c, "cid"));
        }
        return o;
    }

    private JsonArray brandCollections(Req r) {
        return map(page(newest(mine("bdCollections", r), "crdate"), r), c -> brandModel(find("brands", "brid", s(c, "brid")), c));
    }

    private JsonArray productCollections(Req r) {
        return map(page(newest(mine("pdCollections", r), "crdate"), r), c -> {
            JsonObject o = pick(pv(product(s(c, "pdid"))), "pdid,pdname,img1,brname,minshprice,stock,pdstate");
            o.addProperty("cid", i(c, "cid"));
            return o;
        });
    }

    private JsonArray footprints(Req r, int page, int length) {
        Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
        for (JsonObject f : newest(mine("footprints", r), "time")) {
            // Footprints are grouped by date, newest day first. Paging counts days, not
            // footprints, so length 1 returns only the latest day.
            String day = s(f, "time").substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new JsonArray());
            }
            JsonObject o = pick(pv(product(s(f, "pdid"))), "pdid,brid,pdname,pdstate,moq,stock,salecount,profit,pdunit,shprice,img1,brname");
            o.addProperty("fid", s(f, "fid"));
            o.addProperty("crdate", s(f, "time"));
            days.get(day).add(o);
        }
        List<JsonObject> groups = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            groups.add(obj("time", e.getKey(), "mSubItems", e.getValue()));
        }
        return G.toJsonTree(groups.subList(Math.min(groups.size(), page * length), Math.min(groups.size(), page * length + length))).getAsJsonArray();
    }

    // ---------------------------------------------------------------- cart

    private JsonObject skuRow(JsonObject p, JsonObject k) {
        // Spec, moq and stock fields are copied from the SKU row, and shprice is the SKU's own
        // price rather than the product's lowest.
        JsonObject o = pick(pv(p), "pdid,pdname,img1,pdstate,pdunit,brid");
        for (String f : "skuid,psfname,psvalue,psfname2,psvalue2,moq,stock".split(",")) {
            o.add(f, k.get(f));
        }
        o.addProperty("shprice", d(k, "price"));
        o.addProperty("bdid", bdid(p));
        o.addProperty("bdname", s(dist(bdid(p)), "bdname"));
        return o;
    }

    private JsonObject group(Map<String, JsonObject> groups, JsonObject p, Req r) {
        // One group per distributor, kept in first-seen order by the LinkedHashMap the callers
        // pass in.
        JsonObject g = groups.get(bdid(p));
        if (g == null) {
            JsonObject d = dist(bdid(p));
            groups.put(bdid(p), g = obj("bdid", bdid(p), "bdname", s(d, "bdname"), "pdsendtype", s(d, "pdsendtype"), "spid", s(r.me, "spid"),
                    "ischeck", "1", "editnum", 0, "subtotal", 0, "array", new JsonArray()));
        }
        return g;
    }

    private JsonObject productRow(JsonObject g, JsonObject p, String check) {
        // Reuses the product's existing row within the group; check applies only when a new row is
        // created.
        for (JsonObject m : arr(g, "array")) {
            if (s(m, "pdid").equals(s(p, "pdid"))) {
                return m;
            }
        }
        JsonObject m = pick(pv(p), "pdid,pdname,img1,brid,pdstate");
        m.addProperty("bdid", s(g, "bdid"));
        m.addProperty("ischeck", check);
        m.add("array", new JsonArray());
        g.getAsJsonArray("array").add(m);
        return m;
    }

    private boolean validLine(JsonObject c) {
        JsonObject k = sku(s(c, "skuid"));
        // A line is valid when its SKU exists, the product is on sale and stock covers at least
        // one moq; stock 5 with moq 6 is invalid.
        return k != null && onSale(product(s(k, "pdid"))) && i(k, "stock") >= i(k, "moq");
    }

    private int cartCount(Req r) {
        int n = 0;
        for (JsonObject c : mine("cart", r)) {
            // Counts valid lines, not pieces or packs.
            n += validLine(c) ? 1 : 0;
        }
        return n;
    }

    private JsonObject cart(Req r) {
        Map<String, JsonObject> valid = new LinkedHashMap<String, JsonObject>(), invalid = new LinkedHashMap<String, JsonObject>();
        for (JsonObject c : mine("cart", r)) {
            // The product comes from the cart row's pdid, so invalid lines still show it after the
            // SKU is gone.
            JsonObject k = sku(s(c, "skuid")), p = product(s(c, "pdid"));
            if (validLine(c)) {
                JsonObject g = group(valid, p, r), m = productRow(g, p, "1");
                JsonObject sm = skuRow(p, k);
                sm.add("cartid", c.get("cartid"));
                sm.add("cartnumber", c.get("cartnumber"));
                sm.addProperty("ischeck", s(c, "ischeck"));
                sm.addProperty("spid", s(r.me, "spid"));
                m.getAsJsonArray("array").add(sm);
                // A single unchecked SKU clears the check on its product row and on its whole
                // group.
                if (!"1".equals(s(c, "ischeck"))) {
                    m.addProperty("ischeck", "0");
                    g.addProperty("ischeck", "0");
                }
            } else {
                // Invalid lines are also gathered per distributor, always unchecked and without
                // SKU rows.
                JsonObject g = group(invalid, p, r);
                g.addProperty("ischeck", "0");
                JsonObject m = pick(pv(p), "pdid,pdname,img1,brid,pdstate,stock");
                m.add("cartid", c.get("cartid"));
                m.add("cartnumber", c.get("cartnumber"));
                m.add("skuid", c.get("skuid"));
                m.addProperty("ischeck", "0");
                m.add("array", new JsonArray());
                g.getAsJsonArray("array").add(m);
            }
        }
        return obj("array", G.toJsonTree(valid.values()), "invalidarray", G.toJsonTree(invalid.values()));
    }

    // ---------------------------------------------------------------- orders

    private void fillLine(JsonObject l) {
        // def fills only absent fields, so price and specs stay as they were recorded when the
        // order was made, even if the SKU changes later.
        JsonObject k = sku(s(l, "skuid")), p = product(s(k, "pdid"));
        def(l, "pdid", i(p, "pdid"));
        def(l, "pdname", s(p, "pdname"));
        def(l, "img1", s(p, "img1"));
        def(l, "pdtype", s(p, "pdtype") == null ? "0" : s(p, "pdtype"));
        def(l, "shprice", d(k, "price"));
        def(l, "detailstatus", "1");
        def(l, "isevaluate", "0");
        for (String f : "psfname,psvalue,psfname2,psvalue2".split(",")) {
            def(l, f, s(k, f));
        }
    }

    private List<JsonObject> orders(Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : mine("orders", r)) {
            // Soft-deleted orders are hidden from every caller of orders().
            if (!o.has("deleted")) {
                l.add(o);
            }
        }
        return l;
    }

    private JsonObject order(Req r) {
        for (JsonObject o : orders(r)) {
            // Only the caller's own orders are searched.
            if (s(o, "orderid").equals(r.p("orderid"))) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private JsonObject[] line(Req r, String detailid) {
        for (JsonObject o : orders(r)) {
            for (JsonObject l : arr(o, "lines")) {
                if (s(l, "detailid").equals(detailid)) {
                    // Returns the order and the line as a pair.
                    return new JsonObject[]{o, l};
                }
            }
        }
        throw new Fail("订单商品不存在");
    }

    private List<JsonObject> bought(Req r) {
        Set<String> seen = new HashSet<String>();
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : newest(orders(r), "underdate")) {
            for (JsonObject ln : arr(o, "lines")) {
                JsonObject p = product(s(ln, "pdid"));
                // Newest orders first; cancelled orders (7) are skipped, each product appears
                // once, and when pdname is given only names containing it are kept.
                if (!s(o, "orderstatus").equals("7") && (r.p("pdname") == null || s(p, "pdname").contains(r.p("pdname"))) && seen.add(s(p, "pdid"))) {
                    l.add(p);
                }
            }
        }
        return l;
    }

    private static int pieces(JsonObject o) {
        int n = 0;
        for (JsonObject l : arr(o, "lines")) {
            n += i(l, "num");
        }
        return n;
    }

    private static double amount(JsonObject o) {
        // Postage plus unit price times quantity for each line, rounded to cents: postage 8 with 2
        // × 9.99 and 1 × 5 gives 32.98. Coupons are not subtracted here.
        double a = d(o, "postage");
        for (JsonObject l : arr(o, "lines")) {
            a += d(l, "shprice") * i(l, "num");
        }
        return round2(a);
    }

    private boolean hasPayment(JsonObject o, String payid) {
        for (JsonObject p : objs(payArray(o))) {
            if (s(p, "payid").equals(payid)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray payArray(JsonObject o) {
        // A stored payarray wins. Otherwise one payment is built from the order, with paytype
        // "WEIXIN" only once paydate is set and paymoney equal to amount minus coupon.
        if (o.has("payarray")) {
            return o.getAsJsonArray("payarray");
        }
        return arrayOf(obj("payid", s(o, "payid"), "paytype", s(o, "paydate") == null ? "" : "WEIXIN",
                "paymoney", String.valueOf(round2(amount(o) - d(o, "paycoupon"))), "paywallt", "0", "paydate", s(o, "paydate"),
                "paycouponid", s(o, "paycouponid"), "paycoupon", String.valueOf(d(o, "paycoupon"))));
    }

    private JsonObject lineModel(JsonObject o, JsonObject l) {
        JsonObject m = pick(l, "detailid,pdid,skuid,pdname,img1,shprice,psfname,psvalue,psfname2,psvalue2,pdtype,detailstatus,isevaluate,description");
        m.addProperty("orderid", s(o, "orderid"));
        m.addProperty("orderstatus", s(o, "orderstatus"));
        m.addProperty("bdid", s(o, "bdid"));
        m.addProperty("bdname", s(dist(s(o, "bdid")), "bdname"));
        m.addProperty("detailrnumber", i(l, "num"));
        // detailtotal is shprice times num, rounded to cents.
        m.addProperty("detailtotal", round2(d(l, "shprice") * i(l, "num")));
        return m;
    }

    private JsonObject detail(JsonObject o, boolean toEvaluate) {
        JsonObject d = pick(o, "orderid,payid,orderstatus,isevaluate,bdid,paycouponid,underdate,paydate,sendtime,taketime,canceltime,finishdate,"
                + "closeorderdate,receivegoodsdate,recipients,cellphone,province,city,area,adress,isinvoice,invoicetitle,invoiceplace,comment,postage");
        d.addProperty("bdname", s(dist(s(o, "bdid")), "bdname"));
        d.addProperty("orderamount", amount(o));
        d.addProperty("paycoupon", d(o, "paycoupon"));
        d.addProperty("totalnumber", String.valueOf(pieces(o)));
        // Remaining times are in milliseconds, never negative, and 0 when the date is missing.
        d.addProperty("closeorderlefttime", s(o, "closeorderdate") == null ? 0 : Math.max(0, time(s(o, "closeorderdate")) - now()));
        d.addProperty("receivegoodslefttime", s(o, "receivegoodsdate") == null ? 0 : Math.max(0, time(s(o, "receivegoodsdate")) - now()));
        // Agent contact comes from the shop that owns the order.
        JsonObject ag = agent(find("shops", "userid", s(o, "userid")));
        d.addProperty("agmobile", s(ag, "agmobile"));
        d.addProperty("agcontact", s(ag, "agcontact"));
        d.add("payarray", payArray(o));
        JsonArray lines = new JsonArray();
        for (JsonObject l : arr(o, "lines")) {
            // With toEvaluate, only lines still waiting for evaluation are listed.
            if (!toEvaluate || "0".equals(s(l, "isevaluate"))) {
                lines.add(lineModel(o, l));
            }
        }
        d.add("array", lines);
        return d;
    }

    private JsonObject kuaidi(JsonObject p) {
        // issign is "1" only when deliverystatus is "3". Without trace, the result still carries
        // the parcel data, under status "1".
        JsonObject res = obj("number", s(p, "logisticsnumber"), "type", s(p, "logisticscode"), "deliverystatus", s(p, "deliverystatus"),
                "issign", "3".equals(s(p, "deliverystatus")) ? "1" : "0", "list", arr(p, "trace").isEmpty() ? new JsonArray() : p.get("trace"));
        return arr(p, "trace").isEmpty() ? obj("status", "1", "msg", "暂无物流信息", "result", res) : obj("status", "0", "msg", "ok", "result", res);
    }

    private void cancel(JsonObject o) {
        // Callers check the status first. cancel() sets status 7, returns every line's quantity to
        // SKU stock and makes a linked coupon unused again.
        o.addProperty("orderstatus", "7");
        o.addProperty("canceltime", fmt(now()));
        for (JsonObject l : arr(o, "lines")) {
            JsonObject k = sku(s(l, "skuid"));
            k.addProperty("stock", i(k, "stock") + i(l, "num"));
        }
        JsonObject uv = find("userVouchers", "uvid", s(o, "paycouponid"));
        if (uv != null) {
            uv.addProperty("vstate", "0");
            uv.remove("vusetime");
            uv.remove("orderid");
        }
    }

    private void receive(JsonObject o) {
        // Receipt sets status 5, reopens evaluation and sends the owner a message.
        o.addProperty("orderstatus", "5");
        o.addProperty("taketime", fmt(now()));
        o.addProperty("isevaluate", "0");
        message(s(o, "userid"), "2", "订单已收货", "您的订单" + s(o, "orderid") + "已确认收货，欢迎评价", "mk://order_detail?id=" + s(o, "orderid"));
    }

    /** Lazy timers: unpaid orders past closeorderdate close, shipped orders past receivegoodsdate are received. */
    private void tick() {
        // Runs on every logged-in request, over all users' orders. time() gives Long.MAX_VALUE for
        // a missing date, so such orders never move.
        for (JsonObject o : rows("orders")) {
            if (s(o, "orderstatus").equals("0") && time(s(o, "closeorderdate")) <= now()) {
                cancel(o);
            } else if (s(o, "orderstatus").equals("4") && time(s(o, "receivegoodsdate")) <= now()) {
                receive(o);
            }
        }
    }

    private static JsonObject payObj(String ref) {
        // The nonce is the first 16 hex characters of an MD5 over the reference and nanoTime, and
        // the timestamp is in Unix seconds. The sign is the upper-case MD5 of reference, nonce and
        // timestamp.
        String nonce = md5(ref + System.nanoTime()).substring(0, 16), ts = String.valueOf(now() / 1000);
        return obj("appid", "wx0000000000000000", "partnerid", "1900000001", "prepayid", "wx" + ts + ref, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", md5(ref + nonce + ts).toUpperCase());
    }

    // ---------------------------------------------------------------- coupons

    /** The app's coupon tabs: "0" unused, "1" used, "2" expired. */
    private String vstate(JsonObject uv) {
        // Only state "0" can turn into "2", once the voucher's vend has passed; a voucher without
        // vend never expires.
        return s(uv, "vstate").equals("0") && time(s(find("vouchers", "vid", s(uv, "vid")), "vend")) < now() ? "2" : s(uv, "vstate");
    }

    private JsonObject coupon(JsonObject uv) {
        // The voucher's fields are joined with the user's uvid, owner and dates, and vstate is the
        // derived state.
        JsonObject o = pick(find("vouchers", "vid", s(uv, "vid")), "vid,vname,vcost,vmoney,vstart,vend,vremark");
        for (String f : "uvid,userid,vgettime,vusetime".split(",")) {
            o.add(f, uv.get(f));
        }
        o.addProperty("vstate", vstate(uv));
        return o;
    }

    // ---------------------------------------------------------------- store helpers

    private JsonArray t(String name) {
        // Reading an absent table adds it as an empty array, so later additions land in db.
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        // The list is new but holds the stored objects: editing them changes db, while removing
        // from the list does not.
        return objs(t(name));
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static List<JsonObject> arr(JsonObject o, String k) {
        // A null object or a missing key gives an empty list.
        return o == null || !o.has(k) ? new ArrayList<JsonObject>() : objs(o.getAsJsonArray(k));
    }

    private JsonObject find(String table, String key, String val) {
        for (JsonObject o : rows(table)) {
            // The first match wins, a null value matches nothing, and values are compared as text.
            if (val != null && val.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> mine(String table, Req r) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : rows(table)) {
            // Needs r.uid, so only /a/ handlers can use it.
            if (r.uid.equals(s(o, "userid"))) {
                l.add(o);
            }
        }
        return l;
    }

    private JsonObject findMine(String table, String key, String val, Req r) {
        for (JsonObject o : mine(table, r)) {
            if (val != null && val.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    private void removeMine(String table, String key, String vals, Req r) {
        // vals may list several values separated by commas. The loop runs over a copy, so removing
        // from the table as it goes is allowed.
        Set<String> ids = ids(vals);
        for (JsonObject o : mine(table, r)) {
            if (ids.contains(s(o, key))) {
                t(table).remove(o);
            }
        }
    }

    private int count(String table, String key, String val) {
        int n = 0;
        for (JsonObject o : rows(table)) {
            // Counts across all users, not just the caller.
            n += val.equals(s(o, key)) ? 1 : 0;
        }
        return n;
    }

    private int countMine(String table, String key, String val, Req r) {
        int n = 0;
        for (JsonObject o : mine(table, r)) {
            n += val.equals(s(o, key)) ? 1 : 0;
        }
        return n;
    }

    /** Newest first by a date key; later-added rows first among equal dates. */
    private static List<JsonObject> newest(List<JsonObject> l, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>(l);
        Collections.reverse(out);
        // Dates in "yyyy-MM-dd HH:mm:ss" form order correctly as text; rows without the key sort
        // last.
        Collections.sort(out, Comparator.comparing((JsonObject o) -> s(o, key) == null ? "" : s(o, key)).reversed());
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> l, Req r) {
        // Without page and length, the whole list is returned. Otherwise length defaults to 10 and
        // page to 0, so page 2 with length 5 gives items 10 to 14, and a page past the end is
        // empty.
        if (r.p("page") == null && r.p("length") == null) {
            return l;
        }
        int len = r.pi("length", 10), from = r.pi("page", 0) * len;
        return l.subList(Math.min(l.size(), from), Math.min(l.size(), from + len));
    }

    private String id() {
        // Ids go out as text; callers that need numbers parse them.
        return String.valueOf(++seq);
    }

    private static <T> T must(T o, String message) {
        if (o == null) {
            throw new Fail(message);
        }
        return o;
    }

    private static String need(Req r, String k) {
        // A missing parameter fails with code "1".
        return must(r.p(k), "参数错误：缺少" + k);
    }

    private static Set<String> ids(String csv) {
        // Parts are trimmed and blanks dropped, so " 3, ,4" gives {"3","4"}. null gives an empty
        // set, which callers read as no filter.
        Set<String> s = new HashSet<String>();
        if (csv != null) {
            for (String x : csv.split(",")) {
                if (!x.trim().isEmpty()) {
                    s.add(x.trim());
                }
            }
        }
        return s;
    }

    interface Fn {
        JsonObject apply(JsonObject o);
    }

    private static JsonArray map(List<JsonObject> l, Fn f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(f.apply(o));
        }
        return a;
    }

    private static JsonArray arrayOf(JsonObject... os) {
        return G.toJsonTree(Arrays.asList(os)).getAsJsonArray();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A missing key or JSON null gives null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double d(JsonObject o, String k) {
        String v = s(o, k);
        // Missing or empty gives 0; text that is not a number throws and ends as code 500.
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static int i(JsonObject o, String k) {
        // Truncates toward zero, so "3.9" gives 3.
        return (int) d(o, k);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value, and a null value leaves the key out, so obj("a",
        // null) gives {}. JsonElements are added as they are; anything else goes through Gson.
        for (int n = 0; n < kv.length; n += 2) {
            if (kv[n + 1] != null) {
                o.add((String) kv[n], kv[n + 1] instanceof JsonElement ? (JsonElement) kv[n + 1] : G.toJsonTree(kv[n + 1]));
            }
        }
        return o;
    }

    private static JsonObject pick(JsonObject src, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(",")) {
            // Absent or JSON-null keys are left out, and a null source gives {}.
            if (src != null && src.has(k) && !src.get(k).isJsonNull()) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    private static void def(JsonObject o, String k, Object v) {
        // Adds only when the key is absent and the value is non-null, so existing values are kept.
        if (!o.has(k) && v != null) {
            o.add(k, G.toJsonTree(v));
        }
    }

    /** Copies the non-null fields of from into to, except the listed keys. */
    private static void merge(JsonObject to, JsonObject from, String except) {
        // A JSON null in from never clears a value in to.
        Set<String> skip = new HashSet<String>(Arrays.asList(except.split(",")));
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!skip.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    private static double round2(double v) {
        // Rounds to cents, so 3.14159 gives 3.14.
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String fmt(long ms) {
        // Uses the default time zone, the same one time() parses with.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    private static long time(String date) {
        try {
            // A missing date counts as never reached, so deadline checks stay false; unparseable
            // text fails with code "1".
            return date == null ? Long.MAX_VALUE : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            throw new Fail("日期格式错误：" + date);
        }
    }

    /** Seed dates are written relative to the start: "N", "N-30d", "N+6d", "N-1h", "N+30m". */
    private static void relDates(JsonElement e) {
        // Group 1 is a signed count and group 2 the unit: "N-30d" becomes now minus 30 days, and
        // "N" alone becomes now. Only string values of object fields are rewritten; strings
        // directly inside arrays stay as they are.
        Pattern p = Pattern.compile("N(?:([+-]\\d+)([dhm]))?");
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                Matcher m = v.isJsonPrimitive() && ((JsonPrimitive) v).isString() ? p.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    // d, h and m stand for a day, an hour and a minute, in milliseconds.
                    long unit = m.group(2) == null ? 0 : m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
                    en.setValue(new JsonPrimitive(fmt(now() + (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * unit))));
                } else {
                    relDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                relDates(x);
            }
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Lowercase hex with two digits per byte, 32 characters in all.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        // URL-safe alphabet, with padding.
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
