/*
 * Wires GoodDetailActivity's views to its fields and click handler. Each id is looked up in the
 * source view, cast to the field's type and assigned, and a missing or wrongly typed view raises
 * an error that names the field. Five ids get debounced listeners that all forward to the
 * activity's single onClick, which branches on the id. References to those five views are kept so
 * unbind can detach their listeners after clearing the fields. The base class binding runs first
 * in both binding and unbinding.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.gzsll.jsbridge.WVJBWebView;

public class GoodDetailActivity_ViewBinding<T extends GoodDetailActivity> extends BaseBarActivity_ViewBinding<T> {
  private View view2131624180;

  private View view2131624181;

  private View view2131624100;

  private View view2131624178;

  private View view2131624177;

  /**
   * Must run on the UI thread. tv_shopcart and tv_phone have no field in the activity, so they are
   * looked up only to attach a listener.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.wvBase = Utils.findRequiredViewAsType(source, R.id.wv_base, "field 'wvBase'", WVJBWebView.class);
    target.mTvNoop = Utils.findRequiredViewAsType(source, R.id.tv_noop, "field 'mTvNoop'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_shopcart, "field 'mTvAddShopcart' and method 'onClick'");
    target.mTvAddShopcart = Utils.castView(view, R.id.tv_add_shopcart, "field 'mTvAddShopcart'", TextView.class);
    view2131624180 = view;
    // Every listener passes the clicked view on, letting onClick tell the five ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_immediately, "field 'mTvBuyImmediately' and method 'onClick'");
    target.mTvBuyImmediately = Utils.castView(view, R.id.tv_buy_immediately, "field 'mTvBuyImmediately'", TextView.class);
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view2131624100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shopcart, "method 'onClick'");
    view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    // Clearing the fields stops the binding from keeping the views reachable through the activity
    // after unbinding.
    target.wvBase = null;
    target.mTvNoop = null;
    target.mLlBottom = null;
    target.mTvAddShopcart = null;
    target.mTvBuyImmediately = null;
    target.mTvCollect = null;
    target.mTvNum = null;
    target.errorLayout = null;

    // Listeners are removed from the saved views so later clicks no longer reach the unbound
    // target.
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624100.setOnClickListener(null);
    view2131624100 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;
  }
}
