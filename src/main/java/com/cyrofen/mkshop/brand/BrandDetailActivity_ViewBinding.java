/*
 * Wires BrandDetailActivity's annotated fields to the views found under source, and sends clicks
 * on the error layout, collect label, show-more arrow and tv_more to the target's onClick.
 * Required lookups throw if an id is missing or the view has the wrong type, and the quoted
 * strings name the field or method in that error. DebouncingOnClickListener drops a click that
 * follows another too quickly, so rapid taps cannot send duplicate collect requests. unbind nulls
 * every bound field and removes the four listeners.
 */
package com.cyrofen.mkshop.brand;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;
import com.cyrofen.mkshop.widget.EmptyLayout;

public class BrandDetailActivity_ViewBinding<T extends BrandDetailActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View errorLayoutView;
  private View tvCollectView;
  private View ivShowmoreView;
  private View tvMoreView;

  @UiThread
  public BrandDetailActivity_ViewBinding(final T target, View source) {
    // The base binding runs first and binds the fields declared by BaseBarActivity.
    super(target, source);

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mIvPublicity = Utils.findRequiredViewAsType(source, R.id.iv_publicity, "field 'mIvPublicity'", ImageView.class);
    target.mTvBrname = Utils.findRequiredViewAsType(source, R.id.tv_brname, "field 'mTvBrname'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'mRvNew'", RecyclerView.class);
    View view;
    // The view is looked up once, then cast for the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mTvBrandInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_info, "field 'mTvBrandInfo'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_showmore, "field 'mIvShowmore' and method 'onClick'");
    target.mIvShowmore = Utils.castView(view, R.id.iv_showmore, "field 'mIvShowmore'", ImageView.class);
    ivShowmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_brand_empty, "field 'llContent'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_brand_empty, "field 'rlEmpty'", RelativeLayout.class);
    // tv_more has no field; it is looked up only so its clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is captured in a local before super.unbind, so the clearing below does not depend on
    // the base class's field afterwards.
    T target = this.target;
    super.unbind();

    target.mIvLogo = null;
    target.mIvPublicity = null;
    target.mTvBrname = null;
    target.mTvCount = null;
    target.mRvNew = null;
    target.mErrorLayout = null;
    target.mTvCollect = null;
    target.mTvCollectNum = null;
    target.mTvBrandInfo = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mIvShowmore = null;
    target.llContent = null;
    target.rlEmpty = null;

    // Removing the listeners stops a click from calling into the activity after unbinding.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    ivShowmoreView.setOnClickListener(null);
    ivShowmoreView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
