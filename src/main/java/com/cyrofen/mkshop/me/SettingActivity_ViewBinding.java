/*
 * Connects the settings screen's cache-size label to its field and wires six click targets to
 * their activity methods through debouncing listeners. unbind clears the field and removes every
 * listener it set.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseBarActivity_ViewBinding<T> {

    /**
     * Each clicked view is kept so unbind can remove its listener.
     */
    private View cleanCacheView;
    private View shopInfoView;
    private View accountSafeView;
    private View feedbackView;
    private View aboutView;
    private View exitLoginView;

    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.tvCleanCache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
        // rl_clean_cache has no field; it is bound only as a click target for cleanCache.
        View view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'cleanCache'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanCache(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_info, "method 'shopInfo'");
        shopInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shopInfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'accountSafe'");
        accountSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountSafe(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'feedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'about'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about(p0);
            }
        });
        // The logout button's handler takes no argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'onClick'");
        exitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // After the base binding is released, the label field is cleared so the activity no longer
        // holds the view.
        target.tvCleanCache = null;

        // Each listener is removed and its view reference dropped, so no click reaches the
        // activity after unbind.
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        shopInfoView.setOnClickListener(null);
        shopInfoView = null;
        accountSafeView.setOnClickListener(null);
        accountSafeView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;


    }
}
