/*
 * Binds PayActivity's views and clicks. The constructor looks up each required view by id, assigns
 * it to the activity's fields and attaches debouncing click listeners for the pay and test
 * buttons, both forwarding to target.onClick. unbind clears those fields and removes the
 * listeners.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class PayActivity_ViewBinding<T extends PayActivity> extends BaseBarActivity_ViewBinding<T> {
    private View btnPayView;
    private View btnTestView;
    @UiThread
    public PayActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // The Utils lookups throw if the id is missing or the view has another type.
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        // The raw view is kept so unbind can detach its listener.
        btnPayView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onClick'");
        target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
        btnTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount, "field 'mTvTransactionAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local so it is still available after super.unbind().
        T target = this.target;
        super.unbind();
        target.cbDefault = null;
        target.btnPay = null;
        target.btnTest = null;
        target.mTvTransactionAmount = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        btnTestView.setOnClickListener(null);
        btnTestView = null;
    }
}
