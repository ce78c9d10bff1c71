/*
 * Connects a BlankFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and routes clicks on the error layout to the fragment's
 * onClick; unbind reverses all of this.
 */
package com.cyrofen.mkshop.me.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BlankFragment_ViewBinding<T extends BlankFragment> implements Unbinder {
  protected T target;

  private View errorLayoutView;

  @UiThread
  public BlankFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
    View view;
    // Throws an exception naming the field and method if the layout has no such id, so a renamed
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCoupons = null;
    target.errorLayout = null;
    target.ptrRefresh = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    this.target = null;
  }
}
