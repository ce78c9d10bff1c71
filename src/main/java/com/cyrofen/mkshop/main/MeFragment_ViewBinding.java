/*
 * Connects a MeFragment to its inflated layout. The constructor finds each required view in
 * source, assigns the fragment's view fields, and wraps each tap handler in a
 * DebouncingOnClickListener that calls the matching fragment method. Each view that receives a
 * listener is also kept in one of the numbered view fields so that unbind can detach it later.
 * unbind clears the fragment's fields, removes those listeners and drops the target; it may run
 * only once per binding, since a second call throws IllegalStateException.
 */
package com.cyrofen.mkshop.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Each numbered field holds one view that got a click listener and is kept only so unbind can
   * remove that listener.
   */
  private View view2131624416;

  private View view2131624398;

  private View view2131624432;

  private View view2131624417;

  private View view2131624428;

  private View view2131624429;

  private View view2131624100;

  private View view2131624230;

  private View view2131624431;

  private View view2131624430;

  private View view2131624418;

  private View view2131624420;

  private View view2131624422;

  private View view2131624425;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the layout lacks the id, so a
    // missing view fails here rather than as a later null; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.civ_photo, "field 'civPhoto' and method 'civPhoto'");
    target.civPhoto = Utils.castView(view, R.id.civ_photo, "field 'civPhoto'", CircleImageView.class);
    view2131624416 = view;
    // Debouncing drops a tap that arrives too soon after an earlier one, so a quick double tap
    // opens the route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.civPhoto(p0);
      }
    });
    // Views with no click method are looked up and cast in one step and need no stored reference.
    target.tvSimpleName = Utils.findRequiredViewAsType(source, R.id.tv_shop_abbreviation, "field 'tvSimpleName'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // Bound to the no-argument onClick, unlike the four order rows below, which use onClick(View).
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view2131624398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'goHelping'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view2131624432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHelping();
      }
    });
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'goMyOrder'");
    view2131624417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'goCoupon'");
    view2131624428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCoupon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replenishment, "method 'goReplenishment'");
    view2131624429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goReplenishment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'goMyCollect'");
    view2131624100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyCollect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'goAddress'");
    view2131624230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'getSetting'");
    view2131624431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footprint, "method 'goFootPrint'");
    view2131624430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFootPrint();
      }
    });
    // The four rows share onClick(View) and pass the tapped view, so MeFragment's switch can tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_op1, "method 'onClick'");
    view2131624418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op2, "method 'onClick'");
    view2131624420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op3, "method 'onClick'");
    view2131624422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_op4, "method 'onClick'");
    view2131624425 = view;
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
    // Copied to a local so that the null check and the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops the fragment from holding views from this layout after
    // unbinding.
    target.civPhoto = null;
    target.tvSimpleName = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.ivMessage = null;
    target.tvHelp = null;
    target.tvDot = null;

    // Removing each listener drops the reference to target that the anonymous listener captured.
    view2131624416.setOnClickListener(null);
    view2131624416 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;
    view2131624432.setOnClickListener(null);
    view2131624432 = null;
    view2131624417.setOnClickListener(null);
    view2131624417 = null;
    view2131624428.setOnClickListener(null);
    view2131624428 = null;
    view2131624429.setOnClickListener(null);
    view2131624429 = null;
    view2131624100.setOnClickListener(null);
    view2131624100 = null;
    view2131624230.setOnClickListener(null);
    view2131624230 = null;
    view2131624431.setOnClickListener(null);
    view2131624431 = null;
    view2131624430.setOnClickListener(null);
    view2131624430 = null;
    view2131624418.setOnClickListener(null);
    view2131624418 = null;
    view2131624420.setOnClickListener(null);
    view2131624420 = null;
    view2131624422.setOnClickListener(null);
    view2131624422 = null;
    view2131624425.setOnClickListener(null);
    view2131624425 = null;

    // Marks the binding released; the check at the top then rejects a repeat call.
    this.target = null;
  }
}
