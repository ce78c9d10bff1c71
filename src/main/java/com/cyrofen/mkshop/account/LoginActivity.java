/*
 * Signs a user in and routes them on by account state. Two text watchers keep one flag each for a
 * non-empty username and password, and the login button is enabled only while both are set.
 * Pressing login passes the password through EncyUtils.MD5 and sends a new random device id as the
 * "devid" header with AccountClient.login. On success it sets a JPush alias, stores the user in
 * GlobalModel, saves the credentials in the "setting" preferences and opens either main or review
 * details. A broadcast receiver, registered in onCreate and unregistered in onDestroy, finishes
 * the screen on the package's ".close" action.
 */
package com.cyrofen.mkshop.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dreamiii.network.ServiceGenerator;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.EncyUtils;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.cyrofen.mkshop.widget.EditTextWithPassword;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import java.util.Set;
import java.util.UUID;

import rx.Subscription;

/**
 * The route name "login" is how Routers finds this activity.
 */
@Router("login")
public class LoginActivity extends BaseBarActivity {


    @BindView(R.id.et_username)
    EditTextWithDel etUsername;
    @BindView(R.id.et_password)
    EditTextWithPassword etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;


    /**
     * Each flag is written by its own text watcher, and updateLoginEnable reads both, so the
     * button state depends only on these two values.
     */
    private boolean userNameOk = false;
    private boolean passwordOk = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        watchUserName();
        watchPassword();
        registerClose();
    }

    /**
     * 密码框的监听
     */
    private void watchPassword() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content counts, with no trimming or format check, so a single
                // space sets the flag.
                if (s.length()>0){
                    passwordOk = true;
                }else {
                    passwordOk = false;
                }
                // The button is recomputed on every edit, so clearing either field disables it
                // straight away.
                updateLoginEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 用户名的监听
     */
    private void watchUserName() {
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    userNameOk = true;
                }else {
                    userNameOk =false;
                }
                updateLoginEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新登录按钮
     */
    private void updateLoginEnable(){
        // For example, username "a" with an empty password disables the button, and typing one
        // password character enables it.
        if (userNameOk && passwordOk){
            btnLogin.setEnabled(true);
        }else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Finishes the activity when an intent with action package name plus ".close" arrives, which
     * is the same string registerClose filters on; for package com.x the action is "com.x.close".
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(context.getPackageName()+".close")){
                finish();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerClose, which onCreate makes once.
        unregisterReceiver(broadcastReceiver);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password,R.id.tv_back, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                isAuthentication();
                break;
            case R.id.tv_register:
                Routers.open(getBaseContext(), "mk://regiser");
                break;
            case R.id.tv_forget_password:
                Routers.open(getBaseContext(),"mk://forget_password");
                break;
            case R.id.tv_back:
                back();
                break;
            default:
                break;
        }
    }
    /**
     * A new random UUID is made on every attempt, saved through UUIDUtil and set as the "devid"
     * header before AccountClient.login runs, so the login request carries it.
     */
    private void isAuthentication() {
        showLoadingFragment();
        final String username = etUsername.getText().toString();
        final String password = EncyUtils.MD5(etPassword.getText().toString());
        String uuid = UUID.randomUUID().toString();
        UUIDUtil.saveUUID(getBaseContext(),uuid);
        ServiceGenerator.getInstance().setHeader("devid",uuid);
        // The returned Subscription goes into mSubscription from the base class at the end of this
        // method.
        Subscription subscription =  AccountClient.login(username, password, new OnRequestCallback<UserModel>() {
            @Override
            protected void onResponse(final UserModel data) {
                Log.e("tag",data.toString());
                // The alias is "user" plus the user id, so user id 42 gives "user42". The callback
                // result is only logged.
                JPushInterface.setAlias(getBaseContext(), "user" + data.userid, new TagAliasCallback() {


                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("tag",s);
                    }
                });
                GlobalModel.getInstance().setUserModel(getBaseContext(),data);
                SharedPreferences sp = getSharedPreferences("setting",MODE_PRIVATE);
                // "isenter" is read before the editor writes anything, and it is false when it has
                // never been stored.
                boolean isEnter = sp.getBoolean("isenter",false);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username",username);
                // The stored password is the EncyUtils.MD5 output, not the typed text.
                editor.putString("password",password);
                editor.apply();
                if (data.thrState.equals("1") && isEnter){
                    Routers.open(getBaseContext(),"mk://main");
                    finish();
                }else {
                    Routers.open(getBaseContext(),"mk://review_details/"+data.thrid);
                }
            }
            @Override
            protected void onFailed(String code, String message) {
                // Shows the server message only. The loading view is left for onFinish to hide.
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e("tag",message);
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error,Toast.LENGTH_SHORT);
                // Hides the loading view here as well as in onFinish.
                hideLoadingFragment();
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }
    private void registerClose() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName()+".close");
        registerReceiver(broadcastReceiver,intentFilter);
    }
}
