/*
 * Collects shop registration details (company name, contact, business licence code, a region
 * picked from a bundled city list, and an uploaded licence image) into the shared ShopModel from
 * GlobalModel, then posts it as JSON via AccountClient.saveShop. Five non-empty flags, each
 * updated by a TextWatcher, gate the commit button. The address and licence TextViews take part
 * because the picker and the upload write text into them. When an spid extra is present, the
 * existing shop is fetched first and its values fill the form. Clicks on the address, the licence
 * image and commit are dispatched from one onClick.
 */
package com.cyrofen.mkshop.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.QiNiuUtil;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Router({"submit_infomation", "submit_infomation/:spid"})
public class SubmitInformationActivity extends BaseBarActivity {

	@BindView(R.id.et_company_name)
	EditTextWithDel etCompanyName;
	@BindView(R.id.et_contacts_name)
	EditTextWithDel etContactsName;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.iv_submit_business_license)
	ImageView ivSubmitBusinessLicense;
	@BindView(R.id.btn_commit)
	Button btnCommit;
	@BindView(R.id.et_business_code)
	EditTextWithDel etBusinessCode;
	@BindView(R.id.activity_submit_information)
	LinearLayout activitySubmitInformation;
	@BindView(R.id.tv_license)
	TextView tvLicense;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_back)
	TextView tvBack;

	// One flag per required input, each true while its field's text is non-empty; licenseUrlOk
	// follows tvLicense, which holds the uploaded image key rather than anything the user types.
	private boolean companyNameOk = false;
	private boolean contactsNameOk = false;
	private boolean addressOk = false;
	private boolean businessLicenseOk = false;
	private boolean licenseUrlOk = false;
	// Shop id from the launching intent; null for a new shop.
	private String spid;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_information);
		ButterKnife.bind(this);
		watchCompanyNameOk();
		watchContactSNameOk();
		watchBusnessLicense();
		watchAddressOk();
		watchLicense();

		// spid is present only when the caller supplies it; SetPasswordActivity opens the plain
		// route, so a new registration starts with an empty form and no fetch.
		spid = getIntent().getStringExtra("spid");
		if (spid!=null){
			myShopInfo(spid);
		}
	}



	// tvLicense is not typed into; its text is set by uploadLicense or updateUI, and this watcher
	// turns that text into licenseUrlOk.
	private void watchLicense() {
		tvLicense.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					licenseUrlOk = true;
				} else {
					licenseUrlOk = false;
				}
				updateCommitEnable();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// Covers the business licence code field; the format check itself is
	// RegUtil.busnessLicenseValidate, run only at commit time.
	private void watchBusnessLicense() {
		etBusinessCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					businessLicenseOk = true;
				} else {
					businessLicenseOk = false;
				}
				updateCommitEnable();

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void watchContactSNameOk() {
		etContactsName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					contactsNameOk = true;
				} else {
					contactsNameOk = false;
				}
				updateCommitEnable();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void watchAddressOk() {
		tvAddress.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					addressOk = true;
				} else {
					addressOk = false;
				}
				updateCommitEnable();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});

	}

	private void watchCompanyNameOk() {
		etCompanyName.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					companyNameOk = true;
				} else {
					companyNameOk = false;
				}
				updateCommitEnable();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
	}

	// Re-evaluated on every text change of any of the five fields, so the button tracks the latest
	// state; for example, clearing the contact name disables it even if the other four are filled.
	private void updateCommitEnable() {
		if (companyNameOk && contactsNameOk && addressOk && businessLicenseOk && licenseUrlOk) {
			btnCommit.setEnabled(true);
		} else {
			btnCommit.setEnabled(false);
		}

	}

	@OnClick({
			R.id.tv_address,
			R.id.iv_submit_business_license,
			R.id.btn_commit
	})
	public void onClick(View view) {
		// One handler serves three views and switches on the clicked id; btn_commit is reachable
		// only while updateCommitEnable has it enabled.
		switch (view.getId()) {
			case R.id.tv_address:
				showAddressSelect();
				break;
			case R.id.iv_submit_business_license:
				selectPhoto();
				break;
			case R.id.btn_commit:
				isAuthentication();
				break;
		}
	}

	// Parses the bundled city.json asset into a Province list on each call and shows a three-level
	// picker preset to the names passed to setSelectedItem.
	private void showAddressSelect() {
		ArrayList<Province> data = new ArrayList<>();

		String json = null;
		try {
			json = ConvertUtils.toString(getAssets().open("city.json"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Gson gson = new Gson();
		ArrayList<Province> provinces = gson.fromJson(json, new TypeToken<List<Province>>() {
		}.getType());
		data.addAll(provinces);
		AddressPicker picker = new AddressPicker(this, data);
		picker.setSelectedItem("北京", "北京", "东城");
		picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
			// The picked province, city and county names and ids go into the shared model's
			// agprovince, sparea and agarea fields, and the joined names go into tvAddress, which
			// fires the address watcher.
			@Override public void onAddressPicked(Province province, City city, County county) {
				GlobalModel.getInstance().getShopModel().agprovincename = province.getAreaName();
				GlobalModel.getInstance().getShopModel().agprovincecode	= province.getAreaId();
				GlobalModel.getInstance().getShopModel().spareaname		 = city.getAreaName();
				GlobalModel.getInstance().getShopModel().spareacode = city.getAreaId();
				GlobalModel.getInstance().getShopModel().agareaname = county.getAreaName();
				GlobalModel.getInstance().getShopModel().agareacode =  county.getAreaId();
				tvAddress.setText(province.getAreaName()
						+ city.getAreaName()
						+ county.getAreaName());
			}
		});
		picker.show();
	}

	// Checks run in a fixed order (company name, contact, business code, address, licence key) and
	// stop at the first failure with its own toast; the request is sent only when all of them
	// pass.
	private void isAuthentication() {
		if (RegUtil.shopnameValidate(etCompanyName.getText().toString())) {
			if (RegUtil.shopConnectValidate(etContactsName.getText().toString())) {
				if (RegUtil.busnessLicenseValidate(etBusinessCode.getText().toString())) {
					if (tvAddress.getText().toString().trim() == null) {
						CustomToast.showToastCenter(this, R.string.account_address_empty, Toast.LENGTH_SHORT);
					} else {
						if (GlobalModel.getInstance().getShopModel().splicenseurl == null) {
							CustomToast.showToastCenter(this, R.string.account_license_empty, Toast.LENGTH_SHORT);
						} else {
							// Typed values overwrite the model's text fields here, so values
							// loaded by myShopInfo only survive through what updateUI put into the
							// inputs.
							GlobalModel.getInstance().getShopModel().spcompany = etCompanyName.getText().toString();
							GlobalModel.getInstance().getShopModel().spcontact = etContactsName.getText().toString();
							GlobalModel.getInstance().getShopModel().splicense = etBusinessCode.getText().toString();

							// The exclusion strategy leaves out every field named userid, in any
							// class Gson walks, from the posted JSON.
							Gson gson = new GsonBuilder()
									.setExclusionStrategies(new ExclusionStrategy() {
										@Override
										public boolean shouldSkipField(FieldAttributes f) {
											return f.getName().equals("userid");
										}

										@Override
										public boolean shouldSkipClass(Class<?> clazz) {
											return false;
										}
									})
									.create();
							String glShopInfo = gson.toJson(GlobalModel.getInstance().getShopModel());
							showLoadingFragment();

							// On success the returned string is appended to the submit_success
							// route and this screen is finished, so back does not return to the
							// filled form.
							Subscription subscription = AccountClient.saveShop(glShopInfo, new OnRequestCallback<String>() {
								@Override
								protected void onResponse(String data) {
									Routers.open(getBaseContext(), "mk://submit_success/" + data);
									finish();
									Log.e("tag", "data" + data);
								}

								@Override
								protected void onFailed(String code, String message) {
									CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
								}

								@Override
								protected void onException(String message) {
									CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
									hideLoadingFragment();
								}

								@Override
								protected void onFinish() {
									hideLoadingFragment();
								}
							});
							mSubscription.add(subscription);

						}
					}
				} else {
					CustomToast.showToastCenter(this, R.string.account_busness_license, Toast.LENGTH_SHORT);
				}
			} else {
				CustomToast.showToastCenter(this, R.string.account_shonp_connect_prompt, Toast.LENGTH_SHORT);
			}
		} else {
			CustomToast.showToastCenter(this, R.string.account_shone_name_prompt, Toast.LENGTH_SHORT);
		}
	}

	private boolean isSubmitSuccess() {
		return true;
	}

	private void selectPhoto() {
		// When CropImage reports that explicit camera permission is required, camera and storage
		// permissions are requested together and the picker opens only if the request reports them
		// granted; otherwise a toast is shown.
		if (CropImage.isExplicitCameraPermissionRequired(this)) {
			RxPermissions.getInstance(getBaseContext())
					.request(Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							if (aBoolean) {
								CropImage.startPickImageActivity(SubmitInformationActivity.this);
							} else {
								CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
							}
						}
					});
		} else {
			CropImage.startPickImageActivity(this);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the picker request code is handled, so a cancelled pick
		// leaves the current licence unchanged; the loading view shown here is hidden by
		// uploadLicense's subscriber on completion or error.
		if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			Uri imageUri = CropImage.getPickImageResultUri(this, data);
			showLoadingFragment();
			uploadLicense(imageUri);
		}
	}

	private void uploadLicense(Uri imageUri) {
		// The content Uri is resolved to a file path before QiNiuUtil.getTokenUpload, whose
		// emitted string is then used as the licence key.
		String path = QiNiuUtil.getRealPathFromURI(getBaseContext(), imageUri);
		Subscription subscription = QiNiuUtil.getTokenUpload(path, null, new Subscriber<String>() {
			@Override public void onCompleted() {
				hideLoadingFragment();
			}

			@Override public void onError(Throwable e) {
				CustomToast.showToastCenter(getBaseContext(), "上传失败", Toast.LENGTH_SHORT);
				hideLoadingFragment();
			}

			@Override public void onNext(String s) {
				// The preview is requested at width 170 and resized to 170 by 170 pixels into the
				// licence ImageView.
				Picasso.with(getBaseContext()).load("http://www.shop.example/core/downurl.json?key=" + s + "&width=170").resize(170, 170).into(ivSubmitBusinessLicense);
				// Storing the key satisfies the splicenseurl check in isAuthentication, and
				// setting it on tvLicense sets licenseUrlOk through watchLicense.
				GlobalModel.getInstance().getShopModel().splicenseurl = s;
				tvLicense.setText(s);
			}
		});
		mSubscription.add(subscription);

	}

	// Fetches the shop for spid and copies ids, region and licence key into the shared model,
	// leaving the text fields to updateUI and the later commit.
	private void myShopInfo(String spid) {
		showLoadingFragment();
		Subscription subscription = AccountClient.myShop(spid, new OnRequestCallback<ShopModel>() {
			@Override protected void onResponse(ShopModel data) {
				GlobalModel.getInstance().getShopModel().spmobile = data.spmobile;
				GlobalModel.getInstance().getShopModel().aginvitecode = data.aginvitecode;
				GlobalModel.getInstance().getShopModel().splicenseurl = data.splicenseurl;
				GlobalModel.getInstance().getShopModel().spid = data.spid;
				GlobalModel.getInstance().getShopModel().agprovincename = data.agprovincename;
				GlobalModel.getInstance().getShopModel().agprovincecode = data.agprovincecode;
				GlobalModel.getInstance().getShopModel().spareaname = data.spareaname;
				GlobalModel.getInstance().getShopModel().spareacode = data.spareacode;
				GlobalModel.getInstance().getShopModel().agareaname = data.agareaname;
				GlobalModel.getInstance().getShopModel().agareacode = data.agareacode;
				updateUI(data);
			}

			@Override protected void onFailed(String code, String message) {
				CustomToast.showToastCenter(getBaseContext(),message, Toast.LENGTH_SHORT );

			}

			@Override protected void onException(String message) {
				CustomToast.showToastCenter(getBaseContext(),R.string.internet_error, Toast.LENGTH_SHORT );
				hideLoadingFragment();
			}

			@Override protected void onFinish() {
				hideLoadingFragment();
			}
		});
		mSubscription.add(subscription);
	}

	// Setting each input's text fires its watcher, so a complete fetched shop enables commit
	// without any typing; the address is the three names joined with no separator.
	private void updateUI(ShopModel data) {
		etCompanyName.setText(data.spcompany);
		etContactsName.setText(data.spcontact);
		etBusinessCode.setText(data.splicense);
		tvAddress.setText(data.agprovincename + data.spareaname+ data.agareaname);
		tvLicense.setText(data.splicenseurl);
		Picasso.with(getBaseContext()).load("http://www.shop.example/core/downurl.json?key=" + data.splicenseurl + "&width=170").resize(170, 170).into(ivSubmitBusinessLicense);
	}
}
