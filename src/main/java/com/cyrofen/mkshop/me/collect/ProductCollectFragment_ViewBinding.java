/*
 * Connects ProductCollectFragment to its inflated layout: the constructor looks up the list,
 * cancel button, refresh frame and error layout by id, stores them in the fragment's fields, and
 * routes cancel-button clicks to the fragment's onClick. unbind clears those fields and the click
 * listener, and a second call throws.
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

public class ProductCollectFragment_ViewBinding<T extends ProductCollectFragment> implements Unbinder {
  protected T target;

  private View tvCancelCollectView;

  @UiThread
  public ProductCollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    // The button view is kept so unbind can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    tvCancelCollectView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not send two
    // delete requests.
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
    // target is cleared at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvProduct = null;
    target.tvCancelCollect = null;
    target.ptrRefresh = null;
    target.errorLayout = null;

    // Drops the listener, which holds the fragment, so the view no longer references it.
    tvCancelCollectView.setOnClickListener(null);
    tvCancelCollectView = null;

    this.target = null;
  }
}
