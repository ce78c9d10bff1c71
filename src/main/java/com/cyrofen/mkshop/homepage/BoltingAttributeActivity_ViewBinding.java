/*
 * Connects BoltingAttributeActivity to its inflated layout. The constructor finds the expandable
 * list and stores it on the target, and it sends clicks on the reset and OK buttons to the
 * target's single onClick. unbind later clears these same references and listeners.
 */
package com.cyrofen.mkshop.homepage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class BoltingAttributeActivity_ViewBinding<T extends BoltingAttributeActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept only so that unbind can detach the reset button's listener. It is null after unbind.
   */
  private View btnResetView;

  private View btnOkView;

  @UiThread
  public BoltingAttributeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.elvPa = Utils.findRequiredViewAsType(source, R.id.elv_pa, "field 'elvPa'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind() runs, so the lines below do not rely
    // on the field after the parent has unbound.
    T target = this.target;
    super.unbind();

    target.elvPa = null;

    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
