/*
 * Spaces grid items evenly by splitting the horizontal spacing across the columns and adding the
 * full spacing above every row but the first.
 */
package com.cyrofen.mkshop.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距分割
 */
public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {
    private int mSpacing;
    private int mNumColumns;

    public ItemDecorationAlbumColumns(int spacingPx, int numColumns) {
        mSpacing = spacingPx;
        mNumColumns = numColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mNumColumns;
        // For example, with spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1
        // gets 4 and 4, and column 2 gets 8 and 0. Each cell loses 8, and every gap between
        // columns is 12.
        outRect.left = column * mSpacing / mNumColumns;
        outRect.right = mSpacing - (column + 1) * mSpacing / mNumColumns;
        if (position >= mNumColumns) {
            outRect.top = mSpacing;
        }
    }
}
