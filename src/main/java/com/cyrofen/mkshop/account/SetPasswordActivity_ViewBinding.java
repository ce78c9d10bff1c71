/*
 * Binds SetPasswordActivity's views to its fields after the base bar binding, wires the next
 * button to onClick through a debouncing listener, and undoes both in unbind.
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
import com.cyrofen.mkshop.widget.EditTextWithPassword;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Holds the next button so unbind can detach its click listener from the same view.
   */
  private View view2131624174;

  @UiThread
  public SetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup fails if the layout lacks the id; the quoted text names the field in that error.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextWithPassword.class);
    target.etPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_password_affirm, "field 'etPasswordAffirm'", EditTextWithPassword.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131624174 = view;
    // The debouncing listener drops a tap that arrives right after another, so onClick is not run
    // twice for a double tap.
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

    target.tvBack = null;
    target.etPassword = null;
    target.etPasswordAffirm = null;
    target.btnNext = null;

    view2131624174.setOnClickListener(null);
    view2131624174 = null;
  }
}
