/*
 * Binds SubmitFailedActivity's back view as an ImageView and routes its taps to onClick through a
 * debouncing listener; unbind clears the field and detaches that listener again.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class SubmitFailedActivity_ViewBinding<T extends SubmitFailedActivity> extends BaseBarActivity_ViewBinding<T> {
  private View view2131624048;

  @UiThread
  public SubmitFailedActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    // Kept so unbind can remove the listener from the same view it was set on.
    view2131624048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind so the field can still be cleared whatever state the base unbind
    // leaves behind.
    T target = this.target;
    super.unbind();

    target.tvBack = null;

    view2131624048.setOnClickListener(null);
    view2131624048 = null;
  }
}
