/*
 * Binds MeMessageFragment's list, pull-to-refresh frame and error layout to their views in a given
 * root, and routes clicks on the error layout to the fragment's onClick through a debouncing
 * listener. unbind clears those fields and the click listener. It may run only once, because a
 * second call finds target null and throws.
 */
package com.cyrofen.mkshop.me.MyMessage;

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

public class MeMessageFragment_ViewBinding<T extends MeMessageFragment> implements Unbinder {
  protected T target;
  
  private View errorLayoutView;
  
  @UiThread
  public MeMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;
    
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    View view;
    // The error layout is looked up once as a plain View, so the same instance is cast into the
    // field and also kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.rvMessage = null;
    target.ptrRefresh = null;
    target.errorLayout = null;
    
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    
    this.target = null;
  }
}
