/*
 * Masks a password field and switches it between masked and plain text when the eye icon at its
 * right end is tapped. The constructor installs the icon and starts masked. Each tap in the icon
 * area flips isShowPassword through setShowPassword, which also swaps the transformation and dims
 * or brightens the icon.
 */
package com.cyrofen.mkshop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 点击右侧按钮显示/隐藏密码
 */
public class EditTextWithPassword extends AppCompatEditText {
    private Drawable mEyeDrawable;
    private boolean isShowPassword;

    public EditTextWithPassword(Context context) {
        this(context, null);
    }

    public EditTextWithPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate() gives this field its own drawable state, so the alpha set below does not change
        // other uses of the same system icon.
        mEyeDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        int size = (int) getTextSize();
        mEyeDrawable.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mEyeDrawable, drawables[3]);
        setShowPassword(false);
    }

    private void setShowPassword(boolean show) {
        isShowPassword = show;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The icon is at full alpha while the password is readable and dimmed to 100 of 255 while
        // it is masked.
        mEyeDrawable.setAlpha(show ? 255 : 100);
        // Puts the cursor back at the end of the text after the transformation changes.
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setShowPassword(!isShowPassword);
        }
        return super.onTouchEvent(event);
    }
}
