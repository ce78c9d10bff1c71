/*
 * Collects a feedback text and photos (at most three can be added) for the appraiser id passed
 * through the route, and submits them as JSON. The text comes from FeedBackDialog, whose callback
 * writes it into feedBackModel and the content view. Photos are picked with CropImage and uploaded
 * through QiNiuUtil; each returned string is appended to the photos list that EvaluatePhotoAdapter
 * displays. On commit, saveFeedBackComment joins the photo strings into picurl, sets fixed source
 * and status values, posts the model through ShoppingClient, and closes the screen on success.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.FeedBackDialog;
import com.cyrofen.mkshop.model.FeedBackModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.order.EvaluatePhotoAdapter;
import com.cyrofen.mkshop.util.QiNiuUtil;
import com.cyrofen.mkshop.widget.CustomToast;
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
 * onCreate reads the route's :appraiserid segment as the "appraiserid" intent extra.
 */
@Router("feedback/:appraiserid")
public class FeedBackActivity extends BaseBarActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_add_photos)
    TextView tvAddPhotos;


    /**
     * One model is filled step by step: appraiserid in onCreate, feedbackcommnet from the dialog,
     * and picurl plus the fixed fields on commit.
     */
    private FeedBackModel feedBackModel = new FeedBackModel();
    private EvaluatePhotoAdapter evaluatePhotoAdapter;
    /**
     * This list is shared with the adapter. Uploads append to it, child clicks remove from it, and
     * its size enforces the three-photo limit.
     */
    private ArrayList<String> photos = new ArrayList<>();

    private String appraiserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        appraiserid = getIntent().getStringExtra("appraiserid");

        feedBackModel.appraiserid = appraiserid;

        initView();
    }

    private void initView() {
        tvName.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spcontact);
        tvCellphone.setText(GlobalModel.getInstance().getUserModel(getBaseContext()).glShop.spmobile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from CropImage's pick chooser is handled; cancellations and
        // other request codes are ignored.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            uploadPhoto(imageUri);
        }
    }

    private void uploadPhoto(Uri imageUri) {
        showLoadingFragment();
        // The picked Uri is resolved to a file path, because the upload call takes a path.
        String path = QiNiuUtil.getRealPathFromURI(getBaseContext(), imageUri);
        System.out.println(path);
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
                // evaluatePhotoAdapter is already set by now: onClick creates it right after
                // launching the picker, before any result can come back.
                photos.add(s);
                evaluatePhotoAdapter.notifyDataSetChanged();
            }
        });

        mSubscription.add(subscription);

    }

    private void selectPhoto() {
        // Camera and storage permissions are requested only when CropImage reports that the camera
        // needs explicit permission. A denial shows a toast and opens no picker.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            RxPermissions.getInstance(getBaseContext())
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean)
                                CropImage.startPickImageActivity(FeedBackActivity.this);
                            else
                                CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                        }
                    });

        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    @OnClick({R.id.tv_feedback_content, R.id.tv_add_photos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_content:
                showDialogFeedBackFragment();
                break;
            case R.id.tv_add_photos:
                // Once three photos have been uploaded, further taps only show the limit toast.
                if (photos.size() >= 3) {
                    CustomToast.showToastCenter(getBaseContext(), "最多三张", Toast.LENGTH_SHORT);
                    return;
                }
                selectPhoto();
                // set up the list only once so its touch listeners are not stacked
                if (evaluatePhotoAdapter == null) {
                    initRecylerView();
                }

                break;
        }
    }

    private void initRecylerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhotos.setLayoutManager(manager);

        evaluatePhotoAdapter = new EvaluatePhotoAdapter(photos);
        rvPhotos.setAdapter(evaluatePhotoAdapter);
        rvPhotos.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        // A child click inside an item removes the photo at that position from the shared list,
        // which lowers the count checked against the limit.
        rvPhotos.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.tv_del) {

                }
                photos.remove(i);
                evaluatePhotoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction before the new one
     * is shown, so only one feedback dialog is open at a time.
     */
    private void showDialogFeedBackFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("feedBackdialogFragment");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        FeedBackDialog feedBackDialog = new FeedBackDialog();
        feedBackDialog.show(fragmentTransaction, "feedBackdialogFragment");
        // The dialog's commit callback stores the text in the model and copies it into the content
        // view, which later drives the null check on submit.
        feedBackDialog.setListener(new FeedBackDialog.FeedBackListener() {
            @Override
            public void commit(String feedBack) {
                feedBackModel.feedbackcommnet = feedBack;
                tvFeedbackContent.setText(feedBack);
            }
        });
    }

    @OnClick(R.id.bt_commit)
    public void onClick() {
        saveFeedBackComment();
    }

    private void saveFeedBackComment() {


        // For example, ["a","b"] becomes "a,b". picurl is cleared when no photo is attached.
        if (photos != null && photos.size() > 0) {
            int size = photos.size();//StringUtils.join方法需要的是数组  集合转数组
            String[] resultStr = photos.toArray(new String[size]);
            feedBackModel.picurl = StringUtils.join(resultStr, ",");
        } else {
            feedBackModel.picurl = null;
        }
        // Only null is rejected, so submission is blocked until the dialog has committed at least
        // once.
        if (feedBackModel.feedbackcommnet == null) {
            CustomToast.showToastCenter(getBaseContext(), "反馈内容不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // Constant source and status values are written on every submission before serialising.
        feedBackModel.feedbacksource = "1";
        feedBackModel.feedbackstatus = "0";
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a submission without photos sends no picurl
        // key.
        String jsonOsFeedBack = gson.toJson(feedBackModel);
        System.out.println(jsonOsFeedBack);
        showLoadingFragment();
        Subscription subscription = ShoppingClient.saveFeedBack(jsonOsFeedBack, new OnRequestCallback<String>() {
            @Override
            protected void onResponse(String data) {
                CustomToast.showToastCenter(getBaseContext(), "意见反馈已提交成功！", Toast.LENGTH_SHORT);
                // A successful submission closes the screen; failures keep it open so the user can
                // retry.
                finish();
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
