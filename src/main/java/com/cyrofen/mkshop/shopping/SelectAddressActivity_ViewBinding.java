/*
 * Connects SelectAddressActivity's fields to the views in its layout and sends clicks on the
 * manager text, the error layout and the add button to the activity's single onClick. The
 * constructor runs after the base binding, looks up each required view, casts it to the field's
 * type and attaches a debouncing listener. unbind reverses this: it nulls the fields and detaches
 * the listeners it attached.
 */
package com.cyrofen.mkshop.shopping;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class SelectAddressActivity_ViewBinding<T extends SelectAddressActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * These three fields keep the views that received click listeners so unbind can detach them.
   */
  private View view2131624339;

  private View view2131624078;

  private View view2131624075;

  @UiThread
  public SelectAddressActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // tvBack is only assigned a field here; no click listener is attached to it.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onClick'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    view2131624339 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", Button.class);
    view2131624075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = (SelectAddressActivity) this.target;
    super.unbind();

    // Nulling the fields stops the activity from holding views after unbind.
    target.tvBack = null;
    target.tvManager = null;
    target.rvAddress = null;
    target.errorLayout = null;
    target.tvAdd = null;

    // Detaching listeners drops the references from each view back to target held by the anonymous
    // listeners.
    view2131624339.setOnClickListener(null);
    view2131624339 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624075.setOnClickListener(null);
    view2131624075 = null;
  }
}
