/*
 * Shows a swipeable four-page guide, in which a ViewPager adapter builds one GuideFragment per
 * page index and creates each page on demand through the support fragment manager.
 */
package com.cyrofen.mkshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyrofen.mkshop.base.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * 引导页，最后一页的按钮进入登录（见 GuideFragment）
 */
@Router("guide")
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager vpGuide = findViewById(R.id.vp_guide);
        // FragmentPagerAdapter detaches pages instead of destroying them, so getItem runs only
        // when no fragment yet exists for that position.
        vpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GuideFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Fixed page count, so GuideFragment.newInstance only receives positions 0 to 3.
                return 4;
            }
        });
    }
}
