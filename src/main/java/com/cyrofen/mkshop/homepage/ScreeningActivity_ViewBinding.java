/*
 * Binds ScreeningActivity's three summary labels and three amount fields by id. Taps on the brand,
 * type and attribute rows and on the reset and OK buttons all go to the target's single onClick,
 * which branches on the view id. Each clickable view is kept in a field so unbind can remove its
 * listener. unbind also nulls the six target fields, so the activity must not touch them
 * afterward.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class ScreeningActivity_ViewBinding<T extends ScreeningActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * One field per clickable view. They exist only so unbind can detach the listeners, and all five
   * are null after unbind.
   */
  private View rlBrandView;

  private View rlTypeView;

  private View rlAttributeView;

  private View btnResetView;

  private View btnOkView;

  @UiThread
  public ScreeningActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // If the layout lacks the id or the view has another type, the lookup fails with an error that
    // names the field. The layout and the field declarations must therefore change together.
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.etMinAmount = Utils.findRequiredViewAsType(source, R.id.et_min_amount, "field 'etMinAmount'", EditText.class);
    target.etMaxAmount = Utils.findRequiredViewAsType(source, R.id.et_max_amount, "field 'etMaxAmount'", EditText.class);
    target.etMoq = Utils.findRequiredViewAsType(source, R.id.et_moq, "field 'etMoq'", EditText.class);
    // Every listener calls the same onClick, so a clickable view added here also needs a case in
    // ScreeningActivity.onClick to have any effect.
    view = Utils.findRequiredView(source, R.id.rl_brand, "method 'onClick'");
    rlBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_attribute, "method 'onClick'");
    rlAttributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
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

    target.tvBrand = null;
    target.tvType = null;
    target.tvAttribute = null;
    target.etMinAmount = null;
    target.etMaxAmount = null;
    target.etMoq = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds the
    // target activity.
    rlBrandView.setOnClickListener(null);
    rlBrandView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlAttributeView.setOnClickListener(null);
    rlAttributeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
