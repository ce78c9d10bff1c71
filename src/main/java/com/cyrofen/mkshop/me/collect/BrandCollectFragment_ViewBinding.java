/*
 * Binds a BrandCollectFragment's views to its fields and wires the cancel-collect text to the
 * fragment's onClick. The constructor looks up each view by id in source. unbind clears the same
 * fields, detaches the listener and drops target, so calling unbind a second time throws.
 */
package com.cyrofen.mkshop.me.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BrandCollectFragment_ViewBinding<T extends BrandCollectFragment> implements Unbinder {
  protected T target;

  private View tvCancelCollectView;

  @UiThread
  public BrandCollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    tvCancelCollectView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; failing here stops it from touching a listener
    // that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBrand = null;
    target.tvCancelCollect = null;
    target.ptrRefresh = null;
    target.errorLayout = null;

    // The kept view is used because target.tvCancelCollect was set to null just above.
    tvCancelCollectView.setOnClickListener(null);
    tvCancelCollectView = null;

    this.target = null;
  }
}
