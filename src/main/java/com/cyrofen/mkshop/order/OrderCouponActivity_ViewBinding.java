/*
 * Looks up the coupon RecyclerView in the inflated layout and stores it on the activity after the
 * base bar binding runs, then clears that field again in unbind after the base teardown.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class OrderCouponActivity_ViewBinding<T extends OrderCouponActivity> extends BaseBarActivity_ViewBinding<T> {
  @UiThread
  public OrderCouponActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'mRvCoupons'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRvCoupons = null;
  }
}
