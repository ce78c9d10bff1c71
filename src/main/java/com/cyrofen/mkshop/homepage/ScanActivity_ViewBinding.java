/*
 * Binds ScanActivity's content frame and photo-select button by id and routes button clicks to its
 * selectPhoto method. unbind may run only once: a second call throws IllegalStateException because
 * the target reference has already been cleared.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View btSelectPhotoView;

  @UiThread
  public ScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.bt_select_photo, "field 'btSelectPhoto' and method 'selectPhoto'");
    target.btSelectPhoto = Utils.castView(view, R.id.bt_select_photo, "field 'btSelectPhoto'", Button.class);
    btSelectPhotoView = view;
    // Clicks are debounced, so a quick double tap calls selectPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentFrame = null;
    target.btSelectPhoto = null;

    btSelectPhotoView.setOnClickListener(null);
    btSelectPhotoView = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
