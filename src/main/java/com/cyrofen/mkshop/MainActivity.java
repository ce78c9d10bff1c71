/*
 * Hosts four bottom tabs and shows one content fragment at a time in fl_content. ButterKnife binds
 * the tab views in onCreate and selectTab(0) shows the first tab; each tab click maps its view to
 * an index from 0 to 3 and goes through selectTab. Each tab fragment is kept in the fragment
 * manager under the tag "tab" plus its index and is detached, not removed, when hidden, so
 * returning to it re-attaches the same instance. A static reference makes a newly created instance
 * finish any earlier one.
 */
package com.cyrofen.mkshop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrofen.mkshop.base.BaseActivity;
import com.cyrofen.mkshop.base.BaseFragment;
import com.cyrofen.mkshop.main.ClassificationFragment;
import com.cyrofen.mkshop.main.HomepageFragment;
import com.cyrofen.mkshop.main.MeFragment;
import com.cyrofen.mkshop.main.PurchasesFragment;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * 主页：首页、分类、进货单、我的
 */
@Router("main")
public class MainActivity extends BaseActivity {
    /**
     * Prefix for fragment tags, so the fragment for tab 2 is stored as "tab2".
     */
    private static final String TAG_TAB = "tab";
    /**
     * Most recently created instance, cleared in onDestroy only while it still points to the
     * activity being destroyed.
     */
    private static MainActivity sInstance;

    @BindView(R.id.tv_tab_homepage)
    TextView tvTabHomepage;
    @BindView(R.id.tv_tab_classification)
    TextView tvTabClassification;
    @BindView(R.id.tv_tab_purchases)
    TextView tvTabPurchases;
    @BindView(R.id.tv_tab_me)
    TextView tvTabMe;

    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is not skipped and the lookup of
     * "tab-1" finds nothing to detach.
     */
    private int curTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing the previous instance keeps a single main screen alive when main is opened
        // again.
        if (sInstance != null) {
            sInstance.finish();
        }
        sInstance = this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Array order must match the indices used by onClick and newTab.
        tabs = new TextView[]{tvTabHomepage, tvTabClassification, tvTabPurchases, tvTabMe};
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        // An older instance destroyed after a newer one was created must not clear the newer
        // reference.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_tab_homepage, R.id.tv_tab_classification, R.id.tv_tab_purchases, R.id.tv_tab_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_homepage:
                selectTab(0);
                break;
            case R.id.tv_tab_classification:
                selectTab(1);
                break;
            case R.id.tv_tab_purchases:
                selectTab(2);
                break;
            case R.id.tv_tab_me:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int index) {
        // Reselecting the shown tab returns early, so the fragment never gets doSomething(true)
        // twice in a row.
        if (index == curTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment old = (BaseFragment) fm.findFragmentByTag(TAG_TAB + curTab);
        if (old != null) {
            // The outgoing fragment is told it is hidden before it is detached.
            old.doSomething(false);
            transaction.detach(old);
        }
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(TAG_TAB + index);
        // On the first visit the fragment is created and added with its tag; on later visits the
        // detached instance is re-attached and keeps its state.
        if (fragment == null) {
            fragment = newTab(index);
            transaction.add(R.id.fl_content, fragment, TAG_TAB + index);
        } else {
            transaction.attach(fragment);
        }
        // Allowing state loss lets a tab switch go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
        fragment.doSomething(true);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // The selected tab is drawn in the main color and all others in gray_1.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main : R.color.gray_1));
        }
        // curTab is updated last, so the tag lookups above still use the previous index.
        curTab = index;
    }

    private BaseFragment newTab(int index) {
        // Any index other than 1, 2 or 3, including 0, yields the homepage.
        switch (index) {
            case 1:
                return ClassificationFragment.newInstance();
            case 2:
                return PurchasesFragment.newInstance();
            case 3:
                return MeFragment.newInstance();
            default:
                return HomepageFragment.newInstance();
        }
    }
}
