/*
 * Binds CouponActivity's indicator, pager and header action views by id, on top of the views the
 * parent binding handles, and sends taps on the header action to the activity's onClick; unbind
 * clears these as well.
 */
package com.cyrofen.mkshop.me.coupon;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity_ViewBinding<T extends CouponActivity> extends BaseBarActivity_ViewBinding<T> {
  private View tvOpView;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpOrderType = Utils.findRequiredViewAsType(source, R.id.vp_order_type, "field 'vpOrderType'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_op, "field 'tvOp' and method 'onClick'");
    target.tvOp = Utils.castView(view, R.id.tv_op, "field 'tvOp'", TextView.class);
    tvOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy before the parent's unbind, so the fields below can be cleared whatever
    // the parent does with its own reference.
    T target = this.target;

    super.unbind();

    target.magicIndicator = null;
    target.vpOrderType = null;
    target.tvOp = null;

    // Removing the listener drops the link from the view back to this binding and the activity.
    tvOpView.setOnClickListener(null);
    tvOpView = null;

  }
}
