/*
 * Shows the items of one group or buy-with-gift product from an order. The routed intent supplies
 * orderid and pdid, and ShoppingClient.orderGroup fetches a GroupProductModel. On success the
 * model's item list goes to GroupProductAdapter and its header fields fill the top views. initView
 * also sets the adapter's type, which the adapter's convert reads to label each row. The request's
 * Subscription joins the shared mSubscription collection, and tapping the error layout sends the
 * same request again.
 */
package com.cyrofen.mkshop.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.GroupProductItemModel;
import com.cyrofen.mkshop.model.GroupProductModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.cyrofen.mkshop.widget.EmptyLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 商品详情
 */
@Router("group_product/:orderid/:pdid")
public class GroupProductActivity extends BaseBarActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img_logo)
    ImageView ivImgLogo;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_product_mod)
    TextView tvProductMod;
    @BindView(R.id.tv_inprice)
    TextView tvInprice;
    @BindView(R.id.rv_group_product)
    RecyclerView rvGroupProduct;
    @BindView(R.id.activity_group_product)
    LinearLayout activityGroupProduct;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;

    private String orderid;
    private String pdid;
    private GroupProductAdapter groupProductAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_product);
        ButterKnife.bind(this);

        // The router path always carries an orderid segment, so the literal text "null" stands for
        // no order and is turned into a real null before orderGroup receives it.
        orderid = getIntent().getStringExtra("orderid");
        if (orderid.equals("null")) {
            orderid = null;
        }
        pdid = getIntent().getStringExtra("pdid");
        initdata();
        initRecyclerView();
        System.out.println("order" + orderid + "pdid" + pdid);
    }

    private void initdata() {
        // The callbacks split by outcome. Success fills the list and header, a server failure
        // shows its message as a toast, and a network exception switches the error layout to its
        // network-error state. onFinish hides that layout.
        Subscription sub = ShoppingClient.orderGroup(orderid, pdid, new OnRequestCallback<GroupProductModel>() {
            @Override protected void onResponse(GroupProductModel data) {
                // The items are handed over first, and initView then sets the adapter's type,
                // which decides each row's serial label.
                groupProductAdapter.setNewData(data.array);
                initView(data);
            }

            @Override protected void onFailed(String errorCode, String message) {
                CustomToast.showToast(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override protected void onException(String message) {
                // network error state
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override protected void onFinish() {
                // hide the error layout
                errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
        // Each retry from onClick adds another subscription to the same collection.
        mSubscription.add(sub);
    }

    private void initView(GroupProductModel data) {
        Picasso.with(getBaseContext())
                .load("http://images.example/core/downurl.json?key=" + data.img1)
                .resize(200, 200)
                .placeholder(R.drawable.image_place_holder)
                .into(ivImgLogo);
        tvProductName.setText(data.pdname);
        // A pdtype of "1" gives the combo label and adapter type "1", and "2" gives the
        // buy-with-gift label and type "2". Any other value leaves the title, the flag and the
        // adapter type unchanged.
        switch (data.pdtype) {
            case "1":
                tvTitle.setText("组合商品");
                tvFlag.setText("组合商品");
                groupProductAdapter.type = "1";
                break;
            case "2":
                tvTitle.setText("买赠商品");
                tvFlag.setText("买赠商品");
                groupProductAdapter.type = "2";
                break;
            default:
                break;
        }
        // The minimum order quantity is shown with a suffix, so a moq of 10 reads "10件起批". The
        // price is prefixed with a yuan sign and not passed through moneyFormat as the rows are.
        tvProductMod.setText(data.moq + "件起批");
        tvInprice.setText("¥" + data.shprice);
    }

    /*
    初始化recycverview
     */
    private void initRecyclerView() {
        // A default LinearLayoutManager gives a vertical single-column list.
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        rvGroupProduct.setLayoutManager(manager);
        /*
        分割线
         */
        rvGroupProduct.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseContext())
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .marginResId(R.dimen.divider_mgleft, R.dimen.divider_mgleft)
                .build());
        /*
        设置适配器
         */
        groupProductAdapter = new GroupProductAdapter(new ArrayList<GroupProductItemModel>());
        rvGroupProduct.setAdapter(groupProductAdapter);
        // Both branches set isCountShow to true, so every row shows its quantity whether or not an
        // order id was given.
        if (this.orderid == null) {
            groupProductAdapter.isCountShow = true;
        } else {
            groupProductAdapter.isCountShow = true;
        }
    }

    /**
     * 异常跳转公共方法
     */
    @OnClick(R.id.error_layout)
    public void onClick() {
        // Retries by sending the same orderid and pdid request again.
        initdata();
    }
}
