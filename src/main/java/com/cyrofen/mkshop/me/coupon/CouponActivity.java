/*
 * Hosts the coupon screen: three tabs for unused, used and expired coupons, each a BlankFragment
 * for one status code, paged in a ViewPager with a tab strip above it. onCreate fills the title
 * list first, then builds the pages and the tab strip from it, and finally links strip and pager
 * so swiping and tapping stay in step. The header action opens the usage rules page in
 * BaseShowWebActivity.
 */
package com.cyrofen.mkshop.me.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.base.BaseShowWebActivity;
import com.cyrofen.mkshop.main.CollectFragmentPagerAdapter;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Registered under the route name "coupon", so other screens can open it by that name.
 */
@Router("coupon")
public class CouponActivity extends BaseBarActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_order_type)
    ViewPager vpOrderType;
    /**
     * Tab titles; their order fixes which page gets which status code and must match the switch in
     * initViewPager.
     */
    private List<String> mTitleDataList;
    private List<BaseFragment> lists;
    @BindView(R.id.tv_op)
    TextView tvOp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // initData must come first, because initViewPager and the navigator's getCount and
        // getTitleView all read mTitleDataList.
        initData();
        initViewPager();
        initIndicator();
        // Forwards the pager's scrolling and selection to the indicator, so the underline follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, vpOrderType);
    }

    private void initData() {
        mTitleDataList = Arrays.asList("未使用", "已使用", "已过期");
    }

    private void initViewPager() {
        lists = new ArrayList<>();
        // The index maps straight to the status code: tab 0 "未使用" gets "0", tab 1 gets "1", tab 2
        // gets "2". A fourth title would add no page, since the switch has no default.
        for (int i = 0; i < mTitleDataList.size(); i++) {
            switch (i) {
                case 0:
                    lists.add(BlankFragment.newInstance("0"));
                    break;
                case 1:
                    lists.add(BlankFragment.newInstance("1"));
                    break;
                case 2:
                    lists.add(BlankFragment.newInstance("2"));
                    break;
            }
        }
        vpOrderType.setAdapter(new CollectFragmentPagerAdapter(getSupportFragmentManager(), lists));
    }

    @OnClick({R.id.tv_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_op:
                // Opens the coupon usage rules in the in-app web screen, passing the page address
                // under the "url" key.
                Intent intent = new Intent(getBaseContext(), BaseShowWebActivity.class);
                intent.putExtra("url", "https://shop.example//firstPage/couponuserule.html");
                startActivity(intent);
                break;
        }
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                // Normal and selected colours are both black, so only the underline shows which
                // tab is active.
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the second title moves the pager
                        // to page 1.
                        vpOrderType.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main));
                // The underline is as wide as the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }
}
