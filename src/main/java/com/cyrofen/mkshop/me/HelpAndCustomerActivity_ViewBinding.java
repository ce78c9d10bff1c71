/*
 * Binds HelpAndCustomerActivity's four view fields to its layout by id and routes taps on the back
 * text to the activity's onClick through a debouncing listener. unbind nulls those fields and
 * removes the listener from the stored back view.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.gzsll.jsbridge.WVJBWebView;

public class HelpAndCustomerActivity_ViewBinding<T extends HelpAndCustomerActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the back view's listener.
   */
  private View view2131624048;


  @UiThread
  public HelpAndCustomerActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131624048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, which goes back in web history or finishes the activity.
        target.onClick();
      }
    });
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The WebView field must be bound here, because the activity configures it in webSetting right
    // after binding.
    target.wvBase = Utils.findRequiredViewAsType(source,R.id.wv_base,"field 'wvBase'",WVJBWebView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.errorLayout = null;
    target.tvTitle = null;
    target.wvBase = null;


    // Clearing the listener releases its captured reference to the activity.
    view2131624048.setOnClickListener(null);
    view2131624048 = null;
  }
}
