/*
 * Connects PurchasesFragment's view fields to the views under a given root, and routes clicks on
 * its five clickable views to the fragment's onClick. The constructor looks up each view by id,
 * failing with a message that names the field when a required view is missing or has the wrong
 * type. The clickable views are also kept in fields here so that unbind can remove their
 * listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws. DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package com.cyrofen.mkshop.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class PurchasesFragment_ViewBinding<T extends PurchasesFragment> implements Unbinder {
  protected T target;

  private View view2131624438;

  private View view2131624155;

  private View view2131624122;

  private View view2131624078;

  private View view2131624048;

  @UiThread
  public PurchasesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into the fragment field and saved here, so the same
    // instance gets the listener now and loses it in unbind.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and not kept here.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.allTotalprice = Utils.findRequiredViewAsType(source, R.id.all_totalprice, "field 'allTotalprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_op, "field 'tvOp' and method 'onClick'");
    target.tvOp = Utils.castView(view, R.id.tv_op, "field 'tvOp'", TextView.class);
    view2131624155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_checkall, "field 'cbCheckall' and method 'onClick'");
    target.cbCheckall = Utils.castView(view, R.id.cb_checkall, "field 'cbCheckall'", CheckBox.class);
    view2131624438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llMoneyShow = Utils.findRequiredViewAsType(source, R.id.ll_money_show, "field 'llMoneyShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131624048 = view;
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
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEdit = null;
    target.rvContent = null;
    target.allTotalprice = null;
    target.tvOp = null;
    target.errorLayout = null;
    target.cbCheckall = null;
    target.rlBottom = null;
    target.llMoneyShow = null;
    target.tvBack = null;

    // Removing the listeners leaves the views with no reference to the fragment after unbinding.
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624438.setOnClickListener(null);
    view2131624438 = null;
    view2131624048.setOnClickListener(null);
    view2131624048 = null;

    this.target = null;
  }
}
