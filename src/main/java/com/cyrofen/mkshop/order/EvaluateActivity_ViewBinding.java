/*
 * Connects EvaluateActivity's annotated fields to views from the given source and sends clicks on
 * the commit button and the error view to its onClick. unbind later clears those fields and
 * listeners so the views are no longer held.
 */
package com.cyrofen.mkshop.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> extends BaseBarActivity_ViewBinding<T> {
  private View commitEvaluateView;
  private View errorLayoutView;

  @UiThread
  public EvaluateActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rvProductEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_product_evaluate, "field 'rvProductEvaluate'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate' and method 'onClick'");
    target.tvCommitEvaluate = Utils.castView(view, R.id.tv_commit_evaluate, "field 'tvCommitEvaluate'", TextView.class);
    commitEvaluateView = view;
    // A DebouncingOnClickListener passes the tap to target.onClick, which tells the two views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout' and method 'onClick'");
    target.errorLayout = Utils.castView(view, R.id.error_layout, "field 'errorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Clears the view fields first, then removes both click listeners so the views no longer point
    // back to the activity.
    target.tvBack = null;
    target.rvProductEvaluate = null;
    target.tvCommitEvaluate = null;
    target.errorLayout = null;

    commitEvaluateView.setOnClickListener(null);
    commitEvaluateView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
