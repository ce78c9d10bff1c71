/*
 * Lets the user bind a new mobile number to the shop account in two steps: request an SMS code for
 * the typed number, then submit that code to change the number. Text watchers on the phone and
 * code fields set two shared flags, and updateBtnComplete reads them so the complete button is
 * enabled only when the phone has 11 characters and the code is not empty. obtainAuthCode must run
 * first, because it stores the phone and type fields that changePhone sends along with the code. A
 * TimeCount from the base class gives a 60-second cooldown on the code link, and each request
 * subscription is added to mSubscription.
 */
package com.cyrofen.mkshop.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

@Router("bind_new_phone")
public class BindNewPhoneActivity extends BaseCountDownActivity {

    @BindView(R.id.et_phone)
    EditTextWithDel etPhone;
    @BindView(R.id.et_auth_code)
    EditTextWithDel etAuthCode;
    @BindView(R.id.tv_obtain_auth_code)
    TextView tvObtainAuthCode;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * Cooldown length in milliseconds: 1000 * 60 = 60000, which is 60 ticks of TIMEINTERVAL (1000
     * ms) before onCountDownFinish runs.
     */
    private final int TOTALTIME = 1000 * 60;
    private final int TIMEINTERVAL = 1000;

    private boolean isPhoneOk = false;
    private boolean isAuthCodeOk = false;

    private String phone;
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_phone);
        ButterKnife.bind(this);

        addPhoneWatcher();
        addAuthCodeWatcher();
    }

    @Override
    protected TimeCount createTimeCount() {
        return new TimeCount(TOTALTIME, TIMEINTERVAL);
    }

    @Override
    protected void onCountDownFinish() {
        tvObtainAuthCode.setText("重新获取");
        tvObtainAuthCode.setEnabled(true);
    }

    @Override
    protected void onSecondTick(long second) {
        tvObtainAuthCode.setText("" + second + "秒");
    }

    private void addPhoneWatcher() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so a 10-character entry keeps the link
                // disabled. The real format check is RegUtil.cellphoneValidate, which runs on
                // click.
                if (s.length() == 11) {
                    tvObtainAuthCode.setEnabled(true);
                    isPhoneOk = true;
                } else {
                    tvObtainAuthCode.setEnabled(false);
                    isPhoneOk = false;
                }
                updateBtnComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both flags must be true. Either watcher can disable the button again when its field stops
     * qualifying.
     */
    private void updateBtnComplete() {
        if (isPhoneOk && isAuthCodeOk) {
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setEnabled(false);
        }
    }

    private void addAuthCodeWatcher() {
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts here. Its format is checked by
                // RegUtil.authCodeValidate only when complete is tapped.
                if (s.length() > 0) {
                    isAuthCodeOk = true;
                } else {
                    isAuthCodeOk = false;
                }

                updateBtnComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_obtain_auth_code, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_obtain_auth_code:
                if (!RegUtil.cellphoneValidate(etPhone.getText().toString())) {
                    CustomToast.showToastCenter(getBaseContext(), R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
                    return;
                }
                obtainAuthCode();
                break;
            case R.id.btn_complete:
                if (!RegUtil.cellphoneValidate(etPhone.getText().toString())) {
                    CustomToast.showToastCenter(getBaseContext(), R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
                    return;
                }
                if (!RegUtil.authCodeValidate(etAuthCode.getText().toString())) {
                    CustomToast.showToastCenter(getBaseContext(), R.string.account_regiser_sms_auth_code, Toast.LENGTH_SHORT);
                    return;
                }
                changePhone();
                break;

        }
    }

    /**
     * Sends the phone and type captured by the last obtainAuthCode, together with the code
     * currently typed. On success, the cached user model's spmobile is set and saved to internal
     * storage before routing to the account safety screen, so later reads of GlobalModel see the
     * new number.
     */
    private void changePhone() {
        showLoadingFragment();
        Subscription sub = AccountClient.changePhone(phone, type, etAuthCode.getText().toString(), new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spmobile = phone;
                GlobalModel.getInstance().save2internal(getBaseContext());
                Routers.open(getBaseContext(), "mk://account_safe");
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });

        mSubscription.add(sub);
    }

    /**
     * Captures the typed number into phone and sets type to "newphone"; changePhone later sends
     * both values unchanged.
     */
    private void obtainAuthCode() {
        phone = etPhone.getText().toString();
        showLoadingFragment();
        type = "newphone";
        Subscription sub = AccountClient.sendMsg(phone, type, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                // The cooldown starts and the link is disabled only after the server accepts the
                // request, so a failed send leaves the link usable.
                mTimeCount.start();
                tvObtainAuthCode.setEnabled(false);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(sub);
    }

}
