/*
 * Looks up the registration screen's views by id and assigns them to the matching fields of the
 * RegiserActivity target. It also attaches click handling to the auth-code text and the next
 * button. Both clicks go through debouncing listeners to the same target.onClick(View). unbind()
 * reverses this: it nulls each field and detaches both listeners.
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
import com.cyrofen.mkshop.widget.EditTextWithDel;

public class RegiserActivity_ViewBinding<T extends RegiserActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept so unbind() can detach the listener from the auth-code view; nextView has the same role
   * for the next button.
   */
  private View obtainAuthCodeView;

  private View nextView;

  @UiThread
  public RegiserActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDel.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditTextWithDel.class);
    // The view is fetched once and serves as both the tvObtainAuthCode field and the click source,
    // so the field and the listener always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode' and method 'onClick'");
    target.tvObtainAuthCode = Utils.castView(view, R.id.tv_obtain_auth_code, "field 'tvObtainAuthCode'", TextView.class);
    obtainAuthCodeView = view;
    // Both listeners call the same target.onClick(View), so the activity must tell an auth-code
    // click from a next click by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditTextWithDel.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind(), so the clearing below acts on the same
    // activity whatever the parent does with its field.
    T target = this.target;

    super.unbind();

    target.tvBack = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.tvObtainAuthCode = null;
    target.etInviteCode = null;
    target.cb = null;
    target.tvProtocol = null;
    target.btnNext = null;

    // Removing each listener drops the anonymous class's captured target, so the activity is no
    // longer reachable through these views.
    obtainAuthCodeView.setOnClickListener(null);
    obtainAuthCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
