/*
 * Connects SKU_1Fragment's view fields and its onClick handler to the views of an inflated layout,
 * and undoes that connection in unbind. The constructor looks up each required id in the source
 * view and assigns the typed view to the target. For the three clickable views it keeps a
 * reference and attaches a listener that forwards to target.onClick. unbind may run only once
 * after construction: it clears the target's fields, removes the three listeners and drops the
 * target.
 */
package com.cyrofen.mkshop.fragment;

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

public class SKU_1Fragment_ViewBinding<T extends SKU_1Fragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners. They are stored in
   * construction order: add-to-cart, buy-now, close.
   */
  private View view2131624448;

  private View view2131624181;

  private View view2131624402;

  @UiThread
  public SKU_1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if the layout lacks the id. The same view
    // is then both the field value and a click source. DebouncingOnClickListener suppresses rapid
    // repeat clicks before calling doClick.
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
    target.tvProductPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_product_price_range, "field 'tvProductPriceRange'", TextView.class);
    target.tvProductImg = Utils.findRequiredViewAsType(source, R.id.tv_product_img, "field 'tvProductImg'", ImageView.class);
    target.rvProductSku = Utils.findRequiredViewAsType(source, R.id.rv_product_sku, "field 'rvProductSku'", RecyclerView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The close view is only a click source, so no target field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131624402 = view;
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

    target.tvAdd2shopcart = null;
    target.tvBuyImmediately = null;
    target.tvProductPriceRange = null;
    target.tvProductImg = null;
    target.rvProductSku = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;

    // Listeners are removed, not just references, so a later click on a surviving view no longer
    // reaches target.onClick.
    view2131624448.setOnClickListener(null);
    view2131624448 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624402.setOnClickListener(null);
    view2131624402 = null;

    this.target = null;
  }
}
