/*
 * Settings screen that shows the cache size, opens the shop info, account, feedback and about
 * pages by route, clears the cache after a confirmation dialog, and logs out. The cache size is
 * computed on the io scheduler and written to the label on the main thread. Clearing the cache
 * goes through the dialog's confirm button, then a loading overlay, then cleaning on the io
 * scheduler, then a short delay, and finally a reset label. Logout removes the stored username and
 * starts the login screen in a fresh task.
 */
package com.cyrofen.mkshop.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.account.LoginActivity;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.util.CacheUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 系统设置
 */
@Router("setting")
public class SettingActivity extends BaseBarActivity {

    /**
     * Held in a field so the dialog's own button callbacks can dismiss it; it is replaced each
     * time the dialog is built.
     */
    private NormalAlertDialog cleanCacheDialog;
    @BindView(R.id.tv_clean_cache)
    TextView tvCleanCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        updateCache();
    }

    /**
     * 更新缓存大小
     */
    private void updateCache() {
        // Reading the cache size runs on the io scheduler, and only the label update runs on the
        // main thread.
        mSubscription.add(Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() {
                        return CacheUtil.CacheSize(getBaseContext());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String size) {
                        tvCleanCache.setText(size);
                    }
                }));
    }

    @OnClick(R.id.rl_clean_cache)
    public void cleanCache(View view) {
        // A new dialog is built on every tap, not reused.
        cleanCache().show();
    }

    @OnClick(R.id.tv_shop_info)
    public void shopInfo(View view) {
        Routers.open(getBaseContext(),"mk://shopinfo");
    }

    @OnClick(R.id.tv_account_safe)
    public void accountSafe(View view) {
        Routers.open(getBaseContext(),"mk://account_safe");
    }

    @OnClick(R.id.tv_feedback)
    public void feedback(View view) {
        // The feedback route carries the current user's id, read from GlobalModel on each tap.
        Routers.open(getBaseContext(),"mk://feedback/"+ GlobalModel.getInstance().getUserModel(getBaseContext()).userid);
    }

    @OnClick(R.id.tv_about)
    public void about(View view) {
        Routers.open(getBaseContext(),"mk://about");
    }

    @OnClick(R.id.btn_exit_login)
    public void onClick() {
        // Removes only the "username" key from the "setting" preferences; any other keys stay.
        // apply writes the change in the background without blocking the click.
        SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("username");
        editor.apply();
        goLogin();
    }

    /**
     * 跳转到登录页并清空任务栈
     */
    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK clears the current task's activities, this one included, so
        // Back from the login screen does not return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private NormalAlertDialog cleanCache() {

        cleanCacheDialog = new NormalAlertDialog.Builder(this)
                .setWidth(0.68f)  //屏幕宽度*0.68
                .setHeight(0.18f)//屏幕高度*0.18
                .setTitleVisible(false)
                .setContentText("清除后，图片等媒体消息需要重新下载查看。确定清除？")
                .setContentTextColor(R.color.gray_4)
                .setContentTextSize(14)
                .setButtonTextSize(17)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.clean_cache)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // Cancel only closes the dialog, and the cache is left untouched.
                        cleanCacheDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        cleanCacheDialog.dismiss();
                        // The overlay stays up until the subscriber hides it after the clean and
                        // the delay.
                        showLoadingFragment();
                        // cleanCache runs on the io scheduler, before the delay. The 300 ms delay
                        // only holds back the label reset and hiding the loader, which run on the
                        // main thread. The label reads "0KB" whatever value cleanCache returns.
                        mSubscription.add(Observable.fromCallable(new Callable<Boolean>() {
                                    @Override
                                    public Boolean call() {
                                        return CacheUtil.cleanCache(getBaseContext());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        tvCleanCache.setText("0KB");
                                        hideLoadingFragment();
                                    }
                                }));
                    }
                })
                .build();
        return cleanCacheDialog;
    }

}
