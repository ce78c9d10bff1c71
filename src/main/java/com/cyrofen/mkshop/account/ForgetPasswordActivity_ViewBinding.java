/*
 * Binds ForgetPasswordActivity's views to its fields by id. Clicks on the obtain-code view and the
 * Next button go to the activity's onClick through a debouncing listener. The constructor keeps
 * both clicked views in fields so unbind can detach their listeners. unbind also clears every
 * bound field after the base binding has been released.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EditTextWithDel;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from the obtain-code view.
   */
  private View view2131624088;

  private View view2131624174;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDel.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditTextWithDel.class);
    View view;
    // findRequiredView fails with the quoted description if the id is absent. castView then checks
    // that the view is a TextView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode' and method 'onClick'");
    target.tvObtainAuthCode = Utils.castView(view, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode'", TextView.class);
    view2131624088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields can still be cleared through it
    // afterwards.
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.tvObtainAuthCode = null;
    target.btnNext = null;

    view2131624088.setOnClickListener(null);
    view2131624088 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;
  }
}
