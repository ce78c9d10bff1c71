/*
 * Connects FootPrintActivity's ButterKnife fields and click handlers to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing with the quoted
 * field description if a view is missing or has the wrong type. It wires the edit, delete and
 * error overlay views to the activity's onClick methods through debouncing listeners that ignore
 * rapid repeat taps. The three clickable views are stored only so that unbind can clear their
 * listeners after nulling the activity's fields.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FootPrintActivity_ViewBinding<T extends FootPrintActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the listener from the edit view.
   */
  private View view2131624169;

  private View view2131624172;

  private View view2131624078;

  @UiThread
  public FootPrintActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so that onClick(View) can tell edit from delete by its id.
        target.onClick(p0);
      }
    });
    target.rvProductHistory = Utils.findRequiredViewAsType(source, R.id.rv_product_history, "field 'rvProductHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'ptrRefresh'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The overlay uses the no-argument onClick, which retries only in the error state.
        target.onClick();
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.edit = null;
    target.rvProductHistory = null;
    target.tvDel = null;
    target.ptrRefresh = null;
    target.errorLayout = null;

    // Removing each listener drops that listener's captured reference to the activity.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
  }
}
