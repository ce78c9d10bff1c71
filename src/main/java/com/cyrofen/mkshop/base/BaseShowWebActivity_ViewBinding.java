/*
 * Attaches the web view, title text and error layout of the web screen to the activity's fields,
 * on top of the base back-button binding, and sends error-layout clicks to onClick with the view.
 * unbind reads the target before the base call nulls it, clears the three fields, then removes the
 * error layout's listener.
 */
package com.cyrofen.mkshop.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.gzsll.jsbridge.WVJBWebView;

public class BaseShowWebActivity_ViewBinding<T extends BaseShowWebActivity>
    extends BaseBarActivity_ViewBinding<T> {
  private View errorLayoutView;

  @UiThread
  public BaseShowWebActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each findRequired call throws if the layout lacks the id, and the message names the field.
    target.wvBase = Utils.findRequiredViewAsType(source, R.id.wv_baseweb, "field 'wvBase'", WVJBWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'",
        EmptyLayout.class);
    errorLayoutView = view;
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

    target.wvBase = null;
    target.tvTitle = null;
    target.errorLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
