/*
 * Collects an order complaint in one shared ComplaintModel and posts it to the server as JSON. The
 * complaint has a type picked from a server-supplied list, text entered in a dialog, and up to
 * three uploaded photos. onCreate copies the routed detailid into the model first. For photos,
 * selectPhoto opens the image chooser, asking for permissions first when needed; onActivityResult
 * passes the picked URI to uploadPhoto, which appends each upload result string to photos, the
 * list behind the RecyclerView. saveComplaintMsg joins those strings, checks that a type and text
 * were set, and submits; every request subscription is added to mSubscription.
 */
package com.cyrofen.mkshop.order;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.fragment.ComplaintDialog;
import com.cyrofen.mkshop.model.ComplaintModel;
import com.cyrofen.mkshop.model.OrderComplaintTypeModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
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

@Router("complaint/:detailid")
public class ComplaintActivity extends BaseBarActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_complaint_type)
    TextView tvComplaintType;
    @BindView(R.id.iv_flex_down)
    ImageView ivFlexDown;
    @BindView(R.id.rl_complaint_type)
    RelativeLayout rlComplaintType;
    @BindView(R.id.tv_complaint_content)
    TextView tvComplaintContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_add_photos)
    TextView tvAddPhotos;
    @BindView(R.id.tv_commit_evaluate)
    TextView tvCommitEvaluate;

    /**
     * Created lazily on the first accepted add-photo click; uploadPhoto's onNext calls
     * notifyDataSetChanged on it.
     */
    private EvaluatePhotoAdapter evaluatePhotoAdapter;
    /**
     * Filled from the "detailid" intent extra, the same name as the route placeholder, and copied
     * into complaintModel.
     */
    private String detailid;

    private int isPressed = 0;
    /**
     * Holds the strings returned by the upload, not local paths; the adapter, the preview screen
     * and the submit step all read this one list.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Accumulates the complaint across several interactions: complainTypeId is set by the picker
     * and complaincommnet by the dialog, and both stay null until then.
     */
    private ComplaintModel complaintModel = new ComplaintModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        detailid = getIntent().getStringExtra("detailid");
        complaintModel.detailid = detailid;
    }

    @OnClick({R.id.rl_complaint_type, R.id.tv_complaint_content, R.id.tv_add_photos, R.id.tv_commit_evaluate})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_complaint_type) {
            selectReason();
        } else if (view.getId() == R.id.tv_complaint_content) {
            showDialogFragment();
        } else if (view.getId() == R.id.tv_add_photos) {
            // The limit is checked against the count at click time; with two photos one more pick
            // is allowed, and with three the toast is shown instead.
            if (photos.size() >= 3) {
                CustomToast.showToastCenter(getBaseContext(), "最多三张", Toast.LENGTH_SHORT);
            } else {
                selectPhoto();
                // The adapter is built right after the chooser is launched; the upload that later
                // calls notifyDataSetChanged only starts from onActivityResult, after the pick
                // returns.
                if (evaluatePhotoAdapter == null) {
                    initRecylerView();
                }
            }
        } else if (view.getId() == R.id.tv_commit_evaluate) {
            saveComplaintMsg();
        }
    }

    //提交投诉
    private void saveComplaintMsg() {
        // Uploaded photo results are joined into one comma-separated string, e.g. [a, b] becomes
        // "a,b". With no photos, picurl is cleared.
        if (photos != null && photos.size() > 0) {
            // toArray fills the pre-sized array so StringUtils.join receives a String[].
            String resultStr[] = new String[photos.size()];
            resultStr = photos.toArray(resultStr);
            complaintModel.picurl = StringUtils.join(resultStr, ",");
        } else {
            complaintModel.picurl = null;
        }

        // The type is checked before the text, so only one toast is shown at a time; both checks
        // test for null only, so any string the dialog committed passes.
        if (complaintModel.complainTypeId == null) {
            CustomToast.showToastCenter(getBaseContext(), "请选择投诉类型", Toast.LENGTH_SHORT);
        } else if (complaintModel.complaincommnet == null) {
            CustomToast.showToastCenter(getBaseContext(), "投诉内容不能为空", Toast.LENGTH_SHORT);
        } else {
            // Gson serializes the whole model, so ComplaintModel's field names become the JSON
            // keys sent to saveComplaint.
            Gson gson = new Gson();
            String complaintJson = gson.toJson(complaintModel);
            showLoadingFragment();
            Subscription subscription = ShoppingClient.saveComplaint(complaintJson, new OnRequestCallback<String>() {
                @Override
                protected void onResponse(String data) {
                    CustomToast.showToastCenter(getBaseContext(), "投诉已提交成功！", Toast.LENGTH_SHORT);
                    // Closes the screen only on success; on failure the user stays with the
                    // entered data intact and can resubmit.
                    finish();
                }

                @Override
                protected void onFailed(String code, String message) {
                    CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
                }

                @Override
                protected void onException(String message) {
                    Log.e("tag", message);
                    CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                    // Hides the loading view here as well as in onFinish.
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

    /**
     * Sets up a horizontal strip over the same photos list, so additions and removals show after
     * notifyDataSetChanged.
     */
    private void initRecylerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhotos.setLayoutManager(manager);
        evaluatePhotoAdapter = new EvaluatePhotoAdapter(photos);
        rvPhotos.setAdapter(evaluatePhotoAdapter);
        rvPhotos.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the preview with the whole list, whatever item i was tapped.
                startActivity(new Intent(getBaseContext(), PictureShowActivity.class).putExtra("mImageList", photos));
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_del) {
                    // Removes by adapter position, which matches the list index; this frees a slot
                    // under the three-photo limit.
                    photos.remove(i);
                    evaluatePhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    /**
     * 拍照和相册
     */
    private void selectPhoto() {
        // Requests camera and storage read together only when CropImage reports that an explicit
        // camera permission is needed; RxPermissions emits a single Boolean, true only if all
        // requested permissions are granted.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            RxPermissions.getInstance(getBaseContext())
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                CropImage.startPickImageActivity(ComplaintActivity.this);
                            } else {
                                CustomToast.showToast(getBaseContext(), "没有给权限", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // No permission prompt is needed, so the chooser opens directly.
            CropImage.startPickImageActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, so nothing is uploaded.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            // Resolves the picked URI, whether the image came from the camera or from a gallery
            // app.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            uploadPhoto(imageUri);
        }
    }

    /**
     * Shows loading, resolves the URI to a file path and uploads it with QiNiuUtil.getTokenUpload;
     * loading is hidden in onCompleted or onError.
     */
    private void uploadPhoto(Uri imageUri) {
        showLoadingFragment();
        String path = QiNiuUtil.getRealPathFromURI(getBaseContext(), imageUri);
        System.out.println(path);
        Subscription subscription = QiNiuUtil.getTokenUpload(path, null, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                hideLoadingFragment();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tag", e.toString());
                CustomToast.showToastCenter(getBaseContext(), "上传失败", Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override
            public void onNext(String s) {
                // Each emitted result adds one entry, so one successful upload raises the count
                // used by the three-photo check by one.
                photos.add(s);
                evaluatePhotoAdapter.notifyDataSetChanged();
            }
        });
        mSubscription.add(subscription);
    }


    /**
     * Any dialog already tagged "dialogFragment" is removed in the same transaction that shows the
     * new one, so at most one is on screen.
     */
    private void showDialogFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        ComplaintDialog complaintDialog = new ComplaintDialog();
        complaintDialog.show(fragmentTransaction, "dialogFragment");
        // The listener is attached after show(); commit writes the text both into the model, where
        // the submit step checks it, and into the label.
        complaintDialog.setListener(new ComplaintDialog.ComplaintListener() {
            @Override
            public void commit(final String complaintContent) {
                complaintModel.complaincommnet = complaintContent;
                tvComplaintContent.setText(complaintContent);
            }
        });
    }

    //投诉理由的数据
    private void selectReason() {
        // The arrow points up while the type list loads and the picker is open; pick and dismiss
        // both set it back down.
        ivFlexDown.setImageDrawable(getResources().getDrawable(R.drawable.bolt_attirbute_fiex_up));
        showLoadingFragment();
        // A new list is built on each call, so names from earlier opens are not repeated.
        final ArrayList<String> list = new ArrayList<String>();
        Subscription sub = ShoppingClient.selectComplaintType(new OnRequestCallback<OrderComplaintTypeModel>() {
            @Override
            protected void onResponse(final OrderComplaintTypeModel data) {
                // Names are copied in server order, so the picker position indexes
                // data.complainType directly when the id is looked up on a pick.
                for (int i = 0; i <= data.complainType.size() - 1; i++) {
                    list.add(data.complainType.get(i).compainTypeName);
                }
                OptionPicker picker = new OptionPicker(ComplaintActivity.this, list);
                // Offset 2 and selected index 1 mean the second type is highlighted when the
                // picker opens.
                picker.setOffset(2);
                picker.setSelectedIndex(1);
                picker.setTextSize(15);
                picker.setLineVisible(true);
                picker.setLineColor(getResources().getColor(R.color.black));
                picker.setAnimationStyle(R.style.Animation_CustomPopup);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        ivFlexDown.setImageDrawable(getResources().getDrawable(R.drawable.bolt_attribute_flex_down));
                        tvComplaintType.setText(option);
                        // Maps the chosen position back to the type's id; only the id goes into
                        // the model, and the name is only shown in the label.
                        complaintModel.complainTypeId = data.complainType.get(position).complainTypeId;
                    }
                });

                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ivFlexDown.setImageDrawable(getResources().getDrawable(R.drawable.bolt_attribute_flex_down));
                    }
                });
                picker.show();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                // Hides loading before logging and showing the message.
                hideLoadingFragment();
                Log.e("EXCEPTION", message);
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(sub);
    }
}
