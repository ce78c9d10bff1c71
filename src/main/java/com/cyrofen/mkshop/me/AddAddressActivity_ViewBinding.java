/*
 * Connects AddAddressActivity's annotated fields and its save handler to views in the inflated
 * layout. The constructor looks up each required id, casts it and stores it on the target. It also
 * attaches a click listener to the save button. unbind reverses this by clearing the fields and
 * the listener.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View tvSaveView;

  @UiThread
  public AddAddressActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string names both the field and the method, so a missing tv_save id fails
    // with a message that mentions both.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two saves
    // through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each lookup fails with an exception naming the field if the layout lacks that id or the view
    // has a different type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPca = Utils.findRequiredViewAsType(source, R.id.et_pca, "field 'etPca'", EditText.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.activityAddAddress = Utils.findRequiredViewAsType(source, R.id.activity_add_address, "field 'activityAddAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local variable so the fields below are cleared on this activity
    // whatever super.unbind() does to the stored reference.
    T target = this.target;
    super.unbind();

    target.tvSave = null;
    target.etName = null;
    target.etPhone = null;
    target.etPca = null;
    target.etAddressDetail = null;
    target.cbDefault = null;
    target.tvTitle = null;
    target.activityAddAddress = null;

    // Detaching the listener stops the button from calling onClick on an unbound activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
