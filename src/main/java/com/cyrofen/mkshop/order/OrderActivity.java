/*
 * Presents the user's orders in five swipeable tabs: all, awaiting payment, awaiting shipment,
 * awaiting receipt and awaiting review. onCreate first builds the titles and then one
 * OrderFragment per title. Next it builds the tab strip, which reads the same title list, links
 * the strip to the pager, and finally opens the tab given by the routed position. This order
 * matters because both the pager setup and the tab strip iterate over mTitleDataList.
 */
package com.cyrofen.mkshop.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.base.BaseFragment;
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
 * The route supplies an int position extra that selects the first visible tab; 0, the all-orders
 * tab, is used when it is absent.
 */
@Router(value = "order/:position", intParams = "position")
public class OrderActivity extends BaseBarActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_order_type)
    ViewPager vpOrderType;
    /**
     * Titles and fragments are index-aligned: entry i of lists is the page for title i.
     */
    private List<String> mTitleDataList;
    private List<BaseFragment> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        ButterKnife.bind(this);
        initData();
        initViewPager();
        initIndicator();
        ViewPagerHelper.bind(magicIndicator, vpOrderType);
        // ViewPager clamps a position outside 0 to 4 to the nearest valid page.
        int position = getIntent().getIntExtra("position",0);
        vpOrderType.setCurrentItem(position);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTitleDataList = Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价");
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        lists = new ArrayList<>();
        // Each index maps to a status filter for OrderFragment: null for all orders, "0" for
        // unpaid, "1,2", "3,4" and "5,6" for the next three tabs. These codes match the
        // orderstatus cases that OrderAdapter.updateOp handles.
        for (int i = 0; i < mTitleDataList.size(); i++) {
            switch (i) {
                case 0:
                    lists.add(OrderFragment.newInstance(null));
                    break;
                case 1:
                    lists.add(OrderFragment.newInstance("0"));
                    break;
                case 2:
                    lists.add(OrderFragment.newInstance("1,2"));
                    break;
                case 3:
                    lists.add(OrderFragment.newInstance("3,4"));
                    break;
                case 4:
                    lists.add(OrderFragment.newInstance("5,6"));
                    break;
            }
        }
        vpOrderType.setAdapter(new CollectFragmentPagerAdapter(getSupportFragmentManager(), lists));
    }

    /**
     * 初始化indicator
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // Adjust mode spreads the five titles evenly across the strip width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colors are both black, so only the underline indicator marks
                // the current tab.
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that tab; index is final so that the
                        // listener can capture it.
                        vpOrderType.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.main));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Divider setup comes after setNavigator, which is when the navigator builds its title
        // container.
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

}
