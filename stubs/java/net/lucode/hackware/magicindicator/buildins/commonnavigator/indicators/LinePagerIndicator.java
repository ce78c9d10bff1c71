// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a line under the current title that follows
// page scrolling, as wide as the title's content (the app only asks for MODE_WRAP_CONTENT).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private List<Rect> mContentRects = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends between all the given colours.
        mPaint.setColor(colors[0]);
        invalidate();
    }

    /**
     * Ignores the mode and always draws at content width; the library also has edge-to-edge and
     * fixed-width modes.
     */
    public void setMode(int mode) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> contentRects) {
        mContentRects = contentRects;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mContentRects.isEmpty()) {
            return;
        }
        Rect current = mContentRects.get(Math.min(mPosition, mContentRects.size() - 1));
        Rect next = mContentRects.get(Math.min(mPosition + 1, mContentRects.size() - 1));
        float left = current.left + (next.left - current.left) * mOffset;
        float right = current.right + (next.right - current.right) * mOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
