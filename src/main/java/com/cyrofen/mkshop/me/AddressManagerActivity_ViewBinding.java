/*
 * Connects AddressManagerActivity's RecyclerView field and its add-button handler to the inflated
 * layout. The constructor looks up both ids and forwards clicks on tv_add to addAddress. unbind
 * clears the field and removes the listener.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the listener, because tv_add has no matching field on the
   * activity.
   */
  private View tvAddView;

  @UiThread
  public AddressManagerActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // tv_add is required even though it is only used for its click handler. A missing id fails
    // with a message naming addAddress.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'addAddress'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as the handler's View parameter.
        target.addAddress(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local reference lets rvAddress be cleared on the activity after the parent class has
    // unbound.
    T target = this.target;
    super.unbind();

    target.rvAddress = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
