/*
 * Collects a new password twice and, when both entries pass RegUtil.passwordValidate and match,
 * stores EncyUtils.MD5 of it in the shared shop model held by GlobalModel, then opens the
 * submit_infomation route. Two TextWatchers each keep a non-empty flag and the latest text for
 * their field. updateFinishEnable turns the next button on only while both flags are true. Format
 * checks, the match check and any error toast happen only on click, through the ButterKnife-bound
 * onClick.
 */
package com.cyrofen.mkshop.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.util.EncyUtils;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithPassword;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

@Router("set_password")
public class SetPasswordActivity extends BaseBarActivity {

	@BindView(R.id.et_password)
	EditTextWithPassword etPassword;
	@BindView(R.id.et_password_affirm)
	EditTextWithPassword etPasswordAffirm;
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.tv_back)
	TextView tvBack;

	/**
	 * Last full text of each field, written in afterTextChanged; they stay null until the user
	 * types, and the button stays disabled until then.
	 */
	private String password;
	private String passwordAffirm;

	/**
	 * Non-empty flags fed by the watchers; they only gate the button, and the real format checks
	 * run in isAuthentication.
	 */
	public boolean passwordOk = false;
	public boolean passwordAffirmOk = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		ButterKnife.bind(this);
		watchPassword();
		watchPasswordAffirm();

	}

	private void watchPasswordAffirm() {
		etPasswordAffirm.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					passwordAffirmOk = true;
				} else {
					passwordAffirmOk = false;
				}
				updateFinishEnable();
			}

			@Override public void afterTextChanged(Editable s) {
				passwordAffirm = s.toString();

			}
		});
	}

	private void watchPassword() {
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					passwordOk = true;
				} else {
					passwordOk = false;
				}
				updateFinishEnable();
			}

			@Override public void afterTextChanged(Editable s) {
				password = s.toString();

			}
		});
	}

	private void updateFinishEnable() {
		if (passwordOk && passwordAffirmOk) {
			btnNext.setEnabled(true);
		} else {
			btnNext.setEnabled(false);
		}
	}

	private boolean isPwd2Ok(String password, String passwordAffirm) {
		return password.equals(passwordAffirm);
	}

	@OnClick(R.id.btn_next)
	public void onClick() {
		isAuthentication();
	}

	/**
	 * Checks the format of both entries first, so a malformed pair shows account_password_error
	 * even if the two match; only a well-formed pair is compared, and only a matching one is
	 * stored before moving on.
	 */
	private void isAuthentication() {
		if (RegUtil.passwordValidate(password) && RegUtil.passwordValidate(passwordAffirm)) {
			if (isPwd2Ok(password, passwordAffirm)) {
					GlobalModel.getInstance().getShopModel().password = EncyUtils.MD5(password);
					Routers.open(getBaseContext(), "mk://submit_infomation");
			} else {
				CustomToast.showToastCenter(this, R.string.account_password_not_equal, Toast.LENGTH_SHORT);
			}
		} else {
			CustomToast.showToastCenter(this, R.string.account_password_error, Toast.LENGTH_SHORT);

		}
	}
}
