/*
 * Shows tracking details for each package of an order, one ViewPager page per package, with
 * MagicIndicator tabs titled "包裹1", "包裹2" and so on. onCreate reads the orderid and calls
 * getLogisicDetail, which shows a loading fragment and requests the package list. On success it
 * builds mTitleList first, because initData, initViewPager and the indicator's adapter all read
 * it. It then sets up the pager and the tabs and finally links them with ViewPagerHelper.
 */
package com.cyrofen.mkshop.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.CollectFragmentPagerAdapter;
import com.cyrofen.mkshop.model.LogisicDetailModel;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.net.ShoppingClient;
import com.cyrofen.mkshop.widget.CustomToast;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import rx.Subscription;

/*
物流详情页面
 */
@Router("logistics_detail/:orderid")
public class LogisticsDetailActivity extends BaseBarActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_order_type)
    ViewPager vpOrderType;


    private String orderid;
    private ArrayList<String> mTitleList;
    private List<BaseFragment> lists;
    private LogisicDetailModel logisicDetailModel;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        ButterKnife.bind(this);
        orderid = getIntent().getStringExtra("orderid");
        getLogisicDetail();
    }

    /*
    初始化ViewPager
     */
    private void initViewPager(ArrayList<LogisicDetailModel> data) {
        // One fragment is made per title, and the titles were built one per data entry, so
        // data.get(i) stays in range. The field logisicDetailModel is left holding the last
        // package.
        lists = new ArrayList<>();
        for (int i = 0; i < mTitleList.size(); i++) {
            logisicDetailModel = data.get(i);
            lists.add(LogisticsDetailFragment.newInstance(logisicDetailModel));
        }
        vpOrderType.setAdapter(new CollectFragmentPagerAdapter(getSupportFragmentManager(), lists));
    }

    /*
    初始化数据
     */
    private void initData() {
        // The tab bar is shown only when there is more than one package. One package hides it, and
        // two or more show it.
        if (mTitleList.size() == 1) {
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
        }
    }

    /*
    初始化indicator
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // With adjust mode off, the titles keep their own widths and are not stretched to fill the
        // bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                // Returns 0 while mTitleList is null, which means no response has arrived yet.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            // index is final because the click listener captures it to switch the pager to that
            // tab's page.
            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        vpOrderType.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main));
                // In MODE_WRAP_CONTENT the underline matches the width of the title text and not
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are drawn only between titles, never before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * 获取物流详情
     */
    private void getLogisicDetail() {
        // The loading fragment is hidden again in onException and onFinish.
        showLoadingFragment();
        Subscription sub = ShoppingClient.logisicsDetail(orderid, new OnRequestCallback<ArrayList<LogisicDetailModel>>() {
            @Override protected void onResponse(ArrayList<LogisicDetailModel>data) {
                mTitleList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    mTitleList.add("包裹" + (i+1));
                }
                initData();
                initViewPager(data);
                initIndicator();
                // Binding happens only after both the pager adapter and the navigator exist, so
                // swiping pages moves the indicator and the pager's scroll state reaches the tabs.
                ViewPagerHelper.bind(magicIndicator, vpOrderType);
            }

            // A server failure only shows its message as a centred toast and leaves the pager
            // without pages.
            @Override protected void onFailed(String errorCode, String message) {
                CustomToast.showToastCenter(getBaseContext(), message, Toast.LENGTH_SHORT);
            }

            @Override protected void onException(String message) {
                // The raw message goes to the log, and the user sees the generic internet-error
                // string.
                Log.e("tag",message);
                CustomToast.showToastCenter(getBaseContext(), R.string.internet_error, Toast.LENGTH_SHORT);
                hideLoadingFragment();
            }

            @Override protected void onFinish() {
                hideLoadingFragment();
            }
        });
        mSubscription.add(sub);
    }
}
