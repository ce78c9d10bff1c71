/*
 * First registration step, taking a phone number, an SMS code, an optional invite code and a
 * protocol checkbox. Watchers and the checkbox listener set three flags. The next button is
 * enabled only when the phone has exactly 11 characters, the code is non-empty and the box is
 * checked, and the get-code control is enabled at 11 characters. Get-code checks
 * RegUtil.cellphoneValidate, calls AccountClient.sendMsg with type "reg" and starts a 60-second
 * countdown on success. Next checks the phone again, calls AccountClient.regCheck and, on success,
 * copies spmobile and aginvitecode into GlobalModel's ShopModel before opening set_password.
 */
package com.cyrofen.mkshop.account;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cyrofen.mkshop.base.BaseCountDownActivity;
import com.cyrofen.mkshop.fragment.ProtocolDialogFragment;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import rx.Subscription;

@Router("regiser")
public class RegiserActivity extends BaseCountDownActivity {

    /**
     * 60 000 ms in total with a 1000 ms interval gives one tick per second for a minute.
     */
    private final int TOTALTIME = 60*1000;
    private final int TIMEINTERVAL = 1000;

    @BindView(R.id.et_phone)
    EditTextWithDel etPhone;
    @BindView(R.id.et_auth_code)
    EditTextWithDel etAuthCode;
    @BindView(R.id.et_invite_code)
    EditTextWithDel etInviteCode;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_obtain_auth_code)
    TextView tvObtainAuthCode;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    //手机号是否通过验证
    private boolean cellPhoneOk = false;
    //验证码是否通过验证
    private boolean authCodeOk = false;
    /**
     * This is the protocol checkbox state, the third condition for the next button.
     */
    private boolean checkedOK = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiser);
        ButterKnife.bind(this);
        watchPhone();
        watchAuthCode();
        checkBoxListener();
        protocolListener();
    }

    private void protocolListener() {
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the protocol dialog.
                showDialogFragment();
            }
        });
    }

    private void checkBoxListener() {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches refresh the next button, so unchecking disables it at once.
                if (b){
                    checkedOK = true;
                    updateNextEnable();
                }else {
                    checkedOK = false;
                    updateNextEnable();
                }
            }
        });
    }

    /**
     * 验证码的监听
     */
    private void watchAuthCode() {
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts. Its correctness is decided by the server in regCheck.
                if (s.length()>0){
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
     * 手机号的监听
     */
    private void watchPhone() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is a length check only. Ten characters disable both controls, and the
                // format is checked with RegUtil when a control is clicked.
                if (s.length()==11){
                    cellPhoneOk = true;
                }else {
                    cellPhoneOk = false;
                }
                // The get-code control depends only on cellPhoneOk, while next also needs the
                // other two flags.
                updateObtainAuthCodeEnable();
                updateNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected TimeCount createTimeCount() {
        // Supplies the 60-second, one-second-tick timer. sendMsg starts it through mTimeCount on
        // success.
        return new TimeCount(TOTALTIME,TIMEINTERVAL);
    }

    @Override
    protected void onCountDownFinish() {
        // When the countdown ends, the control gets its retry label and is enabled again for a new
        // request.
        tvObtainAuthCode.setText("重新获取");
        tvObtainAuthCode.setEnabled(true);
    }

    @Override
    protected void onSecondTick(long second) {
        // For example, second 45 shows "45秒".
        tvObtainAuthCode.setText(second + "秒");
    }
    private void showDialogFragment() {
        // Any fragment already tagged "dialogFragment" is removed in the same transaction before
        // the new one is shown, so only one protocol dialog stays up.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("dialogFragment");
        if (null != fragment) {
            fragmentTransaction.remove(fragment);
        }
        ProtocolDialogFragment dialogFragment = new ProtocolDialogFragment();
        dialogFragment.show(fragmentTransaction, "dialogFragment");
    }
    /**
     * 更新下一步按钮
     */

    private void updateNextEnable(){
        if (cellPhoneOk && authCodeOk && checkedOK){
            btnNext.setEnabled(true);
        }else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * 更新验证码的按钮
     */
    private void updateObtainAuthCodeEnable(){
        if (cellPhoneOk){
            tvObtainAuthCode.setEnabled(true);
        }else {
            tvObtainAuthCode.setEnabled(false);
        }
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_obtain_auth_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_obtain_auth_code:
                // The control is enabled only at 11 characters, but the number is still validated
                // here before any request is sent.
                boolean isRegOK = RegUtil.cellphoneValidate(etPhone.getText().toString());
                if (isRegOK){
                    //验证码
                    sendMsg();
                }else {
                    CustomToast.showToastCenter(this, R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_next:
                isAuthentication();
                break;
            default:
                break;
        }
    }
    private String phone;
    /**
     * 发送验证码
     */
    private void sendMsg() {
        showLoadingFragment();
        // The trimmed phone is stored in the field and also reused by isAuthCodeCorrect.
        phone = etPhone.getText().toString().trim();
        String type = "reg";
        Subscription subScription = AccountClient.sendMsg(phone, type, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer s) {
                // Starts the countdown and disables the control, so no new code can be requested
                // until onCountDownFinish enables it.
                mTimeCount.start();
                tvObtainAuthCode.setEnabled(false);
            }

            @Override
            protected void onFailed(String code, String message) {
                // On failure the control stays enabled and no countdown starts.
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(),R.string.internet_error,Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subScription);
    }

    /**
     * 判断验证码是否正确,手机号是否合法
     */
    private void isAuthentication() {
        // The phone is validated before the code check, so an invalid number never reaches
        // regCheck.
        boolean isOK = RegUtil.cellphoneValidate(etPhone.getText().toString());
        if(!isOK){
            CustomToast.showToastCenter(getBaseContext(), R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
        }else {
            isAuthCodeCorrect();
        }
    }

    /**
     * 判断是否有邀请码
     */
    private boolean isHasInviteCode() {
        return etInviteCode.getText().length()>0;
    }
    private String code;
    private  String aginvitecode;
    private void isAuthCodeCorrect() {
        showLoadingFragment();
        phone = etPhone.getText().toString().trim();
        code = etAuthCode.getText().toString().trim();
        String type = "reg";
        // The invite code is sent even when empty, as an empty string.
        aginvitecode = etInviteCode.getText().toString().trim();
        Subscription subscription = AccountClient.regCheck(phone, code, type, aginvitecode, new OnRequestCallback<ShopModel>() {
            @Override
            protected void onResponse(ShopModel data) {
                // This changes the ShopModel object already held by GlobalModel rather than
                // replacing it.
                GlobalModel.getInstance().getShopModel().spmobile = data.spmobile;
                GlobalModel.getInstance().getShopModel().aginvitecode = data.aginvitecode;
                // This screen is not finished, so it stays on the back stack under set_password.
                Routers.open(getBaseContext(),"mk://set_password");
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(),R.string.internet_error,Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);

    }

}
