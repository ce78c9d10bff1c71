/*
 * Binds MainActivity's four tab TextViews from the source view and sends their clicks to
 * target.onClick. For each tab the constructor finds the required view, casts it into the
 * activity's field, keeps the view in a private field and installs a debouncing click listener.
 * unbind undoes this by clearing the activity fields and removing the listeners. It may run only
 * once, because a second call finds target null and throws.
 */
package com.cyrofen.mkshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvTabHomepageView;

  private View tvTabClassificationView;

  private View tvTabPurchasesView;

  private View tvTabMeView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.tv_tab_homepage, "field 'tvTabHomepage' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.tvTabHomepage = Utils.castView(view, R.id.tv_tab_homepage, "field 'tvTabHomepage'", TextView.class);
    tvTabHomepageView = view;
    // The debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // run selectTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so MainActivity.onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_classification, "field 'tvTabClassification' and method 'onClick'");
    target.tvTabClassification = Utils.castView(view, R.id.tv_tab_classification, "field 'tvTabClassification'", TextView.class);
    tvTabClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_purchases, "field 'tvTabPurchases' and method 'onClick'");
    target.tvTabPurchases = Utils.castView(view, R.id.tv_tab_purchases, "field 'tvTabPurchases'", TextView.class);
    tvTabPurchasesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_me, "field 'tvTabMe' and method 'onClick'");
    target.tvTabMe = Utils.castView(view, R.id.tv_tab_me, "field 'tvTabMe'", TextView.class);
    tvTabMeView = view;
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
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTabHomepage = null;
    target.tvTabClassification = null;
    target.tvTabPurchases = null;
    target.tvTabMe = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    tvTabHomepageView.setOnClickListener(null);
    tvTabHomepageView = null;
    tvTabClassificationView.setOnClickListener(null);
    tvTabClassificationView = null;
    tvTabPurchasesView.setOnClickListener(null);
    tvTabPurchasesView = null;
    tvTabMeView.setOnClickListener(null);
    tvTabMeView = null;

    this.target = null;
  }
}
