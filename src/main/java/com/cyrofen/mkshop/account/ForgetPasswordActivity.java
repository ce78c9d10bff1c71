/*
 * Password-reset screen reached through the "forget_password" route. The user enters a phone
 * number, requests a verification code, enters it and proceeds. Two text watchers keep cellPhoneOk
 * and authCodeOk in step with the fields, and these flags enable the obtain-code view and the Next
 * button. A successful code request starts the inherited countdown, whose ticks relabel the
 * obtain-code view. A successful check opens the reset_password route with the phone number in the
 * path. Both requests send type "reset" and show a loading overlay while they run.
 */
package com.cyrofen.mkshop.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseCountDownActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import rx.Subscription;

@Router("forget_password")
public class ForgetPasswordActivity extends BaseCountDownActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_phone)
    EditTextWithDel etPhone;
    @BindView(R.id.et_auth_code)
    EditTextWithDel etAuthCode;
    @BindView(R.id.tv_obtain_auth_code)
    TextView tvObtainAuthCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    private String phone;
    private String code;

    /**
     * Passed to TimeCount by createTimeCount as the total and the interval: 1000 * 60 = 60000 and
     * 1000.
     */
    private final int TOTALTIME = 1000 * 60;
    private final int TIMEINTERVAL = 1000;

    /**
     * Set by the two watchers and read by the two update methods. Both start false until text is
     * typed.
     */
    private boolean cellPhoneOk = false;
    private boolean authCodeOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        watchPhone();
        watchAuthCode();
    }

    /**
     * 验证码
     */
    private void watchAuthCode() {
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts here; checking its content is left to checkCode.
                if (s.length() > 0) {
                    authCodeOk = true;
                } else {
                    authCodeOk = false;
                }
                updateNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 监听手机号码输入
     */
    private void watchPhone() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is checked here. Exactly 11 characters, for example
                // "13800000000", enables code requests, while 10 or 12 do not. The stricter
                // RegUtil check runs when a code is requested.
                if (s.length() == 11) {
                    cellPhoneOk = true;
                } else {
                    cellPhoneOk = false;
                }
                // Both controls are refreshed because Next also depends on the phone flag.
                updateObtainAuthCodeEnable();
                updateNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更改获取验证码 Enable
     */
    private void updateObtainAuthCodeEnable() {
        if (cellPhoneOk) {
            tvObtainAuthCode.setEnabled(true);
        } else {
            tvObtainAuthCode.setEnabled(false);
        }
    }

    /**
     * 更改 下一步 Enable
     */
    private void updateNextEnable() {
        if (cellPhoneOk && authCodeOk) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    protected TimeCount createTimeCount() {
        return new TimeCount(TOTALTIME, TIMEINTERVAL);
    }

    @Override
    protected void onCountDownFinish() {
        // When the countdown ends, the view is relabelled and re-enabled so another code can be
        // requested.
        tvObtainAuthCode.setText("重新获取");
        tvObtainAuthCode.setEnabled(true);
    }

    @Override
    protected void onSecondTick(long second) {
        // Shows the remaining seconds; for example, 45 becomes "45秒".
        tvObtainAuthCode.setText(second + "秒");
    }

    @OnClick({R.id.tv_obtain_auth_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_obtain_auth_code:
                // The 11-character rule only gates the view. The number must still pass
                // RegUtil.cellphoneValidate before a message is sent; otherwise a toast asks for a
                // valid number.
                if (RegUtil.cellphoneValidate(etPhone.getText().toString())) {
                    sendMsg();
                } else {
                    CustomToast.showToastCenter(this, R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_next:
                isAuthentication();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        showLoadingFragment();
        phone = etPhone.getText().toString().trim();
        String type = "reset";
        Subscription subScription = AccountClient.sendMsg(
                phone,
                type,
                new OnRequestCallback<Integer>() {
                    @Override
                    protected void onResponse(final Integer data) {
                        // The countdown starts only after the server accepts the request. The view
                        // then stays disabled until onCountDownFinish re-enables it.
                        mTimeCount.start();
                        tvObtainAuthCode.setEnabled(false);
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onException(String message) {
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                        // The exception path hides the overlay itself, as well as in onFinish.
                        hideLoadingFragment();
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                }
        );
        mSubscription.add(subScription);
    }

    /**
     * 校验验证码
     */
    private void isAuthentication() {
        showLoadingFragment();
        phone = etPhone.getText().toString().trim();
        code = etAuthCode.getText().toString().trim();
        String type = "reset";
        Subscription subscription = AccountClient.checkCode(
                phone,
                code,
                type,
                new OnRequestCallback<Integer>() {
                    @Override
                    protected void onResponse(final Integer data) {
                        // The verified number is written into the shared shop model and passed in
                        // the route path. This activity is not finished, so it stays under the
                        // reset screen.
                        GlobalModel.getInstance().getShopModel().spmobile = phone;
                        Log.e("tag", "phone" + phone);
                        Routers.open(getBaseContext(), "mk://reset_password/" + phone);
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onException(String message) {
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                        hideLoadingFragment();
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                }
        );
        mSubscription.add(subscription);
    }
}
