/*
 * Shows a clear icon at the right end of the field while it holds text, and empties the field when
 * that icon's area is tapped. A TextWatcher runs updateDelDrawable after every edit, so the icon
 * follows the content. The touch handler's setText("") goes through the same watcher and so also
 * removes the icon.
 */
package com.cyrofen.mkshop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 有内容时右侧显示清除按钮
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so they are
        // set here to a square the height of the text size.
        mDelDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mDelDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelDrawable();
            }
        });
        // Runs once here so that text already set during construction shows the icon at once.
        updateDelDrawable();
    }

    private void updateDelDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one, so icons set
        // elsewhere on the field survive.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? mDelDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap zone is the total right padding, which includes the icon's width. The event
        // still goes to super, so focus and cursor handling run as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
