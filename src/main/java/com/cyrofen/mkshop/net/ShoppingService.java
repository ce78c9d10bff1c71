/*
 * Declares the shop's HTTP API as a Retrofit interface. Each method is one POST endpoint, and
 * Retrofit's create() builds the working implementation. Every argument travels as a URL query
 * parameter named by @Query, including arrays of records the caller has already written as JSON
 * text, so each request body stays empty. Each method returns an RxJava 1 Observable of
 * ResponseModel around its payload type. Nothing is sent until something subscribes, and each
 * subscription issues its own request. The interface holds no state, so calls can be made in any
 * order.
 */
package com.cyrofen.mkshop.net;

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
import com.cyrofen.mkshop.model.OrderHeaderModel;
import com.cyrofen.mkshop.model.PayTypeModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.model.QuickProductModel;
import com.cyrofen.mkshop.model.ResponseModel;
import com.cyrofen.mkshop.model.ShopCartModel;
import com.cyrofen.mkshop.model.TimeModel;
import com.cyrofen.mkshop.model.TypeProductModel;
import com.cyrofen.mkshop.model.brand.BrandInfoModel;
import com.cyrofen.mkshop.model.search.BrModel;
import com.cyrofen.mkshop.model.search.SearchModel;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths begin with a slash, so Retrofit resolves each one against the host of the base URL and
 * drops any path the base URL carries. A null String argument is left out of the query entirely,
 * which lets optional filters and default-empty order fields be skipped. An int argument is always
 * sent. Paging is int in some methods and String in others (orderList, brandMore). cartDel returns
 * the same ShopCartModel as cartList. goodCollectDel takes page and length and returns a
 * collection list like collectPdList. meCount and messageCount send the identical request to one
 * path.
 */
public interface ShoppingService {

    /**
     * Sends a POST with no query and no body and yields one KeyModel. It shares the firstPage
     * prefix with brandMore, while seachIndex and searchProducts sit under seProduct. Renaming a
     * method here only changes the Java call; the path string is what the server matches, so it
     * must stay exactly as written.
     */
    @POST("/firstPage/a/defaultkeyword.json")
    Observable<ResponseModel<KeyModel>> keyword();

    /**
     * The server paths use the spelling seach here and in seachproducts, and they must keep it. In
     * the following searchProducts, nulls drop out of the query. For example,
     * searchProducts("phone", "1", null, "0", null, "0", null, null, null, null, 1, 10) sends
     * keyword=phone&brid=1&firistflag=0&oflag=0&page=1&length=10. minamount and maxamount are
     * separate Strings, so a range needs both; passing only one leaves the other bound open as far
     * as the query shows.
     */
    @POST("/seProduct/a/seachIndex.json")
    Observable<ResponseModel<ArrayList<String>>> seachIndex();

    /**
     *
     * @param keyword       关键字
     * @param brid          品牌id 默认传1
     * @param ptid          产品大类id
     * @param firistflag    是否跨境 默认0、0:全部 1：跨境 2：非跨境
     * @param pavstr        产品属性
     * @param oflag         优选//未使用 默认0、无筛选 1：自营产品 2：银盈领官方货源 3：独家代理 4：非独家代理
     * @param minamount  (小)
     * @param maxamount   价格区间 默认空
     * @param moq           起定量范围 默认空
     * @param vid           优惠券id
     * @param page
     * @param length        默认10
     */
    @POST("/seProduct/a/seachproducts.json")
    Observable<ResponseModel<SearchModel>> searchProducts(
            @Query("keyword") String keyword, @Query("brid") String brid,
            @Query("ptid") String ptid, @Query("firistflag") String firistflag,
            @Query("pavstr") String pavstr, @Query("oflag") String oflag,
            @Query("minamount") String minamount,@Query("maxamount") String maxamount,
            @Query("moq") String moq, @Query("vid") String vid,
            @Query("page") int page, @Query("length") int length);

    /**
     * 购物车结算
     * @param goodsData   String 是个json数据 购物车id 规则id 数量和店铺id 例如格式：[{"scids":"1129584","ruleid":"137","number":"1","storeid":"27830"}]
     * 订单确认页面订单数据
     * @return
     */
    @POST("/osOrder/a/cofirmorder.json")
    Observable<ResponseModel<ConfirmOrderModel>> confirmOrder(@Query("osCarts") String goodsData,@Query("iscart")String iscart);

    /**
     * 创建订单
     * @param goodsData  是个json数据，例如格式：[{"cpid":"1","number":"10"}]
     * @param addid        地址id
     * @param paytype      支付方式 默认是1
     * @param invoiceflag  发票 默认0
     * @param invoicetitle 发票抬头 默认空
     * @param invoiceplace 默认空
     * @param paycouponid 默认空
     * @param comment 默认空
     * @return
     */
    @POST("/osOrder/a/createorder.json")
    Observable<ResponseModel<CreateOrderModel>> createOrder(@Query("pds") String goodsData,
                                                            @Query("addid") String addid, @Query("paytype") String paytype,
                                                            @Query("invoiceflag") String invoiceflag,
                                                            @Query("invoicetitle") String invoicetitle,
                                                            @Query("invoiceplace") String invoiceplace,
                                                            @Query("paycouponid") String paycouponid,
                                                            @Query("comment") String comment);

    //获取支付所需对象
/*
支付系统ID=1001 微信
                 1002 支付宝
                 1003 银盈通快捷
                 1004 银盈通网关
                 1005 银盈通银联
*/
    @POST("/osOrder/a/getpayobject.json")
    Observable<ResponseModel<PayTypeModel>> pay(@Query("payid") String payid, @Query("orderid") String orderid,
                                                @Query("paytype") String paytype);


    //订单列表
    /*订单状态=1099050001 未付款
            1099050002 等待发货
            1099050003 已发货
            1099050004 确认收货
            1099050005 取消
    是否评价=0 空或0 全部
            1 已评价
            2 未评价*/
    @POST("/osOrder/a/orderlist.json")
    Observable<ResponseModel<ArrayList<OrderHeaderModel>>> orderList(@Query("page") String page,
                                                                     @Query("length") String length,
                                                                     @Query("orderstatus") String orderstatus,
                                                                     @Query("isevaluate") String isevaluate);


    //购物车列表
    @POST("/osCart/a/cartlist.json")
    Observable<ResponseModel<ShopCartModel>> cartList();


    //更改购物车选中状态
   /* 购物车ID；传1188
           数量 = 0 商品取消勾选
            1 商品开启勾选*/
    @POST("/osCart/a/updatenumbercheck.json")
    Observable<ResponseModel<Integer>> updateCheckCount(@Query("osCarts") String goodsData);


    //加入购物车变量
/*    商品ID，默认传0
            商品数量  传105
    商品规则ID  传1
    店铺ID，默认传0*/
    @POST("/osCart/a/addcarts.json")
    Observable<ResponseModel<Integer>> addShopCart(@Query("osCarts") String goodsData);


    //删除购物车
    @POST("/osCart/a/del.json")
    Observable<ResponseModel<ShopCartModel>> cartDel(@Query("cartids") String cartids);


    //订单详情变量：
 /*   订单ID：传1167
            是否评价：结束后调用服务查询*/
    @POST("/osOrder/a/orderdetail.json")
    Observable<ResponseModel<OrderDetailModel>> orderDetail(@Query("orderid") String orderid,
                                                            @Query("iscanevaluate") String iscanevaluate);


    //物流公司信息
    @POST("/osOrder/a/orderkuaidi.json")
    Observable<ResponseModel<OrderDetailLogisticsInfoModel>> orderkuaidi(@Query("orderid") String orderid);


    /**
     * Pages through quick-order products. page and length are ints and always sent, while brid and
     * pdname narrow the list and vanish when null. For example, quick(1, 10, null, "abc") sends
     * page=1&length=10&pdname=abc. pdname2brlist below takes the same brid and pdname pair without
     * paging, so the brand choices and the product page can be requested with matching filters.
     * createOrder and confirmOrder, by contrast, take their product lines as one JSON string,
     * which Retrofit URL-encodes like any other query value.
     */
    @POST("/osOrder/a/productrapidlist.json")
    Observable<ResponseModel<ArrayList<QuickProductModel>>> quick(@Query("page") int page,@Query("length") int length,
                                                                  @Query("brid") String brid,@Query("pdname") String pdname);


    /**
     *  用户获取快速下单品牌下拉框
     */
    @POST("/osOrder/a/productrapidbrandlist.json")
    Observable<ResponseModel<ArrayList<BrModel>>> pdname2brlist(@Query("brid") String brid,@Query("pdname") String pdname);

    //首页--品牌更多
    @POST("/firstPage/a/getbrandmore.json")
    Observable<ResponseModel<ArrayList<BrandModel>>> brandMore(@Query("page") String page, @Query("length") String length);


    //获取商品地址列表
    @POST("/osOrderLogistics/a/list.json")
    Observable<ResponseModel<ArrayList<LogisicDetailModel>>> orderLogistics(@Query("orderid") String orderid);

    //添加商品收藏
    @POST("/usPdCollection/a/add.json")
    Observable<ResponseModel<Integer>> goodCollectAdd(@Query("usPdCollection") String data);

    //删除商品收藏
    @POST("/usPdCollection/a/del.json")
    Observable<ResponseModel<ArrayList<CollectProductModel>>> goodCollectDel(@Query("cid") String cid,
                                                                             @Query("page") int page,
                                                                             @Query("length") int length);

    //收藏商品列表
    @POST("/usPdCollection/a/pdlist.json")
    Observable<ResponseModel<ArrayList<CollectProductModel>>> collectPdList(@Query("page") int page,
                                                                            @Query("length") int length);

    //品牌收藏
    @POST("/usBdCollection/a/add.json")
    Observable<ResponseModel<Integer>> brandCollect(@Query("usBdCollection") String data);

    //删除订单
    @POST("/osOrder/a/delorder.json")
    Observable<ResponseModel<String>> delOrder(@Query("orderid") String orderid);

    //取消订单
    //     payid  订单id
    @POST("/osOrder/a/cancelorder.json")
    Observable<ResponseModel<String>> cancelOrder(@Query("payid") String payid);

    //订单确认收货
    @POST("/osOrder/a/confirmreceipt.json")
    Observable<ResponseModel<String>> confirmReceipt(@Query("orderid") String orderid);

    //订单评论 osOrderEvaluates:[{"odid":"1","conetnt":"1","score":"1","omlsocres":"1","omlsocres":"1","omlsocres":"1"}]
    //输出参数：
    //json数据
    @POST("/osOrderEvaluate/a/evaluateorderdetails.json")
    Observable<ResponseModel<String>> commitEvaluate(@Query("orderEvaluates") String orderEvaluate);

    //首页--品牌详情
    @POST("/glBrandRepertory/a/brandRepertoryDetail.json")
    Observable<ResponseModel<BrandInfoModel>> brandInfo(@Query("brid") String brid);

    //产品大类一级
    @POST("/glPfproductType/a/ptypelist.json")
    Observable<ResponseModel<ArrayList<BigTypeModel>>> pTypeList();


    //状态 iscanevaluate 是否评价 1 是 0 否
    //输出参数：
    //json     TData 数据
    //message
    //status
    @POST("/osOrder/a/cancelordertime.json")
    Observable<ResponseModel<OrderDetailModel>> cancelordertime(@Query("orderid") String id,
                                                                @Query("iscanevaluate") String evaluate,
                                                                @Query("payid") String payid);

    //状态 iscanevaluate 是否评价 1 是 0 否
    //输出参数：
    //json     TData 数据
    //message
    //status

    @POST("/osOrder/a/confirmreceipttime.json")
    Observable<ResponseModel<OrderDetailModel>> confirmreceipttime(@Query("orderid") String id,
                                                                   @Query("iscanevaluate") String evaluate);

    //个人中心信息
    @POST("/osOrder/a/ordercounts.json")
    Observable<ResponseModel<MeCountModel>> meCount();


    //消息筐
    @POST("/osOrder/a/ordercounts.json")
    Observable<ResponseModel<MeCountModel>> messageCount();


    //优惠券 全部：空或0
    //         待使用：1
    //          已使用：2
    //          已失效：3
    @POST("/opVoucherUser/a/list.json")
    Observable<ResponseModel<ArrayList<CouponModel>>> couponList(@Query("vstate")String vstate);

    //添加反馈
    @POST("/osFeedback/a/add.json")
    Observable<ResponseModel<String>> saveFeedBack(@Query("jsonOsFeedback") String data);

    //足迹列表
    @POST("/usPdFootprint/a/pdfootprintlist.json")
    Observable<ResponseModel<ArrayList<TimeModel>>> pdfootprintlist(@Query("page") int page,
                                                                    @Query("length") int length);

    //删除足迹
    @POST("/usPdFootprint/a/del.json")
    Observable<ResponseModel<ArrayList<TimeModel>>> delFootPrint(@Query("fid") String fid);


    //投诉类型获取
    @POST("/osOrderComplain/a/showAdd.json")
    Observable<ResponseModel<OrderComplaintTypeModel>> selectType();


    //订单投诉
    @POST("/osOrderComplain/a/saveOsOrderComplain.json")
    Observable<ResponseModel<String>> saveOsOrderComplaint(@Query("ooc_str") String data);

    /**
     * @param type           类型
     * @param page
     * @param length        默认10
     */
    @POST("/seProduct/a/productlistbypftype.json")
    Observable<ResponseModel<ArrayList<TypeProductModel>>> productListByType(@Query("pptype") String type,
                                                                             @Query("ppturl") String ppturl, @Query("page") int page, @Query("length") int length);


    /**
     * @param pdid  商品id
     */
    @POST("/glProduct/a/skus.json")
    Observable<ResponseModel<ProductModel>> goodDetail(@Query("pdid") String pdid);


    //获取拼团基础商品信息
    @POST("/osOrder/a/ordergroup.json")
    Observable<ResponseModel<GroupProductModel>> orderGroup(@Query("orderid") String orderid, @Query("pdid") String pdid);


}
