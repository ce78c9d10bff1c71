/*
 * Shows the signed-in shop's profile, read from the UserModel held by GlobalModel, and lets the
 * user change the shop photo or open router pages that edit single fields. Every onStart refills
 * the text views and reloads the photo, so values edited on those pages appear when the user comes
 * back. Changing the photo runs as a chain: selectPhoto asks for permissions and opens the picker,
 * onActivityResult sends the picked image to the crop screen, and the cropped image goes to
 * uploadPhoto. When the upload succeeds, the new face URL is copied into the shared user model,
 * saved, and drawn again.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.QiNiuUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registered with the activity router as "shopinfo", so other screens open it by that route rather
 * than by class.
 */
@Router("shopinfo")
public class ShopInfoActivity extends BaseBarActivity {

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them earlier.
     */
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_shop_id)
    TextView tvShopId;
    @BindView(R.id.tv_shop_abbreviation)
    TextView tvShopAbbreviation;
    @BindView(R.id.tv_shop_director)
    TextView tvShopDirector;
    @BindView(R.id.rc_shop_cellphone)
    TextView rcShopCellphone;
    @BindView(R.id.rc_shop_city)
    TextView rcShopCity;
    @BindView(R.id.rc_shop_address_detial)
    TextView rcShopAddressDetial;
    @BindView(R.id.tv_shop_agency_people)
    TextView tvShopAgencyPeople;
    @BindView(R.id.tv_shop_agency_cellphone)
    TextView tvShopAgencyCellphone;
    @BindView(R.id.tv_photo)
    CircleImageView tvPhoto;
    private static final int SHOP_ABBREVIATION = 1;
    private static final int SHOP_DIRECTOR = 2;
    private static final int ADDRESS_DETIAL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    /**
     * Reads the user model from GlobalModel again on every call, so it needs that model and its
     * glShop to be non-null. The city row joins three names with dashes; for example, province
     * "P", area "A" and agency area "B" give "P-A-B".
     */
    private void initView() {
        updatePhoto();
        tvShopId.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).thrid);
        tvShopAbbreviation.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spname);
        tvShopDirector.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spcontact);
        rcShopCellphone.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spmobile);
        rcShopCity.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.agprovincename + "-" +
       GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spareaname
                + "-"+GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.agareaname);
        tvShopAbbreviation.setText(GlobalModel.getInstance().getUserModel(this).glShop.spname);
        tvShopDirector.setText(GlobalModel.getInstance().getUserModel(this).glShop.spcontact);
        rcShopAddressDetial.setText(GlobalModel.getInstance().getUserModel(this).glShop.spaddress);

    }

    /**
     * Loads the face URL into the round image view, resized to 140 by 140, with a placeholder
     * shown until the image arrives.
     */
    private void updatePhoto() {
        String userface = GlobalModel.getInstance().getUserModel(getBaseContext()).getUserface();
        Log.e("tag",GlobalModel.getInstance().getUserModel(getBaseContext()).toString()+":"+userface);
        Picasso.with(getBaseContext()).load(userface).resize(140, 140)
                .placeholder(R.drawable.photo_place_holder)
                .into(tvPhoto);
    }

    @OnClick({R.id.rl_photo, R.id.rl_shop_abbreviation, R.id.rl_enterprise, R.id.rl_shop_director, R.id.rl_cellphone, R.id.rl_address_detial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_photo:
                selectPhoto();
                break;
            case R.id.rl_shop_abbreviation://用户信息
                Routers.open(getBaseContext(), "mk://modify/abbreviation");
                break;
            case R.id.rl_enterprise:
                Routers.open(getBaseContext(), "mk://enterprise");
                break;
            case R.id.rl_shop_director://用户信息
                Routers.open(getBaseContext(), "mk://modify/director");
                break;
            case R.id.rl_cellphone://用户信息
                Routers.open(getBaseContext(), "mk://modify_phone/modifyphone");
                break;
            case R.id.rl_address_detial://用户信息
                Routers.open(getBaseContext(), "mk://modify/address_detial");
                break;
        }
    }

    /**
     * The refresh happens here rather than in onCreate so the fields are current each time the
     * screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initView();
        updatePhoto();
    }

    /**
     * The crop library decides whether camera permission must be asked for explicitly on this
     * device.
     */
    private void selectPhoto() {//申请照相机和外存储权限
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // The request emits one Boolean, which is true only if every listed permission is
            // granted. It is observed on the main thread because the callback starts an activity
            // or shows a toast.
            RxPermissions.getInstance(getBaseContext())
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                CropImage.startPickImageActivity(ShopInfoActivity.this);
                            } else {
                                CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // No explicit permission is needed here, so the picker opens directly.
            CropImage.startPickImageActivity(this);
        }
    }

    private Uri imageUri;

    /**
     * Handles two request codes in turn. A chooser result starts cropping, and a crop result
     * starts the upload. A cancelled pick or crop does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                uploadPhoto(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                CustomToast.showToastCenter(getBaseContext(), "图片裁剪失败", Toast.LENGTH_SHORT);
            }
        } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop library works out whether the chosen image came from the camera or from
                // a gallery and returns the matching URI.
                imageUri = CropImage.getPickImageResultUri(this, data);

                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }
        }
    }

    /**
     * The content URI is turned into a file path for the upload, and the same shared UserModel
     * instance is handed to both the upload and the success callback. The subscription goes into
     * the base class's mSubscription so it is held with the screen's other requests.
     */
    private void uploadPhoto(Uri resultUri) {
        showLoadingFragment();
        String path = QiNiuUtil.getRealPathFromURI(getBaseContext(), resultUri);
        final UserModel userModel = GlobalModel.getInstance().getUserModel(getBaseContext());
        Subscription subscription = QiNiuUtil.uploadPhoto(path, null, userModel, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                // updatePhoto reads the top-level userface, so the URL is copied there from the
                // shop record and the model is saved before the image is redrawn.
                userModel.userface=userModel.glShop.userface;
                Log.e("tag",userModel.toString());
                GlobalModel.getInstance().save2internal(getBaseContext());
                updatePhoto();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e("tag", message);
                hideLoadingFragment();
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                // onFinish closes the loading view that was shown at the start of uploadPhoto.
                hideLoadingFragment();
            }
        });
        mSubscription.add(subscription);
    }
}
