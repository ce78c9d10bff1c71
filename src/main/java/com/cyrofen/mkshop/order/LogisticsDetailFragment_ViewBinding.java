/*
 * Connects LogisticsDetailFragment's annotated fields to views found under a given root and routes
 * the copy button's clicks to the fragment's onClick. The constructor looks up each view by id and
 * expected class and fails if one is missing or has the wrong type. unbind clears every field and
 * the click listener, and it can succeed only once.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

public class LogisticsDetailFragment_ViewBinding<T extends LogisticsDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the copy button so that unbind can detach its click listener.
     */
    private View view2131624409;

    @UiThread
    public LogisticsDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvLogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_logistics_state, "field 'tvLogisticsState'", TextView.class);
        target.tvLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'tvLogisticsNum'", TextView.class);
        target.tvLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'tvLogisticsCompany'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onClick'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
        view2131624409 = view;
        // ButterKnife's DebouncingOnClickListener ignores taps that follow too closely after one
        // already handled, so a quick double tap copies only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rvLogisticsTrace = Utils.findRequiredViewAsType(source, R.id.rv_logistics_trace, "field 'rvLogisticsTrace'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivLogo = null;
        target.tvLogisticsState = null;
        target.tvLogisticsNum = null;
        target.tvLogisticsCompany = null;
        target.btnCopy = null;
        target.rvLogisticsTrace = null;

        // Removing the listener drops its reference to the fragment, which would otherwise outlive
        // the binding through the button.
        view2131624409.setOnClickListener(null);
        view2131624409 = null;

        this.target = null;
    }
}
