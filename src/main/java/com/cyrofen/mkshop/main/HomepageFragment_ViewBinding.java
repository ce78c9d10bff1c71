/*
 * Binds HomepageFragment's annotated fields to its layout and routes clicks on the search box,
 * message icon and scan button to the fragment's single onClick(View). The three clickable views
 * are kept so unbind can remove their listeners. unbind clears every bound field and can be called
 * only once.
 */
package com.cyrofen.mkshop.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomepageFragment_ViewBinding<T extends HomepageFragment> implements Unbinder {
  protected T target;

  /**
   * Search box, kept so unbind can detach its click listener.
   */
  private View view2131624396;

  /**
   * Message icon, kept so unbind can detach its listener.
   */
  private View view2131624398;

  /**
   * Scan button, kept so unbind can detach its listener.
   */
  private View view2131624406;

  @UiThread
  public HomepageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if an id is missing from the inflated layout, so the layout and the
    // annotated fields must match.
    target.rvHomepage = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'rvHomepage'", RecyclerView.class);
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131624396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, and onClick uses its id to choose the route.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view2131624398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dot has no click handler, so only its field is set.
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view2131624406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of failing on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHomepage = null;
    target.ptrRefresh = null;
    target.tvSearch = null;
    target.ivMessage = null;
    target.tvDot = null;
    target.tvScan = null;

    // Removes the listeners so the views no longer call into the fragment after unbinding.
    view2131624396.setOnClickListener(null);
    view2131624396 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;
    view2131624406.setOnClickListener(null);
    view2131624406 = null;

    this.target = null;
  }
}
