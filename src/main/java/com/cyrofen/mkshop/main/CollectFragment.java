/*
 * Hosts the favourites screen as two swipeable tabs, one for product favourites and one for brand
 * favourites, with a line indicator above the pager and an edit toggle. onCreate fills the tab
 * titles first, because the indicator's adapter reads them when the view is first built. The view
 * is built once and cached in mRoot, and later calls reuse it. Tapping the toggle posts a
 * MessageEvent with the new edit state over EventBus. While the fragment is started it also
 * listens for MessageEvent1, which decides whether the toggle is shown.
 */
package com.cyrofen.mkshop.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.me.collect.BrandCollectFragment;
import com.cyrofen.mkshop.me.collect.CollectActivity;
import com.cyrofen.mkshop.me.collect.ProductCollectFragment;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends Fragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_collect)
    ViewPager vpCollect;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Child page fragments in tab order, created only when the view is first built.
     */
    private List<BaseFragment> lists;
    /**
     * Tab labels; index 0 matches page 0 (products) and index 1 matches page 1 (brands), so any
     * added title needs a matching page.
     */
    private List<String> mTitleDataList;
    /**
     * Cached root view, so returning to this fragment does not rebuild the pager and indicator.
     */
    private View mRoot;

    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because getCount and getTitleView read mTitleDataList.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first pass the indicator is set up before ViewPagerHelper.bind, so the pager's
        // scroll callbacks reach a navigator that already exists.
        if (mRoot == null) {
            View view = inflater.inflate(R.layout.fragment_collect, container, false);
            ButterKnife.bind(this, view);

            initIndicator();

            initViewPager();

            ViewPagerHelper.bind(magicIndicator, vpCollect);

            mRoot = view;
        }

        // Resets the toggle to 编辑 on every view creation, including when the cached view is
        // reused, so the label starts out of edit mode each time.
        tvEdit.setText("编辑");
        // Rebinds the fields to the cached root, so they point at mRoot's views when it is reused.
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    private void initData() {
        mTitleDataList = Arrays.asList("商品", "品牌");
    }

    private void initViewPager() {
        // Builds a new list each call; the pager adapter receives this instance.
        lists = new ArrayList<>();

        lists.add(ProductCollectFragment.newInstance());
        lists.add(BrandCollectFragment.newInstance());

        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpCollect.setAdapter(new CollectFragmentPagerAdapter(getChildFragmentManager(), lists));
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the titles are not yet set, so the navigator draws no tabs rather
                // than failing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                // Normal and selected colours are both black, so only the line indicator shows
                // which tab is selected.
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so tapping tab 1 moves the pager to
                        // the brand page.
                        vpCollect.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Uses the label text as the edit state: 编辑 switches to 完成 and posts MessageEvent(true), and
     * any other text switches back and posts false.
     */
    @OnClick(R.id.tv_edit)
    public void onClick() {
        if (tvEdit.getText().toString().equals("编辑")) {
            tvEdit.setText("完成");
            EventBus.getDefault().post(new CollectActivity.MessageEvent(true));
        } else {
            tvEdit.setText("编辑");
            EventBus.getDefault().post(new CollectActivity.MessageEvent(false));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so MessageEvent1 posted while the fragment
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectActivity.MessageEvent1 event) {
        Log.e("tag", "aaa");
        // A num of 0 makes the toggle INVISIBLE, which keeps its layout space; any other value
        // shows it.
        if (event.num == 0) {
            tvEdit.setVisibility(View.INVISIBLE);
        } else {
            tvEdit.setVisibility(View.VISIBLE);
        }
    }

}
