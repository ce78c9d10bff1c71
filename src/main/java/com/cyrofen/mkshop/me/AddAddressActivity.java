/*
 * Lets the user add a new delivery address or edit an existing one, then saves it to the server.
 * In onCreate, a non-null "addid" extra selects edit mode, where getAddressInfo loads the stored
 * address into the form. Otherwise the activity starts from an empty AddressModel. The region
 * field is filled from the logged-in user's shop. On save, onClick validates the form, copies the
 * fields into mAddressModel, serialises it to JSON with Gson and passes it to saveAddress. A
 * successful save returns the first address of the server's reply to the caller through setResult.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.AddressModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.Subscription;

/**
 * description: 地址编辑
 */
@Router({"add_address", "add_address/:addid"})
public class AddAddressActivity extends BaseBarActivity {
    private static final String TAG = AddAddressActivity.class.getSimpleName();
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pca)
    EditText etPca;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_add_address)
    LinearLayout activityAddAddress;
    // Holds an empty model for a new address. In edit mode it is replaced by the server's copy, so
    // any fields the form never writes keep their stored values in the save request.
    private AddressModel mAddressModel;
    // Non-null only when the activity is opened through the "add_address/:addid" route. Whether it
    // is null decides between edit and add mode.
    private String addid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        ShopModel shopModel = GlobalModel.getInstance().getUserModel(getBaseContext()).glShop;
        // The three region names are joined with no separator; for example "A" + "B" + "C" shows
        // as "ABC".
        etPca.setText(shopModel.agprovincename + shopModel.spareaname + shopModel.agareaname);
        mAddressModel = new AddressModel();
        addid = getIntent().getStringExtra("addid");
        if (addid != null) {
            getAddressInfo();
            tvTitle.setText("修改地址");
        } else {
            tvTitle.setText("添加收货地址");
        }
    }

    private void getAddressInfo() {
        // The loading overlay is hidden again in onException and onFinish.
        showLoadingFragment();
        Subscription subscription =
                AccountClient.getAddressInfo(addid, new OnRequestCallback<AddressModel>() {
                    @Override
                    protected void onResponse(AddressModel data) {
                        // Keeps the whole server object rather than only the shown fields, so the
                        // later save sends this record's stored data back with the edited values.
                        mAddressModel = data;
                        etName.setText(data.recipients);
                        etPhone.setText(data.cellphone);
                        etPca.setText(data.province + data.city + data.area);
                        etAddressDetail.setText(data.adress);
                        // Flag "0" marks the default address and anything else means not default.
                        // This is the same mapping isCheck uses on save.
                        if (data.flag.equals("0")) {
                            cbDefault.setChecked(true);
                        } else {
                            cbDefault.setChecked(false);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onException(String message) {
                        hideLoadingFragment();
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                });
        mSubscription.add(subscription);
    }

    @OnClick(R.id.tv_save)
    public void onClick() {
        // Nothing is written to mAddressModel unless every field passes validation.
        if (validate()) {
            mAddressModel.recipients = etName.getText().toString();
            Log.e(TAG, mAddressModel.recipients);
            mAddressModel.cellphone = etPhone.getText().toString();
            UserModel userModel = GlobalModel.getInstance().getUserModel(getBaseContext());
            // Province, city and area always come from the user's shop, not from the text in
            // etPca, so in edit mode the saved region is the shop's region.
            mAddressModel.province = userModel.glShop.agprovincename;
            mAddressModel.city = userModel.glShop.spareaname;
            mAddressModel.area = userModel.glShop.agareaname;
            mAddressModel.adress = etAddressDetail.getText().toString();
            mAddressModel.spid = userModel.thrid;
            // The checkbox state is read here, at save time, and becomes "0" or "1".
            mAddressModel.flag = isCheck();
            Gson gson = new Gson();
            // The JSON is built before the listener below is attached, so this request carries the
            // flag from isCheck.
            String glShopAddress = gson.toJson(mAddressModel);
            Log.e("fls", glShopAddress);
            // Checkbox changes after this point only update mAddressModel.flag with the same
            // "0"/"1" mapping.
            cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mAddressModel.flag = "0";
                    } else {
                        mAddressModel.flag = "1";
                    }
                }
            });
            saveAddress(glShopAddress);
        }
    }

    // Checks the name, then the phone, then the address detail, and stops at the first failure.
    // The user therefore sees at most one toast per tap, and the result is true only when all
    // three pass.
    private boolean validate() {
        boolean valid = false;
        if (!RegUtil.shopConnectValidate(etName.getText().toString())) {
            CustomToast.showToastCenter(getBaseContext(), R.string.recipients_name, Toast.LENGTH_SHORT);
        } else if (!RegUtil.cellphoneValidate(etPhone.getText().toString())) {
            CustomToast.showToastCenter(getBaseContext(), R.string.account_regiser_phone_ok, Toast.LENGTH_SHORT);
        } else if (!RegUtil.addressDetailValidate(etAddressDetail.getText().toString())) {
            CustomToast.showToastCenter(getBaseContext(), R.string.address_detail, Toast.LENGTH_SHORT);
        } else {
            valid = true;
        }
        return valid;
    }


    // Sends the JSON to the server and shows a loading overlay until the request ends. The
    // subscription is added to mSubscription, which the base activity holds.
    private void saveAddress(String glShopAddress) {
        showLoadingFragment();
        Subscription subscription =
                AccountClient.saveAddress(glShopAddress, new OnRequestCallback<ArrayList<AddressModel>>() {
                    @Override
                    protected void onResponse(ArrayList<AddressModel> data) {
                        Intent intent = new Intent();
                        // Takes element 0 of the returned list, so it expects the server to reply
                        // with at least one address. The caller receives it under the "data" key.
                        intent.putExtra("data", data.get(0));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onException(String message) {
                        hideLoadingFragment();
                        CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadingFragment();
                    }
                });
        mSubscription.add(subscription);
    }

    private String isCheck() {
        // Checked maps to "0" (default) and unchecked maps to "1".
        return cbDefault.isChecked() ? "0" : "1";
    }
}
