/*
 * Binds the picture view pager, the counter text and the back text from the source view into the
 * activity's fields, then nulls those same fields in unbind after the base binding has been
 * released.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class PictureShowActivity_ViewBinding<T extends PictureShowActivity> extends BaseBarActivity_ViewBinding<T> {
  @UiThread
  public PictureShowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.vpPictures = Utils.findRequiredViewAsType(source, R.id.vp_pictures, "field 'vpPictures'", ViewPager.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Holds target in a local before super.unbind() so the three fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.vpPictures = null;
    target.tvNumber = null;
    target.tvBack = null;
  }
}
