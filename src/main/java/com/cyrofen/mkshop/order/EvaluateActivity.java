/*
 * Shows one review row for each item of an order and collects star ratings, text reviews and up to
 * three photos per item, then submits them as one JSON list. initData fetches the order detail
 * into orderDetailModel and hands its array to EvaluateAdapter, so the rows and the submitted data
 * are the same objects. Row taps pick photos through CropImage and upload them, or open
 * EvaluateDialog, and both write straight back into that row's item. commitEvaluate reads those
 * items, builds one EvaluateModel each and posts them, closing the screen on success.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.EvaluateDialog;
import com.cyrofen.mkshop.model.EvaluateListModel;
import com.cyrofen.mkshop.model.EvaluateModel;
import com.cyrofen.mkshop.model.OrderDetailArrayModel;
import com.cyrofen.mkshop.model.OrderDetailModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.util.QiNiuUtil;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.qiniu.android.utils.StringUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The orderid segment of this route is read back as the "orderid" string extra in initData.
 */
@Router("evaluate/:orderid")
public class EvaluateActivity extends BaseBarActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_product_evaluate)
    RecyclerView rvProductEvaluate;
    @BindView(R.id.tv_commit_evaluate)
    TextView tvCommitEvaluate;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    private EvaluateAdapter evaluateAdapter;
    /**
     * The row whose add-photo button was tapped last; uploadPhoto appends the uploaded key to this
     * item, so it must be set before the picker opens.
     */
    OrderDetailArrayModel model;
    /**
     * Stays null until the detail request answers, and commitEvaluate does nothing while it is
     * null.
     */
    private OrderDetailModel orderDetailModel;
    private EvaluateListModel evaluateListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        initData();
        initRecyclerView();
    }

    private void initData() {
        String id = getIntent().getStringExtra("orderid");
        String canEvaluate = "1";
        // Fetches the order's items with the flag "1"; the callbacks fill the list or switch
        // errorLayout between the network error state and hidden.
        Subscription sub = ShoppingClient.orderDetail(id, canEvaluate, new OnRequestCallback<OrderDetailModel>() {
            @Override
            protected void onResponse(OrderDetailModel orderDetailModel) {
                // The adapter receives the response's own array, so ratings, texts and photos
                // edited in the rows are later read from orderDetailModel.array by commitEvaluate.
                evaluateAdapter.setNewData(orderDetailModel.array);
                EvaluateActivity.this.orderDetailModel = orderDetailModel;
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        mSubscription.add(sub);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvProductEvaluate.setLayoutManager(manager);
        // Starts with an empty list; rows appear once initData's response calls setNewData.
        evaluateAdapter = new EvaluateAdapter(new ArrayList<OrderDetailArrayModel>());
        rvProductEvaluate.setAdapter(evaluateAdapter);

        rvProductEvaluate.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_add_photos:
                        // A row holds at most three photos: with three already present, only a
                        // toast is shown and no picker opens.
                        model = evaluateAdapter.getData().get(position);
                        if (model.photo.size() >= 3) {
                            CustomToast.showToastCenter(getBaseContext(), "最多三张", Toast.LENGTH_SHORT);
                        }else {
                            selectPhoto();
                        }
                        break;
                    case R.id.tv_evaluate:
                        showEvaluateDialog(evaluateAdapter.getData().get(position));
                        break;
                }

            }
        });
    }

    private void showEvaluateDialog(final OrderDetailArrayModel detailModel) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Removes any dialog still shown under the same tag within the same transaction, so only
        // one review dialog exists at a time.
        Fragment fragment = getFragmentManager().findFragmentByTag("evaluatedialogFragment");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        EvaluateDialog evaluateDialog = new EvaluateDialog();
        evaluateDialog.show(fragmentTransaction, "evaluatedialogFragment");
        evaluateDialog.setListener(new EvaluateDialog.EvaluateListener() {
            @Override
            public void commit(String evaluate) {
                // The typed text goes into the row's item, and the refresh makes EvaluateAdapter
                // show it in tv_evaluate.
                detailModel.evaluate = evaluate;
                evaluateAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.error_layout, R.id.tv_commit_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                // Tapping the error view shows the loading state and repeats the detail request.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                initData();
                break;
            case R.id.tv_commit_evaluate:
                commitEvaluate();
                break;
        }
    }

    private void commitEvaluate() {
        if (orderDetailModel == null) {
            return;
        }
        evaluateListModel = new EvaluateListModel();
        ArrayList<EvaluateModel> list = new ArrayList<>();
        EvaluateModel evaluateModel = new EvaluateModel();
        // Builds one EvaluateModel per item in order; the rating stored as a string in description
        // by EvaluateAdapter becomes description here.
        for (int i = 0; i < orderDetailModel.array.size(); i++) {
            evaluateModel = new EvaluateModel();
            evaluateModel.pdid = orderDetailModel.array.get(i).pdid;
            evaluateModel.detailid = orderDetailModel.array.get(i).detailid;
            evaluateModel.description = orderDetailModel.array.get(i).description;
            evaluateModel.evaluatecommnet = orderDetailModel.array.get(i).evaluate;
            ArrayList<String> photolist = orderDetailModel.array.get(i).photo;
            // Photo keys are joined with commas, so keys a and b give "a,b"; an item without
            // photos sends an empty string.
            if (photolist != null && photolist.size() > 0) {
                int size = photolist.size();
                evaluateModel.picurl = StringUtils.join(photolist.toArray(new String[size]), ",");
            } else {
                evaluateModel.picurl = "";
            }
            list.add(evaluateModel);
            // Stops at the first item without a rating, leaving that item in evaluateModel for the
            // check below.
            if (evaluateModel.description == null) {
                break;
            }
        }
        evaluateListModel.evaluateModelList = list;
        Gson gson = new Gson();
        // Only the list is serialized, as a JSON array of the EvaluateModel fields.
        String orderEvaluates = gson.toJson(list);
        // evaluateModel here is the first item without a rating, or else the last one, so this
        // check refuses the list while any item lacks stars.
        if (evaluateModel.description == null){
            CustomToast.showToastCenter(getBaseContext(), "请对商品进行星评", Toast.LENGTH_SHORT);
        }else {
            // The loading view is hidden in onFinish, and also in onException before its toast.
            showLoadingFragment();
            Subscription subscription = ShoppingClient.commitEvaluate(orderEvaluates, new OnRequestCallback<String>() {
                @Override
                protected void onResponse(String s) {
                    // On success the screen closes.
                    CustomToast.showToastCenter(getBaseContext(),"评价成功", Toast.LENGTH_SHORT);
                    finish();
                }

                @Override
                protected void onFailed(String code, String message) {
                    CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                }

                @Override
                protected void onException(String message) {
                    Log.e("internet", message);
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


    }

    private void selectPhoto() {
        // Camera and storage permissions are requested only when CropImage reports that the camera
        // permission must be asked for explicitly; a refusal shows a toast and opens no picker.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            RxPermissions.getInstance(getBaseContext())
                    .request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                CropImage.startPickImageActivity(EvaluateActivity.this);
                            }else {
                                CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            CropImage.startPickImageActivity(this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from CropImage's picker starts an upload; a cancelled pick does
        // nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            uploadPhoto(imageUri);
        }
    }
    private void uploadPhoto(Uri imageUri) {
        showLoadingFragment();
        // The content URI is turned into a file path before the upload.
        String path = QiNiuUtil.getRealPathFromURI(getBaseContext(), imageUri);
        Subscription subscription = QiNiuUtil.getTokenUpload(path, null, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                hideLoadingFragment();
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showToastCenter(getBaseContext(), "上传失败", Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override
            public void onNext(String s) {
                // Each upload result string is added as a photo key to the row saved in model, and
                // the refresh rebinds the rows so the new thumbnail appears.
                model.photo.add(s);
                evaluateAdapter.notifyDataSetChanged();
            }
        });
        mSubscription.add(subscription);
    }
}
