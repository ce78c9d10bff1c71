/*
 * Shows the amount for an order and starts a WeChat payment for it. The route supplies payid,
 * paytotal as a double and orderid, and an id given as the text "null" becomes a real null. The
 * pay button is enabled only while the checkbox is checked. Pressing it checks that the WeChat
 * package is installed, asks ShoppingClient.pay for payment parameters and copies the returned
 * payobj into a PayReq sent through IWXAPI, using the app id from the wxkey string resource. The
 * test button makes the same request with a null type.
 */
package com.cyrofen.mkshop.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.PayTypeModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.StringUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * doubleParams makes the router deliver paytotal as a double, which is why getDoubleExtra reads it
 * below.
 */
@Router(value = "pay/:payid/:paytotal/:orderid",doubleParams = {"paytotal"})
public class PayActivity extends BaseBarActivity {
    public static final String PAYID = "payid";
    public static final String ORDERID = "orderid";
    public static final String PAYTOTAL = "paytotal";
    private static final String TAG = PayActivity.class.getSimpleName();
    public String WXAPPID;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private IWXAPI msgApi;
    private String payid;
    private String orderid;
    @BindView(R.id.btn_test) Button btnTest;
    private double totalMoney;
    @BindView(R.id.tv_transaction_amount) TextView mTvTransactionAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        WXAPPID = getResources().getString(R.string.wxkey);
        Log.e(TAG,WXAPPID);
        // The test button is made visible every time the screen is created.
        btnTest.setVisibility(View.VISIBLE);
        selectPayMethod();
        payid = getIntent().getStringExtra(PAYID);
        orderid = getIntent().getStringExtra(ORDERID);
        // A path segment that is literally "null" is turned into a Java null, so
        // ShoppingClient.pay receives no id rather than that text.
        if (payid.equals("null")){
            payid = null;
        }
        if (orderid.equals("null")){
            orderid = null;
        }
        // If the extra is absent, 0.0 is used.
        totalMoney = getIntent().getDoubleExtra(PAYTOTAL,0.0);
        Log.e("tag",payid+":"+orderid+":"+totalMoney);
        mTvTransactionAmount.setText(StringUtil.moneyFormat(totalMoney));
    }
    private void selectPayMethod() {
        // The box starts unchecked, and the listener only mirrors its state onto btnPay.
        cbDefault.setChecked(false);
        cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    btnPay.setEnabled(true);
                }else {
                    btnPay.setEnabled(false);
                }
            }
        });
    }
    private void registerApp2Wx() {
        // sendWxPayRequest depends on msgApi, which onClick creates right after starting the
        // request. The app id is registered later, in sendWxPayRequest.
        msgApi = WXAPIFactory.createWXAPI(getBaseContext(), null);
    }
    @OnClick({R.id.btn_pay, R.id.btn_test})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (isWeixinAvilible(getBaseContext())){
                    pay("WEIXIN");
                }else {
                    CustomToast.showToastCenter(getBaseContext(),"您还没有安装微信！！！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_test:
                pay(null);
                break;
            default:
                break;
        }
        // The button is disabled after any click. onFailed and onException enable it again, while
        // a successful response leaves it disabled.
        btnPay.setEnabled(false);
        registerApp2Wx();
    }
    public void pay(String type) {
        showLoadingFragment();
        // type is "WEIXIN" from the pay button or null from the test button. Both are passed
        // unchanged.
        ShoppingClient.pay(payid, orderid, type, new OnRequestCallback<PayTypeModel>() {
            @Override
            protected void onResponse(PayTypeModel payType) {
                // Each payobj field maps one-to-one onto the PayReq field of the same meaning.
                sendWxPayRequest(payType.payobj.appid, payType.payobj.partnerid, payType.payobj.prepayid,
                        payType.payobj.packageValue, payType.payobj.noncestr, payType.payobj.timestamp, payType.payobj.sign);
            }
            @Override
            protected void onException(String message) {
                btnPay.setEnabled(true);
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error,Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }
            @Override
            protected void onFailed(String code, String message) {
                // Unlike onException, this does not hide the loading view itself and leaves that
                // to onFinish.
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
                btnPay.setEnabled(true);
            }
            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
    }
    private void sendWxPayRequest(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // The app is registered with WXAPPID right before each sendReq.
        msgApi.registerApp(WXAPPID);
        boolean flag = msgApi.sendReq(request);
        // The result of sendReq is only logged.
        Log.e("tag",""+flag);
    }

    /**
     * 判断是否安装了微信相关客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the exact name "com.tencent.mm" and returns on the
        // first match. A null list gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
