/*
 * Binds LoginActivity's username and password inputs and four clickable views, on top of the bar
 * binding, which binds its own views first. Each clickable view is cast into the activity's field,
 * stored privately and given a debouncing listener that passes the view to target.onClick, which
 * tells the four apart by id. unbind lets the parent clear its part first, then nulls the activity
 * fields and removes the listeners.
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
import com.cyrofen.mkshop.widget.EditTextWithPassword;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Each clickable view is kept only so unbind can clear its listener.
   */
  private View btnLoginView;

  private View tvForgetPasswordView;

  private View tvBackView;

  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    // The parent binding runs first and sets the target field that unbind reads.
    super(target, source);

    View view;
    // Both inputs are required, so a missing id or a wrong widget type throws during binding.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditTextWithDel.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextWithPassword.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debouncing ignores rapid repeated taps, so one press on the login button leads to a single
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind runs, so the fields below are cleared on the same
    // activity even if the parent resets its own target reference.
    T target = this.target;
    super.unbind();

    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgetPassword = null;
    target.tvBack = null;
    target.tvRegister = null;

    // Removing the listeners drops their hold on the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
