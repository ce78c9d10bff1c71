/*
 * Binds BindNewPhoneActivity's four annotated fields to views in its layout and routes clicks on
 * the obtain-code link and the complete button to the activity's onClick(View).
 * ButterKnife.bind(this) in the activity finds this class by its name. unbind reverses each step:
 * it runs the base bar binding's unbind, nulls the fields, then detaches the listeners.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EditTextWithDel;

public class BindNewPhoneActivity_ViewBinding<T extends BindNewPhoneActivity> extends BaseBarActivity_ViewBinding<T> {
    private View tvObtainAuthCodeView;
    private View btnCompleteView;

    @UiThread
    public BindNewPhoneActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDel.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditTextWithDel.class);
        // The view is also kept in a field of this class, so unbind can still remove its listener
        // after the target's field is nulled.
        View view = Utils.findRequiredView(source, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode' and method 'onClick'");
        target.tvObtainAuthCode = Utils.castView(view, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode'", TextView.class);
        tvObtainAuthCodeView = view;
        // DebouncingOnClickListener ignores a click that follows another one immediately, so a
        // fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the subclass fields can still be cleared after super.unbind() has
        // run.
        T target = this.target;

        super.unbind();

        target.etPhone = null;
        target.etAuthCode = null;
        target.tvObtainAuthCode = null;
        target.btnComplete = null;

        // Listeners are removed through the saved views, because the target's fields were already
        // nulled above.
        tvObtainAuthCodeView.setOnClickListener(null);
        tvObtainAuthCodeView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
