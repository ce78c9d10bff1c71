/*
 * Binds SKUItemFragment's RecyclerView into rvSku and clears it on unbind; a second unbind throws
 * because target is already null.
 */
package com.cyrofen.mkshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

public class SKUItemFragment_ViewBinding<T extends SKUItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SKUItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws during binding if rv_sku is missing or is not a RecyclerView.
    target.rvSku = Utils.findRequiredViewAsType(source, R.id.rv_sku, "field 'rvSku'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSku = null;

    this.target = null;
  }
}
