/*
 * Binds EnterpriseActivity's company name text, business code text and business license image onto
 * the target's fields by id. unbind sets those three fields back to null. No click handlers are
 * bound, so there are no listeners to detach.
 */
package com.cyrofen.mkshop.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity_ViewBinding;

public class EnterpriseActivity_ViewBinding<T extends EnterpriseActivity> extends BaseBarActivity_ViewBinding<T> {
  @UiThread
  public EnterpriseActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvBusnessCode = Utils.findRequiredViewAsType(source, R.id.tv_busness_code, "field 'tvBusnessCode'", TextView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvCompanyName = null;
    target.tvBusnessCode = null;
    target.ivBusinessLicense = null;
  }
}
