/*
 * Binds ComplaintActivity's views when constructed and releases them in unbind. The constructor
 * looks up each required view by id and assigns it to the matching field on the target. For the
 * four clickable views, it also installs a DebouncingOnClickListener that forwards to
 * target.onClick. Each clickable view is also kept in a field of this class so unbind can clear
 * its listener. unbind calls the superclass first, then nulls the target's fields and these kept
 * views.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * This field and the three after it keep the clickable views so unbind can remove their
   * listeners after the target's fields are nulled.
   */
  private View view2131624126;

  private View view2131624129;

  private View view2131624131;

  private View view2131624132;

  @UiThread
  public ComplaintActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'tvComplaintType'", TextView.class);
    target.ivFlexDown = Utils.findRequiredViewAsType(source, R.id.iv_flex_down, "field 'ivFlexDown'", ImageView.class);
    // The description string names both the field and the handler and is used in the error message
    // if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_complaint_type, "field 'rlComplaintType' and method 'onClick'");
    target.rlComplaintType = Utils.castView(view, R.id.rl_complaint_type, "field 'rlComplaintType'", RelativeLayout.class);
    view2131624126 = view;
    // The debouncing listener stops a rapid double tap from running onClick twice, for example
    // submitting the complaint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint_content, "field 'tvComplaintContent' and method 'onClick'");
    target.tvComplaintContent = Utils.castView(view, R.id.tv_complaint_content, "field 'tvComplaintContent'", TextView.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvPhotos has no click binding; its item clicks are handled by the listener added in
    // initRecylerView.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_photos, "field 'tvAddPhotos' and method 'onClick'");
    target.tvAddPhotos = Utils.castView(view, R.id.tv_add_photos, "field 'tvAddPhotos'", TextView.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate' and method 'onClick'");
    target.tvCommitEvaluate = Utils.castView(view, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate'", TextView.class);
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so the clearing below works on this local copy
    // whatever the superclass does with its own reference.
    T target = this.target;

    super.unbind();

    target.tvBack = null;
    target.tvComplaintType = null;
    target.ivFlexDown = null;
    target.rlComplaintType = null;
    target.tvComplaintContent = null;
    target.rvPhotos = null;
    target.tvAddPhotos = null;
    target.tvCommitEvaluate = null;

    // Removing each listener drops the anonymous instance that refers back to the target activity.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
  }
}
