/*
 * Connects an SKU_2Fragment to the views under a given root view. It looks up nine views by id,
 * stores them in the fragment's fields, and sends clicks on the iv_close, tv_add2shopcart and
 * tv_buy_immediately views to the fragment's single onClick method. This object also keeps those
 * three clickable views so that unbind can detach their listeners. unbind undoes all of the
 * constructor's work and may run only once per instance, because a second call throws.
 */
package com.cyrofen.mkshop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SKU_2Fragment_ViewBinding<T extends SKU_2Fragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind knows it
   * has already run.
   */
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View view2131624402;

  private View view2131624448;

  private View view2131624181;

  /**
   * Each findRequired lookup fails with an exception when the id is absent under source or the
   * view has the wrong type; the quoted text names the field in that error.
   */
  @UiThread
  public SKU_2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvProductPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_product_price_range, "field 'tvProductPriceRange'", TextView.class);
    target.tvProductImg = Utils.findRequiredViewAsType(source, R.id.tv_product_img, "field 'tvProductImg'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpSku = Utils.findRequiredViewAsType(source, R.id.vp_sku, "field 'vpSku'", ViewPager.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Fetched as a plain View first because the same object is both cast into the fragment field
    // and given a listener below.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131624402 = view;
    // All three listeners call the same target.onClick, so the fragment must tell the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add2shopcart, "field 'tvAdd2shopcart' and method 'onClick'");
    target.tvAdd2shopcart = Utils.castView(view, R.id.tv_add2shopcart, "field 'tvAdd2shopcart'", TextView.class);
    view2131624448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_immediately, "field 'tvBuyImmediately' and method 'onClick'");
    target.tvBuyImmediately = Utils.castView(view, R.id.tv_buy_immediately, "field 'tvBuyImmediately'", TextView.class);
    view2131624181 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProductPriceRange = null;
    target.tvProductImg = null;
    target.magicIndicator = null;
    target.vpSku = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.ivClose = null;
    target.tvAdd2shopcart = null;
    target.tvBuyImmediately = null;

    // Removing the listeners stops the views from calling into a fragment whose fields are now
    // null.
    view2131624402.setOnClickListener(null);
    view2131624402 = null;
    view2131624448.setOnClickListener(null);
    view2131624448 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;

    // Clearing target makes any later unbind call fail the check above.
    this.target = null;
  }
}
