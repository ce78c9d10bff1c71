/*
 * Shows the details of one complaint. onCreate inflates the layout, binds the views and reads the
 * complaint id from the launching intent. onStart then requests the detail, so it is fetched again
 * each time the screen becomes visible. A successful response goes to updateView, which fills in
 * the order, product, complaint and reply fields and lists the proof images in a horizontal row,
 * while the error layout handles the loading and retry states. The views must be bound before any
 * request starts, because every callback writes to them.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.memessage.ComplaintsMessageModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/**
 * The route declares an id parameter, and onCreate looks it up under the same "id" key.
 */
@Router("complain?:id")
public class ComplaintDetailActivity extends BaseBarActivity {


    @BindView(R.id.activity_complaint_detail)
    LinearLayout activityComplaintDetail;
    @BindView(R.id.iv_order_img)
    ImageView ivOrderImg;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complaint_status)
    TextView tvComplaintStatus;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_bdname)
    TextView tvBdname;
    @BindView(R.id.tv_pdname)
    TextView tvPdname;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.tv_complaint_type)
    TextView tvComplaintType;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.tv_state_message)
    TextView tvStateMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state_message1)
    TextView tvStateMessage1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.ll_upload_proof)
    LinearLayout llUploadProof;

    /**
     * Holds the value of the "id" extra, or null if the extra is absent; it is passed unchanged to
     * every request, retries included.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_detail);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, not only the first, so returning to this screen reloads the
        // detail and rebuilds the image list.
        getData();
    }

    private void getData(){
        // onFailed only shows the server message as a toast and leaves the error layout as it is.
        // An exception sets it to NETWORK_ERROR, and onFinish sets it to HIDE_LAYOUT.
        Subscription sub = AccountClient.complaintDetail(id, new OnRequestCallback<ComplaintsMessageModel>() {
            @Override
            protected void onResponse(ComplaintsMessageModel data) {
                updateView(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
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
        // Each call, retries included, adds its subscription to the inherited mSubscription rather
        // than keeping it locally.
        mSubscription.add(sub);
    }

    /**
     * Precondition: data.detail and data.osOrderComplainType must be non-null, because their
     * fields are read directly.
     */
    private void updateView(ComplaintsMessageModel data) {
        tvOrderNum.setText(data.detail.orderid);
        tvBdname.setText(data.detail.bdname);
        // The order image is fetched by its img1 key with a width of 150 in the query, resized to
        // 150 by 150 pixels, and shows the placeholder drawable until it loads.
        Picasso.with(getBaseContext())
                .load("http://www.mall.example/core/downurl.json?key=" + data.detail.img1+"&width="+150)
                .resize(150,150)
                .placeholder(R.drawable.image_place_holder)
                .into(ivOrderImg);
        tvPdname.setText(data.detail.pdname);
        tvSku.setText(data.detail.getSku().toString());

        tvComplaintType.setText(data.osOrderComplainType.compainTypeName);
        tvSuggest.setText(data.complaincommnet);

        if(data.picurl!=null&&!data.picurl.isEmpty()){
            llUploadProof.setVisibility(View.VISIBLE);
            // Splitting on commas trims the whitespace around them, so "a , b,c" gives [a, b, c];
            // "a,,b" gives an empty middle key, and a trailing comma adds no entry.
            List<String> items = Arrays.asList(data.picurl.split("\\s*,\\s*"));
            System.out.println(items.toString());
            // A new horizontal layout manager and adapter are set on every update, which replaces
            // any list from an earlier load.
            LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvImg.setLayoutManager(manager);
            rvImg.setAdapter(new ComplaintDetailPhoneAdapter(items));
        }else{
            llUploadProof.setVisibility(View.GONE);
        }

        // With no reply, only the fixed prefix is shown; otherwise the reply text is appended to
        // it.
        if(data.reply==null){
            tvStateMessage.setText("优品汇平台已经处理您的投诉，处理问题：");
        }else{
            tvStateMessage.setText("优品汇平台已经处理您的投诉，处理问题："+data.reply);
         }
        // tvTime shows the reply date and tvTime1 the complaint date; tvState, tvState1 and
        // tvStateMessage1 are not set here.
        tvTime.setText(data.replydate);
        tvTime1.setText(data.complaindate);

    }
    /**
     * Tapping the error layout switches it to NETWORK_LOADING and repeats the request with the
     * same id.
     */
    @OnClick(R.id.error_layout)
    public void onClick() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }
}
