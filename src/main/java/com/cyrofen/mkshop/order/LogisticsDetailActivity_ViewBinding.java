/*
 * Butter Knife view binding for the logistics detail screen. The constructor first lets the base
 * binding run, then finds the back text, the tab indicator and the view pager under the source
 * view and assigns them to the activity's fields. unbind releases the base bindings first and then
 * nulls these three fields.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LogisticsDetailActivity_ViewBinding<T extends LogisticsDetailActivity> extends BaseBarActivity_ViewBinding<T> {
  @UiThread
  public LogisticsDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpOrderType = Utils.findRequiredViewAsType(source, R.id.vp_order_type, "field 'vpOrderType'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.magicIndicator = null;
    target.vpOrderType = null;
  }
}
