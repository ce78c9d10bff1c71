/*
 * Declares the server's HTTP endpoints as a Retrofit interface; AccountClient gets an
 * implementation through ServiceGenerator and subscribes to the Observables it returns. Each
 * method resolves its path against the base URL given when the service is built. Each one yields a
 * ResponseModel whose code, message and data OnRequestCallback later unpacks. Parameters marked
 * @Query go into the URL query string even on POST requests. The @Field parameters on the
 * @FormUrlEncoded methods (login, resetPwd, saveShop and updateShop) travel in a form body
 * instead. Shop and address objects are passed as strings that callers build beforehand.
 */
package com.cyrofen.mkshop.net;

import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.HomePageModel;
import com.cyrofen.mkshop.model.PayModel;
import com.cyrofen.mkshop.model.RecommendProductModel;
import com.cyrofen.mkshop.model.ResponseModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.model.memessage.ComplaintsMessageModel;
import com.cyrofen.mkshop.model.memessage.FeedBackMessageModel;
import com.cyrofen.mkshop.model.memessage.MessageListModel;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    //发送验证码
    @POST("/cpUser/sendmsg.json")
    Observable<ResponseModel<Integer>> sendMsg(@Query("phone")String phone, @Query("type")String type);

    //检查验证码
    @POST("/cpUser/checkcode.json")
    Observable<ResponseModel<Integer>> checkCode(@Query("phone")String phone, @Query("code")String code, @Query("type")String type);

    //登录
    @FormUrlEncoded
    @POST("/login.json")
    Observable<ResponseModel<UserModel>> login(@Field("username") String username, @Field("password") String password);

    //注册检查
    @POST("/cpUser/regcheck.json")
    Observable<ResponseModel<ShopModel>> regCheck(@Query("phone")String phone, @Query("code")String code, @Query("type")String type, @Query("aginvitecode")String aginvitecode);

    //店铺资料更新
    @FormUrlEncoded
    @POST("/glShop/a/update.json")
    Observable<ResponseModel<String>> updateShop(@Field("glShop") String glShop);

    //店铺资料保存
    @FormUrlEncoded
    @POST("/glShop/save.json")
    Observable<ResponseModel<String>> saveShop(@Field("glShop") String glShop);

    //店铺资料
    @POST("/glShop/getshop.json")
    Observable<ResponseModel<ShopModel>> getShop(@Query("spid") String spid);

    //重置密码
    @FormUrlEncoded
    @POST("/cpUser/resetpwd.json")
    Observable<ResponseModel<Integer>> resetPwd(@Field("phone")String phone, @Field("password")String password);

    //收货地址列表
    @POST("/glShopAddress/a/list.json")
    Observable<ResponseModel<ArrayList<AddressModel>>> getShopAddressList();

    //添加/编辑收获地址
    @POST("/glShopAddress/a/save.json")
    Observable<ResponseModel<ArrayList<AddressModel>>> saveShopAddress(@Query("glShopAddress") String glShopAddress);

    //获取一条收货地址详情
    @POST("/glShopAddress/a/shopaddress.json")
    Observable<ResponseModel<AddressModel>> getShopAddressInfo(@Query("addid") String addid);

    //删除地址
    @POST("/glShopAddress/a/del.json")
    Observable<ResponseModel<ArrayList<AddressModel>>> deleteAddress(@Query("addid")String addid);

    //获取支付信息
    @GET("http://10.0.0.6:8888/test.php")
    Observable<ResponseModel<PayModel>> getPayModel();

    //修改手机号
    @POST("/cpUser/a/changephone.json")
    Observable<ResponseModel<Integer>> changePhone(@Query("phone") String phone, @Query("type") String type, @Query("code") String code);

    //取消品牌收藏
    @POST("usBdCollection/a/del.json")
    Observable<ResponseModel<ArrayList<BrandModel>>> cancelBrandCollection(@Query("cid") String cid, @Query("page") int page, @Query("length") int length);

    //首页
    @POST("/firstPage/a/index.json")
    Observable<ResponseModel<ArrayList<HomePageModel>>> homepage();

    //获取品牌列表
    @POST("/usBdCollection/a/bdlist.json")
    Observable<ResponseModel<ArrayList<BrandModel>>> getBrandList(@Query("page")Integer page, @Query("length")Integer length);

    //首页更多精选
    @POST("/firstPage/a/getrecommendmore.json")
    Observable<ResponseModel<ArrayList<RecommendProductModel>>> getRecommendMore(@Query("page")Integer page, @Query("length")Integer length, @Query("id")String id);

    //获取七牛token
    @POST("/uptoken.json")
    Observable<ResponseModel<String>> getQiNiuToken();

    //获取购物车数量
    @POST("/osCart/a/cartcounts.json")
    Observable<ResponseModel<Integer>> cartNum();

    //获取消息列表
    @POST("/firstPage/a/getmessage.json")
    Observable<ResponseModel<MessageListModel>> getmessage(@Query("type") String type, @Query("begin")int begin, @Query("length")int length);

    //刷新token
    @POST("/a/relogin.json")
    Observable<ResponseModel<UserModel>> relogin();

    //获取投诉消息详情列表
    @POST("/osOrderComplain/a/complaindetail.json")
    Observable<ResponseModel<ComplaintsMessageModel>> complaintdetail(@Query("complainid")String complainid);

    //获取反馈消息详情列表
    @POST("/osFeedback/a/feedbackdetail.json")
    Observable<ResponseModel<FeedBackMessageModel>> feedbackdetail(@Query("feedbackid")String feedbackid);

    //订单消息查看
    @POST("/firstPage/a/readmessage.json")
    Observable<ResponseModel<String>> readmessage(@Query("mid")Integer mid);

}
