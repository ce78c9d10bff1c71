// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a ViewPager of pages made by holders, with
// indicator dots and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private CBViewHolderCreator mHolderCreator;
    private List<T> mData = new ArrayList<>();
    private int[] mIndicatorIds;
    private boolean mManualPageable = true;
    private boolean mTurning;
    private long mInterval;
    /**
     * Pages run from 0 to n-1 with no looping adapter. Timed turning wraps back from the last page
     * to the first by the modulo, whereas the library's banner loops endlessly by default.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning) {
                if (mData.size() > 1) {
                    mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
                }
                postDelayed(this, mInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        frame.addView(mPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        frame.addView(mIndicator, lp);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mData.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        // This only blocks swipes when manual paging is off. The library stops timed turning on
        // touch down and starts it again on release, but touching this banner leaves turning
        // running.
        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mManualPageable;
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        mHolderCreator = holderCreator;
        mData = data == null ? new ArrayList<T>() : data;
        mPager.getAdapter().notifyDataSetChanged();
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    /** ids[0]: dot of the other pages, ids[1]: dot of the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicator.removeAllViews();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            mIndicator.addView(dot);
        }
        updateIndicator();
        return this;
    }

    /**
     * The argument is ignored here, and the dots always stay at the bottom centre. That matches
     * CENTER_HORIZONTAL, the only value this enum has.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((FrameLayout.LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicator.requestLayout();
        return this;
    }

    public ConvenientBanner setManualPageable(boolean manualPageable) {
        mManualPageable = manualPageable;
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner startTurning(long interval) {
        removeCallbacks(mTurnTask);
        mTurning = true;
        mInterval = interval;
        postDelayed(mTurnTask, interval);
        return this;
    }

    private void updateIndicator() {
        int current = mPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }
}
