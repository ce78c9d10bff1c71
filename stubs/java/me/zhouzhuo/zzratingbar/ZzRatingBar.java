// Stand-in for ZzRatingBar (me.zhouzhuo.zzratingbar): a row of five stars; touching star n (when clicks are
// enabled) checks stars 1..n and reports n.
package me.zhouzhuo.zzratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZzRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final int mDefaultStarSize;
    private Drawable mNormalStar;
    private Drawable mCheckedStar;
    private int mSpacing;
    private boolean mClickEnable;
    private int mRating;
    private OnRatingChangedListener mListener;

    public interface OnRatingChangedListener {
        void onRatingChanged(int current, int count);
    }

    public ZzRatingBar(Context context) {
        this(context, null);
    }

    /**
     * attrs is only passed to View here. None of the library's own XML attributes are read, so
     * stars, spacing and click handling come only from the setters.
     */
    public ZzRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultStarSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        mListener = listener;
    }

    public void setRating(int rating) {
        mRating = rating;
        invalidate();
    }

    public void setClickEnable(boolean clickEnable) {
        mClickEnable = clickEnable;
    }

    public void setNormalStarDrawable(int drawableRes) {
        mNormalStar = getResources().getDrawable(drawableRes);
        requestLayout();
        invalidate();
    }

    public void setCheckedStarDrawable(int drawableRes) {
        mCheckedStar = getResources().getDrawable(drawableRes);
        requestLayout();
        invalidate();
    }

    public void setSpacingInPixel(int spacing) {
        mSpacing = spacing;
        requestLayout();
        invalidate();
    }

    private int starSize() {
        if (mNormalStar != null && mNormalStar.getIntrinsicWidth() > 0) {
            return mNormalStar.getIntrinsicWidth();
        }
        return mDefaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        int width = STAR_COUNT * size + (STAR_COUNT - 1) * mSpacing + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable star = i < mRating ? mCheckedStar : mNormalStar;
            if (star != null) {
                int left = getPaddingLeft() + i * (size + mSpacing);
                star.setBounds(left, getPaddingTop(), left + size, getPaddingTop() + size);
                star.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickEnable) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int star = (int) ((event.getX() - getPaddingLeft()) / (starSize() + mSpacing)) + 1;
            star = Math.max(1, Math.min(STAR_COUNT, star));
            if (star != mRating) {
                mRating = star;
                invalidate();
                if (mListener != null) {
                    mListener.onRatingChanged(mRating, STAR_COUNT);
                }
            }
        }
        return true;
    }
}
