/*
 * Connects the review-details layout to ReviewDetailsActivity. Each view id is looked up in the
 * source view and stored in the matching activity field. These fields include the text rows, the
 * license image and the containers whose visibility the activity toggles. Only btnNext gets a
 * click listener, which calls the activity's no-argument onClick(). unbind() nulls every one of
 * these fields and detaches that listener, so the activity must not touch its views afterwards.
 */
package com.cyrofen.mkshop.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class ReviewDetailsActivity_ViewBinding<T extends ReviewDetailsActivity> extends BaseBarActivity_ViewBinding<T> {
  /**
   * Held only so unbind() can remove the click listener from the next button.
   */
  private View nextView;

  @UiThread
  public ReviewDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvFinalDecision = Utils.findRequiredViewAsType(source, R.id.tv_final_decision, "field 'tvFinalDecision'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvCityAddress = Utils.findRequiredViewAsType(source, R.id.tv_city_address, "field 'tvCityAddress'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvResultReason = Utils.findRequiredViewAsType(source, R.id.tv_result_reason, "field 'tvResultReason'", TextView.class);
    // Every lookup here is required; a layout without one of these ids fails at construction with
    // a message naming the field.
    target.llNotPassReason = Utils.findRequiredViewAsType(source, R.id.ll_not_pass_reason, "field 'llNotPassReason'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.activityReviewDetails = Utils.findRequiredViewAsType(source, R.id.activity_review_details, "field 'activityReviewDetails'", LinearLayout.class);
    target.llDividerTime = Utils.findRequiredViewAsType(source, R.id.ll_divider_time, "field 'llDividerTime'", LinearLayout.class);
    target.llDividerResult = Utils.findRequiredViewAsType(source, R.id.ll_divider_result, "field 'llDividerResult'", LinearLayout.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.ivLicenseUrl = Utils.findRequiredViewAsType(source, R.id.iv_license_url, "field 'ivLicenseUrl'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind(), so the clearing below acts on the same
    // activity.
    T target = this.target;

    super.unbind();

    target.tvBack = null;
    target.tvFinalDecision = null;
    target.tvCompanyName = null;
    target.tvContactsName = null;
    target.tvPhone = null;
    target.tvInviteCode = null;
    target.tvCityAddress = null;
    target.tvApplyTime = null;
    target.tvResultReason = null;
    target.llNotPassReason = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.activityReviewDetails = null;
    target.llDividerTime = null;
    target.llDividerResult = null;
    target.tvLicense = null;
    target.ivLicenseUrl = null;

    // Removing the listener drops its captured target, so the activity is no longer reachable
    // through btnNext.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
