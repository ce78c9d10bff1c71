/*
 * Shows one feedback entry. onCreate binds the views and reads the id from the launching intent,
 * onStart fetches the detail, and updateView fills in the content, the proof images and the reply
 * lines. It follows the same request and retry flow as ComplaintDetailActivity and reuses
 * ComplaintDetailPhoneAdapter for the image row.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.memessage.FeedBackMessageModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@Router("feedback?:id")
public class FeedBackDetailActivity extends BaseBarActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    @BindView(R.id.ll_upload_proof)
    LinearLayout llUploadProof;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state_message)
    TextView tvStateMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state_message1)
    TextView tvStateMessage1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;

    /**
     * Holds the value of the "id" extra, or null if the extra is absent; each retry reuses it
     * unchanged.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is called on every onStart, so the detail is fetched again whenever the screen
        // becomes visible.
        getData();
    }

    private void getData(){
        // onFailed only toasts the server message. An exception sets the error layout to
        // NETWORK_ERROR, and onFinish sets it to HIDE_LAYOUT.
        Subscription sub = AccountClient.feedbackDetail(id, new OnRequestCallback<FeedBackMessageModel>() {
            @Override
            protected void onResponse(FeedBackMessageModel data) {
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
        // Each call, retries included, adds its subscription to the inherited mSubscription.
        mSubscription.add(sub);
    }

    private void updateView(FeedBackMessageModel data) {
        tvFeedbackContent.setText(data.feedbackcommnet);

        // A null or empty picurl hides the proof section; otherwise the keys are split on commas
        // with the surrounding whitespace trimmed, so "x, y" gives [x, y].
        if(data.picurl!=null && !data.picurl.isEmpty()){
            llUploadProof.setVisibility(View.VISIBLE);
            List<String> items = Arrays.asList(data.picurl.split("\\s*,\\s*"));
            LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The layout manager and adapter are replaced on every load rather than updated.
            rvImg.setLayoutManager(manager);
            rvImg.setAdapter(new ComplaintDetailPhoneAdapter(items));
        }else{
            llUploadProof.setVisibility(View.GONE);
        }
        tvStateMessage.setText("优品汇平台已经处理您的投诉，处理问题："+data.reply);
        // tvTime shows the reply date and tvTime1 the feedback date; tvState, tvState1 and
        // tvStateMessage1 are not set here.
        tvTime.setText(data.replydate);
        tvTime1.setText(data.feedbackdate);

    }
    /**
     * Tapping the error layout sets NETWORK_LOADING and repeats the same request with the same id.
     */
    @OnClick(R.id.error_layout)
    public void onClick() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }
}
