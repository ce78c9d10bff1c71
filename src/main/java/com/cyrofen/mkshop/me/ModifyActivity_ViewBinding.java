package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EditTextWithDel;

/**
 * Binds ModifyActivity's title and input views, sends taps on the save view to its onClick, and
 * undoes all of that in unbind.
 */
public class ModifyActivity_ViewBinding<T extends ModifyActivity> extends BaseBarActivity_ViewBinding<T> {
  private View tvSaveView;

  @UiThread
  public ModifyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etwdName = Utils.findRequiredViewAsType(source, R.id.etwd_name, "field 'etwdName'", EditTextWithDel.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // The debouncing listener drops taps that come right after one already handled, so a burst of
    // taps does not send duplicate saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after the base unbinding
    // runs.
    T target = this.target;
    super.unbind();

    target.tvTitle = null;
    target.etwdName = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
