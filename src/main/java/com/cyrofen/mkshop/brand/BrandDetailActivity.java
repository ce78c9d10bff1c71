/*
 * Shows one brand's page. The brand id comes from the launching intent and drives a brandInfo
 * request, whose result fills the banner, logo, name, product count, collector count, description
 * and a horizontal list of new products. The result is kept in model, because the collect and
 * more-products clicks later read brid, brname and colcount from it. isCollect and cid hold the
 * collect state; brandCollect and cancelBrandCollect change it, adjust the shown count through
 * updateCollectCount, and then call collectUI to redraw the button.
 */
package com.cyrofen.mkshop.brand;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.homepage.SearchResultActivity;
import com.cyrofen.mkshop.model.BrandModel;
import com.cyrofen.mkshop.model.GlobalModel;
import com.cyrofen.mkshop.model.brand.BrandInfoModel;
import com.cyrofen.mkshop.model.brand.BrandProductModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.NewAdapter;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import rx.Subscription;

@Router("brand_detail/:id")
public class BrandDetailActivity extends BaseBarActivity {
    private static final String TAG=BrandDetailActivity.class.getSimpleName();
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_publicity)
    ImageView mIvPublicity;
    @BindView(R.id.tv_brname)
    TextView mTvBrname;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_new)
    RecyclerView mRvNew;
    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.tv_brand_info)
    TextView mTvBrandInfo;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.iv_showmore)
    ImageView mIvShowmore;
    /**
     * Brand id read from the "id" intent extra in onCreate and passed to brandInfo as is,
     * including when it is null.
     */
    private String id;
    /**
     * Last brandInfo result. onClick reads it, and updateCollectCount changes its colcount in
     * place instead of refetching.
     */
    private BrandInfoModel model;
    /**
     * True when the brand is collected; cid then holds the collect record id that
     * cancelBrandCollect sends.
     */
    private boolean isCollect;
    /**
     * Whether the description is expanded past its two-line limit; the iv_showmore click toggles
     * it.
     */
    private boolean isShow=false;
    private String cid;
    @BindView(R.id.ll_brand_empty)
    LinearLayout llContent;
    @BindView(R.id.rl_brand_empty)
    RelativeLayout rlEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        loadData();
    }

    /**
     * On success the result is stored and rendered, a server failure shows its message as a toast,
     * an exception shows the network error layout, and onFinish sets that layout to hidden.
     */
    private void loadData() {
        Subscription subscription = ShoppingClient.brandInfo(id, new OnRequestCallback<BrandInfoModel>() {
            @Override
            protected void onResponse(BrandInfoModel data) {
                model =data;
                updateUI(data);
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                Log.e(TAG,message);
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            protected void onFinish() {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        // Each request's subscription is added to the mSubscription collection inherited from the
        // base activity.
        mSubscription.add(subscription);
    }

    private void updateUI(BrandInfoModel model) {
        // The image key is appended to the image service query, and Picasso scales the banner to
        // 800x340 while showing the placeholder.
        Picasso.with(getBaseContext()).load("http://www.images.example/core/downurl.json?key="+model.glBrandRepertory.brinfourl).placeholder(R.drawable.image_place_holder).resize(800,340).into(mIvPublicity);
        Picasso.with(getBaseContext()).load("http://www.images.example/core/downurl.json?key="+model.glBrandRepertory.brlogourl).placeholder(R.drawable.image_place_holder).resize(200,100).into(mIvLogo);
        initRecyclerView(model.newPdList);
        mTvBrname.setText(model.glBrandRepertory.brname);
        // colflag serves as both the flag and the record id. Null means not collected; any
        // non-null value counts as collected and becomes cid.
        if (model.glBrandRepertory.colflag == null) {
            isCollect = false;
        } else {
            isCollect = true;
            cid=model.glBrandRepertory.colflag;
        }
        collectUI();
        // A count of zero hides the count and both of its label views; INVISIBLE keeps their
        // layout space.
        if (model.glBrandRepertory.pdcount==0){
            mTv1.setVisibility(View.INVISIBLE);
            mTv2.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }else {
            // Concatenating with "" makes a string; a bare number would pick setText's resource-id
            // overload.
            mTvCount.setText(model.glBrandRepertory.pdcount + "");
        }
        mTvCollectNum.setText(model.glBrandRepertory.colcount+"人已收藏");
        mTvBrandInfo.setText(model.glBrandRepertory.brinfo);
        //change display showmore
        mTvBrandInfo.post(new Runnable() {
            @Override
            public void run() {
                if (mTvBrandInfo.getLineCount()>2){
                    mIvShowmore.setVisibility(View.VISIBLE);
                }else {
                    mIvShowmore.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Picks the label, icon and text colour from isCollect. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds, which start out empty.
     */
    private void collectUI() {
        Drawable img;
        if (!isCollect) {
            mTvCollect.setText("收藏");
            img = getResources().getDrawable(R.drawable.good_detail_uncollect);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mTvCollect.setTextColor(getResources().getColor(R.color.gray_1));
        } else {
            mTvCollect.setText("已收藏");
            img = getResources().getDrawable(R.drawable.good_detail_collect);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mTvCollect.setTextColor(getResources().getColor(R.color.black_4));
        }
        mTvCollect.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Each call builds a new layout manager and adapter, so a reload replaces the list. An empty
     * list shows rlEmpty and hides llContent, and a non-empty list does the reverse.
     */
    private void initRecyclerView(ArrayList<BrandProductModel> models) {
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNew.setLayoutManager(linearManager);
        mRvNew.setAdapter(new NewAdapter(models));
        if (models.size()==0){
            rlEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.INVISIBLE);
        }else {
            rlEmpty.setVisibility(View.INVISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.error_layout,R.id.tv_more,R.id.tv_collect,R.id.iv_showmore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                // Tapping the error layout switches it to loading and fetches the brand again.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData();
                break;
            case R.id.tv_collect:
                // A collected brand is cancelled by cid. Otherwise a request body is built from
                // the signed-in user's id and this brand's brid.
                if (isCollect) {
                    cancelBrandCollect(cid);
                } else {
                    String userid = GlobalModel.getInstance().getUserModel(getBaseContext()).userid;
                    brandCollect(new TempModel(userid, model.glBrandRepertory.brid));
                }
                break;
            case R.id.iv_showmore:
                if (!isShow){
                    Log.e(TAG,""+mTvBrandInfo.getLineCount());
                    // Expanding sets the limit to the current line count. Collapsing restores 2,
                    // the same threshold updateUI uses to decide whether to show the arrow.
                    mTvBrandInfo.setMaxLines(mTvBrandInfo.getLineCount());
                    isShow=true;
                    mIvShowmore.setImageResource(R.drawable.icon_up);
                }else {
                    mTvBrandInfo.setMaxLines(2);
                    isShow=false;
                    mIvShowmore.setImageResource(R.drawable.icon_down);
                }
                break;
            case R.id.tv_more:
                // Opens the search results with the brand's id and name as extras.
                Intent intent0=new Intent(getBaseContext(),SearchResultActivity.class);
                intent0.putExtra("brid",model.glBrandRepertory.brid);
                intent0.putExtra("brname",model.glBrandRepertory.brname);
                startActivity(intent0);
                break;
            default:
                break;
        }
    }

    //收藏
    private void brandCollect(TempModel tempModel) {
        // The TempModel is sent as Gson JSON. The Integer response becomes cid, so 57 is stored as
        // "57" for a later cancel.
        Subscription subscription = ShoppingClient.brandCollect(new Gson().toJson(tempModel), new OnRequestCallback<Integer>() {
            @Override
            protected void onResponse(Integer data) {
                updateCollectCount(true);
                cid=data+"";
                isCollect = true;
                collectUI();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(),R.string.internet_error,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(subscription);
    }

    //更新收藏人数
    private void updateCollectCount(boolean isAdd){
        // The count is adjusted locally, so 3 collectors become 4 after collecting or 2 after
        // cancelling. A result of 0 hides the label instead of showing "0".
        if(isAdd){
            model.glBrandRepertory.colcount++;
        }else {
            model.glBrandRepertory.colcount--;
        }
        if (model.glBrandRepertory.colcount==0){
            mTvCollectNum.setVisibility(View.INVISIBLE);
        }else {
            mTvCollectNum.setVisibility(View.VISIBLE);
            mTvCollectNum.setText(String.format("%d人已收藏",model.glBrandRepertory.colcount));
        }
    }

    /**
     * Request body for brandCollect; Gson writes the public fields userid and brid as the JSON
     * keys.
     */
    public class TempModel {
        public String userid, brid;

        public TempModel(String userid, String brid) {
            this.userid = userid;
            this.brid = brid;
        }
    }

    //取消收藏
    private void cancelBrandCollect(String cid){
        // Sends cid with the values 0 and 10. The returned list is ignored; only the success
        // callback changes the state.
        Subscription sub=AccountClient.cancelBrandCollect(cid, 0, 10, new OnRequestCallback<ArrayList<BrandModel>>() {
            @Override
            protected void onResponse(ArrayList<BrandModel> data) {
                isCollect=false;
                updateCollectCount(false);
                collectUI();
            }

            @Override
            protected void onFailed(String code, String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onException(String message) {
                CustomToast.showToastCenter(getBaseContext(),message,Toast.LENGTH_SHORT);
            }

            @Override
            protected void onFinish() {

            }
        });
        mSubscription.add(sub);
    }
}
