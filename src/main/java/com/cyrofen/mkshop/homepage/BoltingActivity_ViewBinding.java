/*
 * Connects BoltingActivity's fields to views under a root view and sends clicks on btn_reset and
 * btn_ok to its onClick. The base bar activity's binding is built first through super. unbind
 * reverses this work by clearing the five fields and removing the two click listeners.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class BoltingActivity_ViewBinding<T extends BoltingActivity> extends BaseBarActivity_ViewBinding<T>  {
  /**
   * The two view fields keep the reset and OK buttons so unbind can remove their listeners.
   */
  private View view2131624092;

  private View view2131624093;

  @UiThread
  public BoltingActivity_ViewBinding(T target, View source) {
    // The base binding is set up first, before this class binds its own views.
    super(target, source);
    View view;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rvBolting = Utils.findRequiredViewAsType(source, R.id.rv_bolting, "field 'rvBolting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view2131624092 = view;
    // Both listeners call the same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131624093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() runs, so the fields below are cleared on
    // it whatever the base unbind does with the shared field.
    T target = (T) this.target;
    super.unbind();

    target.tvTitle = null;
    target.tvBack = null;
    target.rvBolting = null;
    target.btnReset = null;
    target.btnOk = null;

    // Removing the listeners stops the buttons from calling into an activity whose fields are now
    // null.
    view2131624092.setOnClickListener(null);
    view2131624092 = null;
    view2131624093.setOnClickListener(null);
    view2131624093 = null;

  }
}
