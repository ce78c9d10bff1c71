/*
 * Connects the audit-details text view of the success screen to its field and to the no-argument
 * onClick, on top of the base back-button binding. The constructor keeps the view so unbind can
 * detach the debouncing listener. unbind reads the target before the base call clears it, then
 * nulls the field and removes the listener.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class SubmitSuccessActivity_ViewBinding<T extends SubmitSuccessActivity>
    extends BaseBarActivity_ViewBinding<T> {
  private View tvViewAuditDetailsView;

  @UiThread
  public SubmitSuccessActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_view_audit_details,
        "field 'tvViewAuditDetails' and method 'onClick'");
    target.tvViewAuditDetails = Utils.castView(view, R.id.tv_view_audit_details,
        "field 'tvViewAuditDetails'", TextView.class);
    tvViewAuditDetailsView = view;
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

    target.tvViewAuditDetails = null;

    tvViewAuditDetailsView.setOnClickListener(null);
    tvViewAuditDetailsView = null;
  }
}
