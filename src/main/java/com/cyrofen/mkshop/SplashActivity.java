/*
 * Launch screen that fades the logo in and then decides where the user goes. When the fade ends,
 * selectGo reads the "setting" preferences. A first run opens the guide, a saved username triggers
 * an automatic login, and anything else opens the login screen. Each route opened here is followed
 * by finish().
 */
package com.cyrofen.mkshop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dreamiii.network.ServiceGenerator;
import com.cyrofen.mkshop.base.BaseActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.UUIDUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.router.Routers;

import java.util.Set;
import java.util.UUID;

import rx.Subscription;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    ObjectAnimator objectAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Fades the logo from 0.3 to full opacity over 1000 ms. The end of this fade is the
        // trigger for navigation.
        objectAnimator = ObjectAnimator.ofFloat(ivLogo, "alpha", 0.3f, 1.0f).setDuration(1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips navigation when the activity is already finishing, so no route opens after
                // the screen has closed.
                if (!isFinishing()) {
                    selectGo();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * 根据配置文件选择 跳转页面
     */
    private void selectGo() {
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Defaults to true, so an install with no saved setting goes to the guide. GuideFragment
        // writes false when its welcome button is tapped.
        boolean isFirst = sp.getBoolean("isfirst", true);
        if (!isFirst) {
            // Only the presence of a stored username decides between auto-login and the login
            // screen. The password is passed on as stored and may be null.
            if (sp.getString("username", null) != null) {
                String username = sp.getString("username", null);
                String password = sp.getString("password", null);
                login(username, password);
            } else {
                Routers.open(getBaseContext(), "mk://login");
                finish();
            }
        } else {
            Routers.open(getBaseContext(), "mk://guide");
            finish();
        }
    }

    /**
     * 登陆
     *
     * @param username
     * @param password
     */
    private void login(String username, String password) {
        // Each auto-login makes a new random device id, saves it through UUIDUtil and replaces the
        // devid header that MyApplication set before the login request is built.
        String uuid = UUID.randomUUID().toString();
        UUIDUtil.saveUUID(getBaseContext(), uuid);
        ServiceGenerator.getInstance().setHeader("devid", uuid);
        Subscription subscription = AccountClient.login(username, password, new OnRequestCallback<UserModel>() {
            @Override
            protected void onResponse(final UserModel data) {
                // After logging, the user is stored in GlobalModel and the push alias is set to
                // "user" plus the user id; for example, userid 42 gives "user42". The alias
                // callback only logs the result code.
                Log.e("tag", data.toString());
                // 保存用户信息到Application中
                GlobalModel.getInstance().setUserModel(getBaseContext(), data);
                // 设置别名
                JPushInterface.setAlias(getBaseContext(), "user" + data.userid, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("tag", i + ":" + s);
                    }
                });

                SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
                boolean isEnter = sp.getBoolean("isenter", false);
                // The main screen needs both conditions: thrState must equal "1" and the isenter
                // flag, default false, must be true. For example, thrState "1" with no isenter
                // saved still opens review_details with thrid in the path.
                if (data.thrState.equals("1") && isEnter) {
                    Routers.open(getBaseContext(), "mk://main");
                } else {
                    Routers.open(getBaseContext(), "mk://review_details/" + data.thrid);
                }
                finish();
            }

            @Override
            protected void onFailed(String code, String message) {
                // A server-side rejection shows the server's message and falls back to manual
                // login.
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                Routers.open(getBaseContext(), "mk://login");
                finish();
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                Routers.open(getBaseContext(), "mk://login");
                finish();
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);

    }

}
