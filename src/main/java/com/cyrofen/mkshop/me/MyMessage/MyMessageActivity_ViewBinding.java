/*
 * Binds MyMessageActivity's back text, MagicIndicator tab strip and message-type ViewPager onto
 * the target by id. unbind nulls those three fields after the base class unbinds. All three views
 * must exist in the layout with these types, or binding fails.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> extends BaseBarActivity_ViewBinding<T> {
  @UiThread
  public MyMessageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpMessageType = Utils.findRequiredViewAsType(source, R.id.vp_message_type, "field 'vpMessageType'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.magicIndicator = null;
    target.vpMessageType = null;
  }
}
