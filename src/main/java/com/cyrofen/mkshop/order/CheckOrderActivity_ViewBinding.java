/*
 * Binds CheckOrderActivity's views for ButterKnife. The constructor looks up the total text, error
 * layout and list by id and routes clicks on the error layout and the commit button to
 * target.onClick through debouncing listeners; unbind clears those fields and listeners.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class CheckOrderActivity_ViewBinding<T extends CheckOrderActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View errorLayoutView;

  private View commitOrderView;

  @UiThread
  public CheckOrderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    View view;
    // A missing view makes the required lookup fail, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCheckOrder = Utils.findRequiredViewAsType(source, R.id.rv_checkorder, "field 'rvCheckOrder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "method 'onClick'");
    commitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckOrderActivity target = (CheckOrderActivity) this.target;

    super.unbind();

    // Fields and listeners are cleared after the base binding is released.
    target.mTvTotalMoney = null;
    target.errorLayout = null;
    target.rvCheckOrder = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    commitOrderView.setOnClickListener(null);
    commitOrderView = null;
  }
}
