/*
 * Binds CollectFragment's annotated fields to the views in its layout and sends clicks on the edit
 * view to onClick. unbind reverses this and may run only once.
 */
package com.cyrofen.mkshop.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectFragment_ViewBinding<T extends CollectFragment> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  protected T target;

  /**
   * Holds the edit view so unbind can detach its click listener after the target's field is
   * cleared.
   */
  private View view2131624122;

  @UiThread
  public CollectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the source view, so layout and fields
    // must stay in step.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpCollect = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'vpCollect'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131624122 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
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

    target.magicIndicator = null;
    target.vpCollect = null;
    target.tvEdit = null;

    view2131624122.setOnClickListener(null);
    view2131624122 = null;

    this.target = null;
  }
}
