/*
 * Wraps the shopping endpoints of ShoppingService as static calls, each returning a Subscription
 * the caller can unsubscribe. Every call creates the service through ServiceGenerator, runs the
 * request on a new thread and delivers the result to the given OnRequestCallback on the Android
 * main thread. Where a screen needs flat adapter rows instead of nested server data, a map step
 * checks the code, flattens the data and rebuilds the envelope with the original code and message.
 * CART_ROWS and FOOTPRINT_ROWS are shared, so the list call and the delete call for the cart, and
 * likewise for footprints, produce rows in the same shape.
 */
package com.cyrofen.mkshop.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.exception.ServerException;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.CollectProductModel;
import com.cyrofen.mkshop.model.ConfirmOrderModel;
import com.cyrofen.mkshop.model.CouponModel;
import com.cyrofen.mkshop.model.CreateOrderModel;
import com.cyrofen.mkshop.model.GroupProductModel;
import com.cyrofen.mkshop.model.KeyModel;
import com.cyrofen.mkshop.model.LogisicDetailModel;
import com.cyrofen.mkshop.model.MeCountModel;
import com.cyrofen.mkshop.model.OrderComplaintTypeModel;
import com.cyrofen.mkshop.model.OrderDetailLogisticsInfoModel;
import com.cyrofen.mkshop.model.OrderDetailModel;
import com.cyrofen.mkshop.model.OrderGoodModel;
import com.cyrofen.mkshop.model.OrderHeaderModel;
import com.cyrofen.mkshop.model.OrderModel;
import com.cyrofen.mkshop.model.PayTypeModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.QuickProductModel;
import com.cyrofen.mkshop.model.RConfirmOrderModel;
import com.cyrofen.mkshop.model.RShopCartModel;
import com.cyrofen.mkshop.model.ResponseModel;
import com.cyrofen.mkshop.model.ShopCartBrandModel;
import com.cyrofen.mkshop.model.ShopCartModel;
import com.cyrofen.mkshop.model.ShopCartProductModel;
import com.cyrofen.mkshop.model.ShopCartSkuModel;
import com.cyrofen.mkshop.model.SmallTypeModel;
import com.cyrofen.mkshop.model.TimeModel;
import com.cyrofen.mkshop.model.TypeProductModel;
import com.cyrofen.mkshop.model.brand.BrandInfoModel;
import com.cyrofen.mkshop.model.footprint.FootPrintProductModel;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.SearchModel;
import com.cyrofen.mkshop.model.search.SearchProductModel;
import com.dreamiii.network.ServiceGenerator;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Same shape as AccountClient. Where the screen needs list rows instead of the server's tree, a
 * map builds them; a non-"0" code there becomes a ServerException, which OnRequestCallback
 * passes to onFailed.
 */
public class ShoppingClient {

    //购物车: 1 品牌 → 2 商品 → 3 sku → 4 品牌合计; 有失效商品时 5 标题 → 6 品牌 → 7 商品
    private static final Func1<ResponseModel<ShopCartModel>, ResponseModel<ArrayList<RShopCartModel>>> CART_ROWS =
            new Func1<ResponseModel<ShopCartModel>, ResponseModel<ArrayList<RShopCartModel>>>() {
                // This one instance holds no state, so cartList and cartDel can share it.
                @Override
                public ResponseModel<ArrayList<RShopCartModel>> call(ResponseModel<ShopCartModel> response) {
                    // This check runs before any data is read, so a failed response never reaches
                    // the loops; the ServerException thrown inside map reaches the subscriber as
                    // an error.
                    checkCode(response);
                    ArrayList<RShopCartModel> rows = new ArrayList<>();
                    // Example: one brand with two products that have 2 and 1 skus gives rows
                    // 1,2,3,3,2,3,4, which is seven rows.
                    for (ShopCartBrandModel brand : response.data.array) {
                        rows.add(new RShopCartModel(1, brand));
                        // brand.array and product.array must be non-null; an empty list only means
                        // no child rows, so a brand with no products still gets its header row and
                        // total row.
                        for (ShopCartProductModel product : brand.array) {
                            rows.add(new RShopCartModel(2, product));
                            for (ShopCartSkuModel sku : product.array) {
                                rows.add(new RShopCartModel(3, sku));
                            }
                        }
                        // The total row holds the same brand object as the header row, so a change
                        // made through either row shows in the other.
                        rows.add(new RShopCartModel(4, brand));
                    }
                    // invalidarray must be non-null; an empty list adds nothing, so the title row
                    // 5 appears only when there is at least one invalid brand.
                    if (response.data.invalidarray.size() > 0) {
                        rows.add(new RShopCartModel(5));
                        for (ShopCartBrandModel brand : response.data.invalidarray) {
                            rows.add(new RShopCartModel(6, brand));
                            // Invalid products get no sku rows, and invalid brands get no total
                            // row.
                            for (ShopCartProductModel product : brand.array) {
                                rows.add(new RShopCartModel(7, product));
                            }
                        }
                    }
                    // The code and message are carried over, so the callback receives the usual
                    // envelope with the row list as its data.
                    return response(response, rows);
                }
            };

    //足迹: 每天一个 TimeModel, 当天的商品作为它的 subItems
    private static final Func1<ResponseModel<ArrayList<TimeModel>>, ResponseModel<ArrayList<MultiItemEntity>>> FOOTPRINT_ROWS =
            new Func1<ResponseModel<ArrayList<TimeModel>>, ResponseModel<ArrayList<MultiItemEntity>>>() {
                // This one instance is shared by footprintlist and delFootPrint; it adds sub items
                // to the TimeModel objects from the response itself, rather than to copies.
                @Override
                public ResponseModel<ArrayList<MultiItemEntity>> call(ResponseModel<ArrayList<TimeModel>> response) {
                    checkCode(response);
                    ArrayList<MultiItemEntity> rows = new ArrayList<>();
                    // Only the day headers go into rows; the products are reached through each
                    // day's sub items. Example: two days with 3 and 1 products give 2 rows, and
                    // the first holds 3 sub items.
                    for (TimeModel time : response.data) {
                        // time.products must be non-null; a day with an empty list still becomes a
                        // row, just with no sub items.
                        for (FootPrintProductModel product : time.products) {
                            time.addSubItem(product);
                        }
                        rows.add(time);
                    }
                    return response(response, rows);
                }
            };

    /**
     * code must be non-null; any value other than exactly "0" becomes a ServerException that
     * carries the server's code and message.
     */
    private static void checkCode(ResponseModel<?> response) {
        if (!response.code.equals("0")) {
            throw new ServerException(response.code, response.message);
        }
    }

    /**
     * A new envelope is built because the type of the data changes; from keeps its original data.
     */
    private static <T> ResponseModel<T> response(ResponseModel<?> from, T data) {
        ResponseModel<T> model = new ResponseModel<>();
        model.code = from.code;
        model.message = from.message;
        model.data = data;
        return model;
    }

    //默认搜索关键字
    public static Subscription keyword(OnRequestCallback<KeyModel> subscriber) {
        // subscribeOn puts the request on a new thread and observeOn delivers to the callback on
        // the main thread; unsubscribing the returned Subscription stops further callbacks. Each
        // of the calls below follows this same pattern.
        return ServiceGenerator.createService(ShoppingService.class)
                .keyword()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //热门搜索
    public static Subscription seachIndex(OnRequestCallback<ArrayList<String>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .seachIndex()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * type is the list layout (1 grid, 2 list) the results are shown in; it is not sent.
     */
    public static Subscription searchProducts(String keyword, String brid, String ptid, String firistflag, String pavstr,
                                              String oflag, String minamount, String maxamount, String moq,
                                              int page, int length, int type, String vid, OnRequestCallback<SearchModel> subscriber) {
        // SearchProductModel.itemType is static, so its value is shared by every
        // SearchProductModel instance and stays until the next search sets it. It is set before
        // the request starts, not when the results arrive.
        SearchProductModel.itemType = type;
        // In this service call vid comes before page and length, which is not the order of this
        // method's parameters.
        return ServiceGenerator.createService(ShoppingService.class)
                .searchProducts(keyword, brid, ptid, firistflag, pavstr, oflag, minamount, maxamount, moq, vid, page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 购物车结算. Rows: 6 address (base data), then per brand 1 header → 2 product → 3 sku →
     * 4 brand total, last 5 bottom (the same base data as row 6).
     */
    public static Subscription confirmOrder(String info, String type, OnRequestCallback<ArrayList<RConfirmOrderModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .confirmOrder(info, type)
                .map(new Func1<ResponseModel<ConfirmOrderModel>, ResponseModel<ArrayList<RConfirmOrderModel>>>() {
                    @Override
                    public ResponseModel<ArrayList<RConfirmOrderModel>> call(ResponseModel<ConfirmOrderModel> response) {
                        checkCode(response);
                        ConfirmOrderModel order = response.data;
                        ArrayList<RConfirmOrderModel> rows = new ArrayList<>();
                        // The address row comes first and wraps the whole order, so it can read
                        // the base data.
                        rows.add(new RConfirmOrderModel(6, order));
                        // Brands are numbered from 1 in server order, and each brand gets its
                        // number before any of its rows are added.
                        int orderNum = 0;
                        // order.array must be non-null; with no brands the list is just rows 6 and
                        // 5. Example: two brands, one with a product that has two skus and one
                        // with a product that has one sku, give 6,1,2,3,3,4,1,2,3,4,5, which is
                        // eleven rows, numbered 1 and 2.
                        for (ShopCartBrandModel brand : order.array) {
                            orderNum++;
                            brand.orderNum = orderNum;
                            rows.add(new RConfirmOrderModel(1, brand));
                            for (ShopCartProductModel product : brand.array) {
                                rows.add(new RConfirmOrderModel(2, product));
                                for (ShopCartSkuModel sku : product.array) {
                                    rows.add(new RConfirmOrderModel(3, sku));
                                }
                            }
                            rows.add(new RConfirmOrderModel(4, brand));
                        }
                        // The bottom row wraps the same order object as the address row.
                        rows.add(new RConfirmOrderModel(5, order));
                        return response(response, rows);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 创建订单. The buyer notes travel inside pds, so no order-wide comment is sent.
     */
    public static Subscription createOrder(String pds, String addid, String paytype, String invoiceflag, String invoicetitle,
                                           String invoiceplace, String paycouponid, OnRequestCallback<CreateOrderModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .createOrder(pds, addid, paytype, invoiceflag, invoicetitle, invoiceplace, paycouponid, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取支付所需对象
    public static Subscription pay(String payid, String orderid, String paytype, OnRequestCallback<PayTypeModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .pay(payid, orderid, paytype)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 订单列表. Rows per order: 1 header, 2 per goods line, 3 operations.
     */
    public static Subscription orderList(int page, int length, String orderstatus, String isevaluate, OnRequestCallback<ArrayList<OrderModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .orderList(String.valueOf(page), String.valueOf(length), orderstatus, isevaluate)
                .map(new Func1<ResponseModel<ArrayList<OrderHeaderModel>>, ResponseModel<ArrayList<OrderModel>>>() {
                    @Override
                    public ResponseModel<ArrayList<OrderModel>> call(ResponseModel<ArrayList<OrderHeaderModel>> response) {
                        checkCode(response);
                        ArrayList<OrderModel> rows = new ArrayList<>();
                        // Example: an order with two goods lines gives rows 1,2,2,3; the header
                        // row and the operations row hold the same header object.
                        for (OrderHeaderModel header : response.data) {
                            rows.add(new OrderModel(1, header));
                            // header.array must be non-null; an order with no goods lines still
                            // gets a header row and an operations row.
                            for (OrderGoodModel good : header.array) {
                                rows.add(new OrderModel(2, good));
                            }
                            rows.add(new OrderModel(3, header));
                        }
                        return response(response, rows);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //购物车列表
    public static Subscription cartList(OnRequestCallback<ArrayList<RShopCartModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .cartList()
                .map(CART_ROWS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //更改购物车数量和选中状态
    public static Subscription updateCheckCount(String osCarts, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .updateCheckCount(osCarts)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //加入购物车
    public static Subscription addShopCart(String osCarts, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .addShopCart(osCarts)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除购物车, 返回剩下的购物车
    public static Subscription cartDel(String cartids, OnRequestCallback<ArrayList<RShopCartModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .cartDel(cartids)
                .map(CART_ROWS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单详情
    public static Subscription orderDetail(String orderid, String iscanevaluate, OnRequestCallback<OrderDetailModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .orderDetail(orderid, iscanevaluate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //物流公司信息
    public static Subscription orderKuaidi(String orderid, OnRequestCallback<OrderDetailLogisticsInfoModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .orderkuaidi(orderid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //快速补货
    public static Subscription quick(int page, int length, String brid, String pdname, OnRequestCallback<ArrayList<QuickProductModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .quick(page, length, brid, pdname)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //快速下单品牌下拉框
    public static Subscription pdname2brlist(String brid, String pdname, OnRequestCallback<ArrayList<BrModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .pdname2brlist(brid, pdname)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 品牌库. page and length are left out, so the whole list comes back.
     */
    public static Subscription brandMore(OnRequestCallback<ArrayList<BrandModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .brandMore(null, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单的包裹物流
    public static Subscription logisicsDetail(String orderid, OnRequestCallback<ArrayList<LogisicDetailModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .orderLogistics(orderid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //添加商品收藏
    public static Subscription goodCollectAdd(String usPdCollection, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .goodCollectAdd(usPdCollection)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除商品收藏, 返回第 page 页
    public static Subscription goodCollectDel(String cid, int page, int length, OnRequestCallback<ArrayList<CollectProductModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .goodCollectDel(cid, page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收藏商品列表
    public static Subscription collectPdList(int page, int length, OnRequestCallback<ArrayList<CollectProductModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .collectPdList(page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //品牌收藏
    public static Subscription brandCollect(String usBdCollection, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .brandCollect(usBdCollection)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除订单
    public static Subscription delOrder(String orderid, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .delOrder(orderid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //取消订单
    public static Subscription cancelOrder(String payid, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .cancelOrder(payid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单确认收货
    public static Subscription confirmReceipt(String orderid, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .confirmReceipt(orderid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单评论
    public static Subscription commitEvaluate(String orderEvaluates, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .commitEvaluate(orderEvaluates)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //品牌详情
    public static Subscription brandInfo(String brid, OnRequestCallback<BrandInfoModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .brandInfo(brid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 产品分类. Each big type carries its sonList as sub items.
     */
    public static Subscription pTypeList(OnRequestCallback<ArrayList<MultiItemEntity>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .pTypeList()
                .map(new Func1<ResponseModel<ArrayList<BigTypeModel>>, ResponseModel<ArrayList<MultiItemEntity>>>() {
                    @Override
                    public ResponseModel<ArrayList<MultiItemEntity>> call(ResponseModel<ArrayList<BigTypeModel>> response) {
                        checkCode(response);
                        ArrayList<MultiItemEntity> rows = new ArrayList<>();
                        // bigType.sonList must be non-null. Example: a category with three sonList
                        // entries gives one row that holds three sub items.
                        for (BigTypeModel bigType : response.data) {
                            for (SmallTypeModel smallType : bigType.sonList) {
                                bigType.addSubItem(smallType);
                            }
                            rows.add(bigType);
                        }
                        return response(response, rows);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //付款超时 取消订单
    public static Subscription cancelordertime(String orderid, String iscanevaluate, String payid, OnRequestCallback<OrderDetailModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .cancelordertime(orderid, iscanevaluate, payid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //收货超时 确认收货
    public static Subscription confirmreceipttime(String orderid, String iscanevaluate, OnRequestCallback<OrderDetailModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .confirmreceipttime(orderid, iscanevaluate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //个人中心信息
    public static Subscription meCount(OnRequestCallback<MeCountModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .meCount()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //消息筐
    public static Subscription messageCount(OnRequestCallback<MeCountModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .messageCount()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 优惠券. vstate is sent as the screen gives it: "0" unused, "1" used, "2" expired.
     */
    public static Subscription couponList(String vstate, OnRequestCallback<ArrayList<CouponModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .couponList(vstate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //添加反馈
    public static Subscription saveFeedBack(String jsonOsFeedback, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .saveFeedBack(jsonOsFeedback)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 足迹列表, all of it as one page.
     */
    public static Subscription footprintlist(OnRequestCallback<ArrayList<MultiItemEntity>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .pdfootprintlist(0, 100)
                .map(FOOTPRINT_ROWS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //删除足迹, 返回剩下的足迹
    public static Subscription delFootPrint(String fid, OnRequestCallback<ArrayList<MultiItemEntity>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .delFootPrint(fid)
                .map(FOOTPRINT_ROWS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //投诉类型获取
    public static Subscription selectComplaintType(OnRequestCallback<OrderComplaintTypeModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .selectType()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单投诉
    public static Subscription saveComplaint(String ooc_str, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .saveOsOrderComplaint(ooc_str)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //分类的商品
    public static Subscription productListByType(String pptype, String ppturl, int page, int length, OnRequestCallback<ArrayList<TypeProductModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .productListByType(pptype, ppturl, page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //商品的 sku
    public static Subscription goodDetail(String pdid, OnRequestCallback<ProductModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .goodDetail(pdid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //组合/买赠商品
    public static Subscription orderGroup(String orderid, String pdid, OnRequestCallback<GroupProductModel> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .orderGroup(orderid, pdid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
