package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

/**
 * Binds ModifyPhoneActivity's code box, Next button, title and phone views. It wires the
 * code-request view to getAuthCode and Next to onClick, then clears every binding and listener in
 * unbind.
 */
public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> extends BaseBarActivity_ViewBinding<T> {
  private View tvAuthCodeView;

  private View btNextView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // This view is looked up once and serves both as the tvAuthCode field and as the click source
    // for getAuthCode; required lookups fail when the id is missing from the layout, naming the
    // field or method in the message.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'getAuthCode'");
    target.tvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'", TextView.class);
    tvAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAuthCode();
      }
    });
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.btn_next, "field 'btNext'", Button.class);
    btNextView = view;
    // Debounced, so a quick double tap on Next sends one code check rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvAuthCode = null;
    target.etAuthCode = null;
    target.btNext = null;
    target.tvTitle = null;
    target.tvCellphone = null;

    // Listeners are removed from the kept views so those views no longer refer to the released
    // activity.
    tvAuthCodeView.setOnClickListener(null);
    tvAuthCodeView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
