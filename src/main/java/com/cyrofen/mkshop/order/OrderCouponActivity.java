/*
 * Lets the user pick one coupon from a list sent by the launching Intent and returns the choice to
 * the caller. The list arrives as the serializable "data" extra. The current choice arrives as
 * "pos", which the adapter receives as curPos. Tapping any row finishes the screen with RESULT_OK
 * and the tapped index under "pos".
 */
package com.cyrofen.mkshop.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.model.CouponModel;

import java.util.ArrayList;

public class OrderCouponActivity extends BaseBarActivity {
    @BindView(R.id.rv_coupons)
    RecyclerView mRvCoupons;
    private ArrayList<CouponModel> mCoupons;
    private OrderCouponAdapter mOrderCouponAdapter;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon);
        ButterKnife.bind(this);
        // The cast is unchecked, so the caller must put an ArrayList of CouponModel under "data";
        // when the extra is absent this yields null.
        mCoupons = (ArrayList<CouponModel>) getIntent().getSerializableExtra("data");
        // With no "pos" extra the first coupon, index 0, counts as current.
        pos = getIntent().getIntExtra("pos", 0);
        initRecyclerView();
        mRvCoupons.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("pos", position);
                // The result carries the adapter position of the tapped row. Leaving with back
                // instead of a tap returns the default RESULT_CANCELED with no data.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCoupons.setLayoutManager(layoutManager);
        mOrderCouponAdapter = new OrderCouponAdapter(mCoupons);
        // curPos is set before setAdapter, so the first layout pass already sees the current
        // choice.
        mOrderCouponAdapter.curPos = pos;
        mRvCoupons.setAdapter(mOrderCouponAdapter);
    }
}
