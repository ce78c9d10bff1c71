/*
 * Wraps each server call in a static method that screens call with a callback. Every method builds
 * a service from ServiceGenerator and calls one endpoint of AccountService; pTypeList uses
 * ShoppingService instead. Each request runs on a new background thread and its results arrive on
 * the Android main thread. The callback is an OnRequestCallback, which receives the ResponseModel
 * and splits it into data, a failure code or an exception. The returned Subscription is the
 * caller's handle for stopping callbacks, for example when a screen closes.
 */
package com.cyrofen.mkshop.net;

import com.dreamiii.network.ServiceGenerator;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.BigTypeModel;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.HomePageModel;
import com.cyrofen.mkshop.model.PayModel;
import com.cyrofen.mkshop.model.RecommendProductModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.model.memessage.ComplaintsMessageModel;
import com.cyrofen.mkshop.model.memessage.FeedBackMessageModel;
import com.cyrofen.mkshop.model.memessage.MessageListModel;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountClient {
    /**
     * Prefix for image download requests. The image key is appended directly, as NewAdapter does
     * with img1, so the key must already be usable inside a URL query.
     */
    public final static String QINIUPIC = "http://www.shop-images.example/core/downurl.json?key=";


    /**
     * Sends the credentials as form fields; on success onResponse gets the UserModel parsed from
     * the response data.
     */
    public static Subscription login(String username, String password, OnRequestCallback<UserModel> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .login(username, password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests a verification code for the phone. The type value is forwarded unchanged as a query
     * parameter, as it also is in checkCode, regCheck and changePhone.
     */
    public static Subscription sendMsg(String phone, String type, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .sendMsg(phone, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Asks the server to verify a code. Only the Integer in data reaches onResponse, and a
     * response code other than "0" goes to onFailed instead.
     */
    public static Subscription checkCode(String phone, String code, String type, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .checkCode(phone, code, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Checks the registration code and the invite code in one request; a successful result carries
     * a ShopModel.
     */
    public static Subscription regCheck(String phone, String code, String type, String aginvitecode, OnRequestCallback<ShopModel> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .regCheck(phone, code, type, aginvitecode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * glShop is sent as a single form field string, so the caller must serialize the shop before
     * calling. updateShop has the same shape but posts to a separate endpoint.
     */
    public static Subscription saveShop(String glShop, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .saveShop(glShop)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Has the same form-field shape as saveShop but targets the update endpoint.
     */
    public static Subscription updateShop(String glShop, OnRequestCallback<String> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .updateShop(glShop)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up a shop by spid; the service method it calls is named getShop.
     */
    public static Subscription myShop(String spid, OnRequestCallback<ShopModel> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getShop(spid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends the phone and the new password as form fields, not as query parameters.
     */
    public static Subscription resetPwd(String phone, String password, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .resetPwd(phone, password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The request carries no parameters.
     */
    public static Subscription getAddressList(OnRequestCallback<ArrayList<AddressModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getShopAddressList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Handles both adding and editing. The server answers with the whole address list rather than
     * only the saved entry, so callers can refresh their list from the result.
     */
    public static Subscription saveAddress(String glShopAddress, OnRequestCallback<ArrayList<AddressModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .saveShopAddress(glShopAddress)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches one address by addid.
     */
    public static Subscription getAddressInfo(String addid, OnRequestCallback<AddressModel> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getShopAddressInfo(addid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Like saveAddress, this returns the updated address list after addid is deleted.
     */
    public static Subscription delAddress(String addid, OnRequestCallback<ArrayList<AddressModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .deleteAddress(addid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches payment details into a PayModel; no parameters are sent.
     */
    public static Subscription getPayModel(OnRequestCallback<PayModel> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getPayModel()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The argument order here is phone, type, code, which differs from checkCode's phone, code,
     * type.
     */
    public static Subscription changePhone(String phone, String type, String code, OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .changePhone(phone, type, code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads the home page sections as a list of HomePageModel.
     */
    public static Subscription homepage(OnRequestCallback<ArrayList<HomePageModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .homepage()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Pages through brands. page and length are boxed Integers, and Retrofit leaves a null query
     * value out of the URL.
     */
    public static Subscription getBrandList(Integer page, Integer length, OnRequestCallback<ArrayList<BrandModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getBrandList(page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Removes the collected brand cid and returns one page of the remaining list. Passing the page
     * currently shown lets the caller replace that page with the result.
     */
    public static Subscription cancelBrandCollect(String cid, int page, int length, OnRequestCallback<ArrayList<BrandModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .cancelBrandCollection(cid, page, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads a further page of recommended products for the given section id.
     */
    public static Subscription getRecommendMore(Integer page, Integer length, String id, OnRequestCallback<ArrayList<RecommendProductModel>> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .getRecommendMore(page, length, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Delivers the number of items in the cart as an Integer.
     */
    public static Subscription cartNum(OnRequestCallback<Integer> subscriber) {
        return ServiceGenerator.createService(AccountService.class)
                .cartNum()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //刷新token
    public static Subscription relogin(OnRequestCallback<UserModel> subscriber) {
        // Sends no parameters and delivers a new UserModel, the same type that login returns.
        return ServiceGenerator.createService(AccountService.class)
                .relogin()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * This is the only method here built on ShoppingService rather than AccountService; it returns
     * the list of big product types.
     */
    public static Subscription pTypeList(OnRequestCallback<ArrayList<BigTypeModel>> subscriber) {
        return ServiceGenerator.createService(ShoppingService.class)
                .pTypeList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //获取消息列表
    public static Subscription getMessage( String type, int begin, int length, OnRequestCallback<MessageListModel> subscriber) {
        // begin and length page through the list, and type is forwarded as is.
        return ServiceGenerator.createService(AccountService.class)
                .getmessage(type,begin, length)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //获取投诉消息详情列表
    public static Subscription complaintDetail(String complaintid, OnRequestCallback<ComplaintsMessageModel> subscriber) {
        // The complaintid argument is sent under the query name complainid, as AccountService
        // declares it.
        return ServiceGenerator.createService(AccountService.class)
                .complaintdetail(complaintid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    //获取反馈消息详情列表
    public static Subscription feedbackDetail(String feedbackid, OnRequestCallback<FeedBackMessageModel> subscriber) {
        // Loads one feedback thread by feedbackid.
        return ServiceGenerator.createService(AccountService.class)
                .feedbackdetail(feedbackid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //订单消息查看
    public static Subscription readmessage(Integer mid, OnRequestCallback<String> subscriber) {
        // mid is a boxed Integer; the result is the String held in the response data.
        return ServiceGenerator.createService(AccountService.class)
                .readmessage(mid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
