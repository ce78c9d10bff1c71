/*
 * Edits one text field of the user's cached shop: short name, contact person or detailed address,
 * as the route's type chooses. onCreate reads the type and fills the title, hint and current
 * value. A tap on save checks the input with the matching RegUtil rule and puts it into a fresh
 * ShopModel. That model is turned into JSON and sent with AccountClient.updateShop. The request's
 * subscription joins mSubscription.
 */
package com.cyrofen.mkshop.me;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.ShopModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.RegUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EditTextWithDel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.Subscription;

/**
 * Description:修改简称，收件人，详细地址
 */
@Router("modify/:type")
public class ModifyActivity extends BaseBarActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.etwd_name)
    EditTextWithDel etwdName;

    /**
     * Route key read in onCreate; it picks the labels in initView and the validator and field in
     * onClick.
     */
    private String type;
    /**
     * Built fresh in onCreate and filled one field at a time by the save methods, so it carries
     * the edited value plus the shop id set in reviseInformationToJson.
     */
    private ShopModel mShopModel;
    private String spid;
    /**
     * Keys matched against type; as final Strings set from literals they are constant expressions,
     * which is what lets them serve as case labels in both switches.
     */
    private final String abbreviation = "abbreviation";
    private final String director = "director";
    private final String addressDetial = "address_detial";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);

        mShopModel = new ShopModel();
        spid = GlobalModel.getInstance().getUserModel(this).thrid;
        Log.e("spid",spid);
        /** 根据路由传值,先获取路由类型,再初始化界面 **/
        type = getIntent().getStringExtra("type");
        initView(type);
    }

    /** 根据类型改变界面的文字 **/
    private void initView(String type) {
        // Each case pre-fills the box with the value now cached for the shop, so the user edits it
        // rather than retyping; a type matching none of the three keys leaves title and box as the
        // layout set them.
        switch (type) {
            case abbreviation:
                tvTitle.setText("修改简称");
                etwdName.setHint("请输入简称");
                etwdName.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spname);
                break;
            case director:
                tvTitle.setText("修改联系人");
                etwdName.setHint("请输入联系人姓名");
                etwdName.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spcontact);
                break;
            case addressDetial:
                tvTitle.setText("详细地址");
                etwdName.setHint("请输入详细地址");
                etwdName.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spaddress);
                break;
        }
    }

    /**
     * 保存
     **/
    @OnClick(R.id.tv_save)
    public void onClick() {
        /** 正则验证 **/
        switch (type) {
            case abbreviation:
                // Validation gates every save: input failing its field's RegUtil rule only raises
                // a centred toast, and no request is made.
                if (RegUtil.abbreviationValidate(etwdName.getText().toString())) {
                    saveAbbreviation(etwdName.getText().toString());
                } else {
                    CustomToast.showToastCenter(getBaseContext(), R.string.abbreviation_name, Toast.LENGTH_SHORT);
                }
                break;
            case director:
                if (RegUtil.shopConnectValidate(etwdName.getText().toString())) {
                    saveDirector(etwdName.getText().toString());
                } else {
                    CustomToast.showToastCenter(getBaseContext(), R.string.recipients_name, Toast.LENGTH_SHORT);
                }
                break;
            case addressDetial:
                if (RegUtil.addressDetailValidate(etwdName.getText().toString())) {
                    saveAddressDetail(etwdName.getText().toString());
                } else {
                    CustomToast.showToastCenter(getBaseContext(), R.string.address_detail, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /** 保存联系人姓名 **/
    private void saveDirector(String s) {
        // Each save method sets one field and hands off to reviseInformationToJson; the type
        // cannot change while the screen is open, so repeated saves overwrite the same field.
        mShopModel.spcontact = s;
        reviseInformationToJson();
    }

    /** 保存简称 **/
    private void saveAbbreviation(String s) {
        mShopModel.spname = s;
        reviseInformationToJson();

    }

    /** 保存详细地址 **/
    private void saveAddressDetail(String s) {
        mShopModel.spaddress = s;
        reviseInformationToJson();
    }

    /** 请求网络修改,参数是店铺Json对象 **/
    private void saveGlShopInfo(String glShop) {
        showLoadingFragment();
        Subscription subsrciption = AccountClient.updateShop(glShop, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String result) {
                // The cached shop takes the edited value and is saved only once the server has
                // accepted it. The screen closes only then; otherwise it stays open for another try.
                ShopModel shop = GlobalModel.getInstance().getUserModel(getBaseContext()).glShop;
                // Fields left null in mShopModel were not edited on this screen, so their cached
                // values stay as they were.
                if (mShopModel.spname != null) {
                    shop.spname = mShopModel.spname;
                }
                if (mShopModel.spcontact != null) {
                    shop.spcontact = mShopModel.spcontact;
                }
                if (mShopModel.spaddress != null) {
                    shop.spaddress = mShopModel.spaddress;
                }
                GlobalModel.getInstance().save2internal(getBaseContext());
                finish();
            }

            @Override
            protected void onFailed(String opcode, String opmsg) {
                CustomToast.showToastCenter(getBaseContext(), opmsg, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String msg) {
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), msg, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(subsrciption);
    }

    /**
     * ShopModel 转成Json(不含userid),用于提交信息
     **/
    private void reviseInformationToJson() {
        // The shop id comes from the cached shop so the server knows which record to change.
        mShopModel.spid = GlobalModel.getInstance().getUserModel(this).glShop.spid;
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips a field named userid in every class Gson walks, not only
                        // ShopModel.
                        return f.getName().equals("userid");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
        // Gson leaves out null fields by default, so with type director and input 张三 the JSON
        // holds spid and spcontact plus any fields ShopModel fills by itself.
        String glShopInfo = gson.toJson(mShopModel);
        saveGlShopInfo(glShopInfo);
    }
}
