/*
 * Root binding for bar activities: it finds the required tv_back view, attaches a debouncing
 * listener that calls back(), and stores the target for subclass bindings.
 */
package com.cyrofen.mkshop.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

public class BaseBarActivity_ViewBinding<T extends BaseBarActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  @UiThread
  public BaseBarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws here;
    // subclass bindings get this check through super.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}
