/*
 * Connects BillActivity's three radio fields and its OK button to the inflated layout, and undoes
 * that in unbind. Every lookup is required, so a layout lacking rb_no, rb_yes, rg_bill or bt_ok
 * fails at bind time instead of leaving a null field. The button view is kept so unbind can detach
 * its listener.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class BillActivity_ViewBinding<T extends BillActivity> extends BaseBarActivity_ViewBinding<T> {
  private View btOkView;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'mRbNo'", RadioButton.class);
    target.mRbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'mRbYes'", RadioButton.class);
    target.mRgBill = Utils.findRequiredViewAsType(source, R.id.rg_bill, "field 'mRgBill'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so a
    // quick double tap sets the result and finishes only once.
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
    target.mRbNo = null;
    target.mRbYes = null;
    target.mRgBill = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
