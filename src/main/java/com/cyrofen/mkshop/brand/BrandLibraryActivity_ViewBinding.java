/*
 * Wires BrandLibraryActivity's back label, brand list, side bar and error layout to views found
 * under source, and sends error-layout clicks to errorClick through a debounced listener. unbind
 * nulls those fields and detaches the listener.
 */
package com.cyrofen.mkshop.brand;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class BrandLibraryActivity_ViewBinding<T extends BrandLibraryActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the error layout's click listener.
   */
  private View errorLayoutView;

  @UiThread
  public BrandLibraryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    View view;
    // A missing or wrongly typed view makes the required lookup throw, with this text naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'errorClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is captured before the base unbind runs, and the base fields are cleared first.
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.rvBrand = null;
    target.quickSideBarView = null;
    target.errorLayout = null;

    // Detaching the listener stops retry clicks from reaching the activity after unbinding.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
