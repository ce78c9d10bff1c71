/*
 * Binds the views of the submit-information screen to the activity's fields and sends clicks to
 * its handler, on top of the base binding that wires the back button. The constructor looks up
 * each required view in the source hierarchy and casts it to the field's type. For the address
 * text, the commit button and the business-licence image, it also keeps the view and attaches a
 * debouncing click listener that calls target.onClick with the clicked view. unbind runs once
 * after construction: it clears the fields and detaches the three listeners added here.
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
import com.cyrofen.mkshop.widget.EditTextWithDel;

public class SubmitInformationActivity_ViewBinding<T extends SubmitInformationActivity>
    extends BaseBarActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; nulling the target's field alone would
   * leave the listener attached to the view.
   */
  private View tvAddressView;
  private View btnCommitView;
  private View ivSubmitBusinessLicenseView;

  @UiThread
  public SubmitInformationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The base binding already wires tv_back to back(); here only the field reference is set, and
    // no second listener is added.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditTextWithDel.class);
    target.etContactsName = Utils.findRequiredViewAsType(source, R.id.et_contacts_name, "field 'etContactsName'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // All three clickable views share one handler, so the activity's onClick must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBusinessCode = Utils.findRequiredViewAsType(source, R.id.et_business_code,
        "field 'etBusinessCode'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'",
        Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit_business_license,
        "field 'ivSubmitBusinessLicense' and method 'onClick'");
    target.ivSubmitBusinessLicense = Utils.castView(view, R.id.iv_submit_business_license,
        "field 'ivSubmitBusinessLicense'", ImageView.class);
    ivSubmitBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySubmitInformation = Utils.findRequiredViewAsType(source, R.id.activity_submit_information,
        "field 'activitySubmitInformation'", LinearLayout.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which sets this.target to null and throws if the bindings were
    // already cleared, so a second call fails before any field is touched.
    T target = this.target;
    super.unbind();

    target.tvBack = null;
    target.etCompanyName = null;
    target.etContactsName = null;
    target.tvAddress = null;
    target.etBusinessCode = null;
    target.btnCommit = null;
    target.tvTitle = null;
    target.ivSubmitBusinessLicense = null;
    target.activitySubmitInformation = null;
    target.tvLicense = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivSubmitBusinessLicenseView.setOnClickListener(null);
    ivSubmitBusinessLicenseView = null;
  }
}
