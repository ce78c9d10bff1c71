/*
 * Screen opened through the router path "me_message" that shows three message lists in a ViewPager
 * with a tab strip above it. initData sets the three titles, initViewPager creates one
 * MeMessageFragment per title, and initIndicator builds the tabs from the same titles, so the
 * title list must be filled first. ViewPagerHelper then keeps tab and page selection in step, and
 * the starting page comes from the intent's "position" extra. The activity implements MyListener
 * because each fragment casts its host to that interface when it is attached.
 */
package com.cyrofen.mkshop.me.MyMessage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseBarActivity;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.CollectFragmentPagerAdapter;
import com.cyrofen.mkshop.model.memessage.MessageListModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

@Router("me_message")
public class MyMessageActivity extends BaseBarActivity implements MeMessageFragment.MyListener {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private List<String> mTitleDataList;
    @BindView(R.id.vp_message_type)
    ViewPager vpMessageType;
    private List<BaseFragment> lists;
    MessageListModel messageListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        // Must run before the next two calls, which both read mTitleDataList.
        initData();

        initViewPager();

        initIndicator();

        // Called after both the pager adapter and the navigator exist, so a tab change moves the
        // pager and a page swipe moves the tab indicator.
        ViewPagerHelper.bind(magicIndicator, vpMessageType);

        // Defaults to the first page when the extra is absent; ViewPager clamps an out-of-range
        // value to the nearest page.
        int pos = getIntent().getIntExtra("position", 0);

        vpMessageType.setCurrentItem(pos);
    }

    private void initData() {
        // The order matters: initViewPager maps indexes 0, 1 and 2 of this list to the message
        // types "2", "1" and "0".
        mTitleDataList = Arrays.asList("交易物流", "投诉意见", "系统消息");
    }

    private void initViewPager() {
        lists = new ArrayList<>();

        // Page order runs opposite to the type numbers, so position 0 from the intent opens type
        // "2" and position 2 opens type "0".
        for (int i = 0; i < mTitleDataList.size(); i++) {
            switch (i) {
                case 0:
                    lists.add(MeMessageFragment.newInstance("2"));
                    break;
                case 1:
                    lists.add(MeMessageFragment.newInstance("1"));
                    break;
                case 2:
                    lists.add(MeMessageFragment.newInstance("0"));
                    break;
            }
        }

        vpMessageType.setAdapter(new CollectFragmentPagerAdapter(getSupportFragmentManager(), lists));

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lets the tabs share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports no tabs if the title list has not been set.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.account_not_pass));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                // Tapping a title selects its page and removes any badge on that tab.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpMessageType.setCurrentItem(index);
                        badgePagerTitleView.setBadgeView(null);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.main));
                // The underline spans the title text rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Draws a divider between adjacent titles, inset 15dp (converted to pixels) at its top and
        // bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
    }


    @Override
    public void sendData(MessageListModel model) {

    }
}
