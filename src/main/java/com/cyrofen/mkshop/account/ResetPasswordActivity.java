/*
 * Lets a user set a new password for the phone number passed in the route. Two text watchers keep
 * one flag per field, true while that field is non-empty, and enable the finish button only when
 * both flags are true. The watchers also copy each field's text into a string. Clicking finish
 * validates both strings and checks that they match. It then MD5-hashes the password and sends it
 * with the phone through AccountClient, and on success opens the login screen in a fresh task.
 */
package com.cyrofen.mkshop.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.EncyUtils;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithPassword;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import rx.Subscription;

@Router("reset_password/:phone")
public class ResetPasswordActivity extends BaseBarActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_password)
    EditTextWithPassword etPassword;
    @BindView(R.id.et_password_affirm)
    EditTextWithPassword etPasswordAffirm;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * True while etPassword holds at least one character, and read by updateFinishEnable()
     * together with passwordAffirmOk. Example: with text only in the password field the flags are
     * true and false, so the button stays disabled.
     */
    public boolean passwordOk = false;
    public boolean passwordAffirmOk = false;

    /**
     * Assigned in afterTextChanged. By the time finish is enabled, both fields have been typed in
     * and neither string is null; clearing a field leaves an empty string.
     */
    private String password;
    private String passwordAffirm;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        // The watchers are attached after ButterKnife.bind, because the field references are null
        // until binding runs.
        watchPassword();
        watchPasswordAffirm();

        // 获取手机号：修改密码需要用到
        phone = getIntent().getStringExtra("phone");
    }

    private void watchPasswordAffirm() {
        etPasswordAffirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so the flag and the button state
                // update before passwordAffirm is copied.
                if (s.length() > 0) {
                    passwordAffirmOk = true;
                } else {
                    passwordAffirmOk = false;
                }
                updateFinishEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordAffirm = s.toString();
            }
        });
    }

    private void watchPassword() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    passwordOk = true;
                } else {
                    passwordOk = false;
                }
                updateFinishEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
            }
        });
    }

    private void updateFinishEnable() {
        if (passwordOk && passwordAffirmOk) {
            btnFinish.setEnabled(true);
        } else {
            btnFinish.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        isAuthentication();

    }

    private void isAuthentication() {
        // Both strings must pass RegUtil's rule before they are compared. Any rule failure shows
        // the generic password-error toast, while a mismatch shows the not-equal toast.
        if (RegUtil.passwordValidate(password) && RegUtil.passwordValidate(passwordAffirm)) {
            if (isPwd2Ok(password, passwordAffirm)) {
                // Only the MD5 digest of the password is passed on; the confirmation string is
                // used just for the equality check.
                String encryptedPassword = EncyUtils.MD5(password);
                Log.e(TAG, "password");
                resetPwd(phone, encryptedPassword);
            } else {
                CustomToast.showToastCenter(this, R.string
                        .account_password_not_equal, Toast.LENGTH_SHORT);
            }

        } else {
            CustomToast.showToastCenter(this, R.string
                    .account_password_error, Toast.LENGTH_SHORT);
        }
    }

    /***
     * 网络请求重设密码
     */
    private void resetPwd(String phone, String password) {
        showLoadingFragment();
        // The returned Subscription is added to the inherited mSubscription. The loading fragment
        // shown above is hidden in onFinish, and also directly in onException.
        Subscription subscription = AccountClient.resetPwd(phone, password, new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                Intent intent = Routers.resolve(getBaseContext(), "mk://login");
                // NEW_TASK together with CLEAR_TASK clears the current task, so pressing back from
                // login cannot return to this reset screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            protected void onFailed(String code, String message) {
                // A server failure only shows its message; the user stays on this screen and can
                // retry.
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
        });

        mSubscription.add(subscription);
    }

    private boolean isPwd2Ok(String password, String passwordAffirm) {
        return password.equals(passwordAffirm);
    }
}
