/*
 * Binds the scan screen. ivFlashLight and tvFlashLight are stored on ScanActivity, while the photo
 * text and the light-switch container only get debouncing click listeners. Both listeners call
 * target.onClick(View), so the activity tells them apart by the clicked view. unbind() clears both
 * fields and both listeners.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class ScanActivity_ViewBinding<T extends ScanActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * The photo and light-switch views are not activity fields, so these references are the only way
   * unbind() can reach them to remove their listeners.
   */
  private View photoView;

  private View lightSwitchView;

  @UiThread
  public ScanActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_flash_light, "field 'ivFlashLight'", ImageView.class);
    target.tvFlashLight = Utils.findRequiredViewAsType(source, R.id.tv_flash_light, "field 'tvFlashLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_light_switch, "method 'onClick'");
    lightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ivFlashLight = null;
    target.tvFlashLight = null;

    photoView.setOnClickListener(null);
    photoView = null;
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
  }
}
