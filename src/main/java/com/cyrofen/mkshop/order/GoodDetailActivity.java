/*
 * Shows one product's detail page in a bridged WebView and drives the native bottom bar around it:
 * favourite toggle, phone call, cart, add-to-cart and buy-now. onCreate reads the pdid extra and
 * starts the product-detail and cart-count requests. It then configures the WebView and its
 * JavaScript handlers and loads the page with a device-id header. The fetched productModel is
 * shared state: the click handlers, the chooseSku and closeLoading bridge handlers and the call
 * dialog all read it, and they do nothing, or only show the bar, while it is still null. isCollect
 * and cid carry the favourite state between the detail, add and delete requests, and a "cartnum"
 * broadcast refreshes the cart badge.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.SKU_1Fragment;
import com.cyrofen.mkshop.fragment.SKU_2Fragment;
import com.cyrofen.mkshop.model.CollectProductModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.ProductModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Routed as good_detail/:pdid, so the route parameter arrives as the string extra "pdid" read in
 * onCreate; the openProduct bridge handler opens this same route for another product.
 */
@Router("good_detail/:pdid")
public class GoodDetailActivity extends BaseBarActivity {
    @BindView(R.id.wv_base)
    WVJBWebView wvBase;
    @BindView(R.id.tv_noop)
    TextView mTvNoop;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_add_shopcart)
    TextView mTvAddShopcart;
    @BindView(R.id.tv_buy_immediately)
    TextView mTvBuyImmediately;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Fragment tag shared by every SKU sheet shown from this screen, whether SKU_1Fragment or
     * SKU_2Fragment.
     */
    private final String skuShow = "skushow"; //sku_fragment的tag
    private String pdid;
    private ProductModel productModel;
    /**
     * Set from the detail response or from the add-favourite reply and sent to the delete request;
     * it is not cleared after a delete, but isCollect going false keeps it unused until it is
     * reassigned.
     */
    private String cid;  //收藏编号
    /**
     * True once the server reports a cid or an add succeeds; the tv_collect click uses it to
     * choose between delete and add.
     */
    private boolean isCollect = false;
    /**
     * Held so the dialog's own button listeners can dismiss it; replaced each time the dialog is
     * built.
     */
    private NormalAlertDialog callPhoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Binding must happen before any view field is touched below, including errorLayout and
        // the WebView setup.
        ButterKnife.bind(this);
        // Read before the detail request and the page URL are built, since both use it; a missing
        // extra leaves it null and the URL then carries the text "null".
        pdid = getIntent().getStringExtra("pdid");
        // 注册广播
        IntentFilter filter = new IntentFilter("cartnum");
        // Paired with unregisterReceiver in onDestroy, so badge refreshes only run while this
        // activity exists.
        registerReceiver(mReceiver, filter);
        getGoodDetail();
        updateCartNum();
        // The client and bridge handlers are installed before loadUrl, so the first page load
        // already reaches onPageFinished and can call the handlers.
        webSetting();
        initJsBridge();
        // This state is set before the page loads; onPageFinished switches it to HIDE_LAYOUT.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The area code comes from the cached user's shop; for pdid "29" the query becomes
        // ?pdid=29&areacode= followed by that spareacode.
        loadUrl("https://shop.example//glProduct/a/view.html?pdid=" + pdid + "&areacode=" + GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spareacode);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is released first.
        unregisterReceiver(mReceiver);
        wvBase.removeAllViews();
        // The WebView is emptied and destroyed before the base class tears the activity down.
        wvBase.destroy();
        super.onDestroy();
    }

    /**
     * Fetches the product and derives the favourite state from it: a non-empty cid in the response
     * means the user already favourited it, and updateCollect then refreshes the label and icon.
     * Failures are only logged, leaving productModel null so the buttons and handlers that need it
     * stay inert.
     */
    private void getGoodDetail() {
        Subscription subscription = ShoppingClient.goodDetail(pdid, new OnRequestCallback<ProductModel>() {
            @Override
            protected void onResponse(ProductModel data) {
                Log.e("tag", "----");
                productModel = data;
                // Both null and an empty cid count as not favourited; an older cid is then kept
                // but unused because isCollect is false.
                if (productModel.cid != null && !productModel.cid.isEmpty()) {
                    cid = productModel.cid;
                    isCollect = true;
                } else {
                    isCollect = false;
                }
                updateCollect();
            }

            @Override
            protected void onFailed(String code, String message) {
                Log.e("tag", message);
            }

            @Override
            protected void onException(String message) {
                Log.e("tag", message);
            }

            @Override
            protected void onFinish() {
                Log.e("tag", "finish");
            }
        });
        // Kept in the inherited mSubscription collection together with the other requests of this
        // screen.
        mSubscription.add(subscription);
    }

    /**
     * Swaps the tv_collect label and its top drawable to match isCollect. Bounds are set from each
     * drawable's minimum size because setCompoundDrawables, unlike its WithIntrinsicBounds
     * variant, does not size the drawable itself.
     */
    private void updateCollect() {
        final Drawable img;
        if (isCollect) {
            mTvCollect.setText("已收藏");
            img = getResources().getDrawable(R.drawable.good_detail_collect);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        } else {
            mTvCollect.setText("收藏");
            img = getResources().getDrawable(R.drawable.good_detail_uncollect);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        }
        mTvCollect.setCompoundDrawables(null, img, null, null);
    }

    /**
     * One handler serves all five bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_collect, R.id.tv_phone, R.id.tv_shopcart, R.id.tv_add_shopcart, R.id.tv_buy_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect:
                // Removing needs only the stored cid, but adding needs the loaded product, so a
                // tap before the detail arrives does nothing.
                if (isCollect) {
                    //删除收藏
                    delCollect();
                } else if (productModel != null) {
                    //收藏
                    String userid = GlobalModel.getInstance().getUserModel(getBaseContext()).userid;
                    // productModel.pdid is joined with "" to fit TempModel's String field, so 29
                    // becomes "29".
                    collect(new TempModel(userid, productModel.pdid + ""));
                }
                break;
            case R.id.tv_phone:
                //电话
                Log.e("tag", "phone");
                if (productModel != null) {
                    // The dialog reads productModel.agmobile, hence the null check.
                    showCallPhoneDialog().show();
                }
                break;
            case R.id.tv_shopcart:
                //购物车
                Intent intent = new Intent(getBaseContext(), ShopCartActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_shopcart:
                if (productModel != null) {
                    // sku_type 1 and 2 share SKU_1Fragment and 3 uses SKU_2Fragment; any other
                    // value shows nothing. The second argument is 1 here, 2 for buy-now and 0 from
                    // the chooseSku bridge handler.
                    switch (productModel.sku_type) {
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(productModel, 1).show(getSupportFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(productModel, 1).show(getSupportFragmentManager(), skuShow);
                            break;
                    }
                }
                break;
            case R.id.tv_buy_immediately:
                if (productModel != null) {
                    switch (productModel.sku_type) {
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(productModel, 2).show(getSupportFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(productModel, 2).show(getSupportFragmentManager(), skuShow);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends the user and product as JSON, e.g. {"userid":"u1","pdid":"29"}. On success it stores
     * the returned integer as cid (57 becomes "57") and marks the product favourited. Server
     * failures toast the server's message and transport errors a generic internet-error text; in
     * both cases the state stays unchanged.
     */
    private void collect(TempModel tempModel) {
        String json = new Gson().toJson(tempModel);
        Subscription subscription = ShoppingClient.goodCollectAdd(json, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                isCollect = true;
                cid = data + "";
                updateCollect();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }

    /**
     * Request body for the add-favourite call; Gson writes its two public fields under their own
     * names.
     */
    public class TempModel {
        public String userid;
        public String pdid;

        public TempModel(String userid, String pdid) {
            this.userid = userid;
            this.pdid = pdid;
        }
    }

    /**
     * Deletes the favourite identified by cid. The 0 and 1 arguments are passed as they stand and
     * the returned list is ignored; only success flips isCollect back to false, and errors toast
     * as in collect.
     */
    private void delCollect() {
        Subscription subscription = ShoppingClient.goodCollectDel(cid, 0, 1, new OnRequestCallback<ArrayList<CollectProductModel>>() {
            @Override
            protected void onResponse(ArrayList<CollectProductModel> data) {
                isCollect = false;
                updateCollect();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }

    /**
     * WebView设置
     */
    protected void webSetting() {
        // JavaScript must be enabled for the page to reach the handlers registered in
        // initJsBridge; DOM storage and file access are also switched on.
        wvBase.getSettings().setJavaScriptEnabled(true);
        wvBase.getSettings().setAllowFileAccess(true);
        wvBase.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version guard.
            wvBase.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不允许混合内容
        }
        // Both branches hide the loading layout and clear the cache when a page finishes. Only the
        // branch for releases below 7.0 also overrides URL loading and SSL error handling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            wvBase.setWebViewClient(new WVJBWebViewClient(wvBase) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Passing true also deletes disk-cached files, not just the in-memory cache.
                    wvBase.clearCache(true);
                }
            });
        } else {//android 7.0以下
            wvBase.setWebViewClient(new WVJBWebViewClient(wvBase) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    wvBase.clearCache(true);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true tells the WebView not to load the requested URL itself.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops loading a page whose certificate check failed, instead of
                    // proceeding.
                    handler.cancel();
                }
            });
        }
    }

    /**
     * 打开商品 mk://good_detail/29
     * js调用 openProduct({pdid:29})
     */
    protected void initJsBridge() {
        // Each handler parses data.toString() as JSON and never invokes callback, so the page gets
        // no reply. A payload that is not JSON or lacks the expected key throws JSONException,
        // which is only printed.
        wvBase.registerHandler("openProduct", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    Log.e("tag", data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int pdid = jsonObject.getInt("pdid");
                    Routers.open(getBaseContext(), "mk://good_detail/" + pdid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //js调用 chooseSku({})
        wvBase.registerHandler("chooseSku", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Same sku_type dispatch as the buttons but with 0 as the second argument; it is
                // ignored until the detail has loaded.
                if (productModel != null) {
                    switch (productModel.sku_type) {
                        case 1:
                        case 2:
                            SKU_1Fragment.newInstance(productModel, 0).show(getSupportFragmentManager(), skuShow);
                            break;
                        case 3:
                            SKU_2Fragment.newInstance(productModel, 0).show(getSupportFragmentManager(), skuShow);
                            break;
                    }
                }
            }
        });

        /**
         * js调用 openBrand({brid:1})
         */
        wvBase.registerHandler("openBrand", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String brid = jsonObject.getString("brid");
                    Routers.open(getBaseContext(), "mk://brand_detail/" + brid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * js调用 openGroup({pdid:15})
         */
        wvBase.registerHandler("openGroup", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    Log.e("tag", data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String pdid = jsonObject.getString("pdid");
                    Routers.open(getBaseContext(), "mk://group_product/null/" + pdid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 关闭loading
         */
        wvBase.registerHandler("closeLoading", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("tag", "hhhh");
                // The bar appears as soon as the page reports loading done. If the detail request
                // has not returned yet, productModel is null and the buttons keep their current
                // visibility.
                mLlBottom.setVisibility(View.VISIBLE);
                if (productModel != null) {
                    // Zero stock or any pdstate other than "3" replaces both buy buttons with
                    // tv_noop. When both hold, the pdstate check runs last, so stock 0 with
                    // pdstate "2" shows 已失效 rather than 已售罄.
                    if (productModel.stock == 0 || !"3".equals(productModel.pdstate)) {
                        mTvAddShopcart.setVisibility(View.GONE);
                        mTvBuyImmediately.setVisibility(View.GONE);
                        mTvNoop.setVisibility(View.VISIBLE);
                        if (productModel.stock == 0) {
                            mTvNoop.setText("已售罄");
                        }
                        if (!"3".equals(productModel.pdstate)) {
                            mTvNoop.setText("已失效");
                        }
                    } else {
                        mTvAddShopcart.setVisibility(View.VISIBLE);
                        mTvBuyImmediately.setVisibility(View.VISIBLE);
                        mTvNoop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The device id from UUIDUtil goes out under the devid header, attached through extraHeaders
     * to this load request.
     */
    private void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("devid", UUIDUtil.getUUID(getBaseContext()));
        wvBase.loadUrl(url, extraHeaders);
    }

    /**
     * 呼叫电话
     */
    private NormalAlertDialog showCallPhoneDialog() {
        // Builds a fresh dialog on each call and keeps it in callPhoneDialog so the listeners
        // dismiss that same instance. Its text is productModel.agmobile, so productModel must be
        // non-null when this runs.
        callPhoneDialog = new NormalAlertDialog.Builder(this)
                .setWidth(0.68f)
                .setHeight(0.16f)
                .setTitleVisible(false)
                .setContentText(productModel.agmobile)
                .setContentTextColor(R.color.black)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.call_phone)
                .setRightButtonText("呼叫")
                .setRightButtonTextColor(R.color.call_phone)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        callPhoneDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // CALL_PHONE is requested at tap time. When it is granted, ACTION_CALL
                        // dials "tel:" followed by the number (e.g. "tel:123") and the dialog
                        // closes; when it is refused, a toast appears and the dialog stays open.
                        RxPermissions.getInstance(getBaseContext())
                                .request(Manifest.permission.CALL_PHONE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + productModel.agmobile));
                                            startActivity(phoneIntent);
                                            callPhoneDialog.dismiss();
                                        } else {
                                            CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });
                    }
                })
                .build();
        return callPhoneDialog;
    }

    /**
     * Re-fetches the cart count whenever a "cartnum" broadcast arrives; the action check repeats
     * what the IntentFilter already matched.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cartnum")) {
                updateCartNum();
            }
        }
    };

    /**
     * Shows the server's cart count on the badge. 0 hides it with INVISIBLE, which keeps its
     * space, 1 to 9 show the number, and 10 or more show "9+", so 12 becomes "9+". Failures and
     * exceptions leave the badge as it was.
     */
    private void updateCartNum() {
        Subscription subscription = AccountClient.cartNum(new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                if (data != 0) {
                    mTvNum.setVisibility(View.VISIBLE);
                    if (data >= 10) {
                        mTvNum.setText("9+");
                    } else {
                        mTvNum.setText(data + "");
                    }
                } else {
                    mTvNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void onFailed(String code, String message) {

            }

            @Override
            protected void onException(String message) {

            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }
}
