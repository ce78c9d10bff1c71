/*
 * Wires the reset-password layout into ResetPasswordActivity. It looks up the back text, both
 * password fields and the finish button by id and assigns them to the activity's fields. Finish
 * clicks go through a debouncing listener to the no-argument onClick(). unbind() clears these
 * fields and detaches that listener.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> extends BaseBarActivity_ViewBinding<T> {
  private View finishView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextWithPassword.class);
    target.etPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_password_affirm, "field 'etPasswordAffirm'", EditTextWithPassword.class);
    // A missing id or a wrong widget type fails here with a message naming the field, so the
    // layout must match the activity's @BindView declarations.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    target.btnFinish = null;

    // Detaching the listener releases the target reference it captured.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
