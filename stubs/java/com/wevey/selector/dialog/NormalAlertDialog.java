// Stand-in for the wevey selector dialogs (com.wevey.selector.dialog): a two-button alert sized as a fraction of
// the screen, without the title the app always hides. Colours are colour resource ids; the buttons leave
// dismissing to the listener.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalAlertDialog {
    private final Dialog mDialog;

    private NormalAlertDialog(final Builder builder) {
        Context context = builder.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView content = new TextView(context);
        content.setText(builder.mContentText);
        content.setTextSize(builder.mContentTextSize);
        content.setTextColor(color(context, builder.mContentTextColor));
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        int buttonHeight = (int) (45 * density);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
        TextView left = button(context, builder.mLeftButtonText, builder.mLeftButtonTextColor, builder.mButtonTextSize);
        buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        View split = new View(context);
        split.setBackgroundColor(0xFFDDDDDD);
        buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView right = button(context, builder.mRightButtonText, builder.mRightButtonTextColor, builder.mButtonTextSize);
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.mListener.clickLeftButton(v);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.mListener.clickRightButton(v);
            }
        });

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        window.setLayout((int) (metrics.widthPixels * builder.mWidth), (int) (metrics.heightPixels * builder.mHeight));
    }

    private static TextView button(Context context, String text, int colorResId, int textSize) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(textSize);
        button.setTextColor(color(context, colorResId));
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static int color(Context context, int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private float mWidth;
        private float mHeight;
        private String mContentText;
        private int mContentTextColor;
        private int mContentTextSize = 14;
        private int mButtonTextSize = 16;
        private String mLeftButtonText;
        private int mLeftButtonTextColor;
        private String mRightButtonText;
        private int mRightButtonTextColor;
        private DialogOnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(float height) {
            mHeight = height;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            return this;
        }

        public Builder setContentText(String text) {
            mContentText = text;
            return this;
        }

        public Builder setContentTextColor(int colorResId) {
            mContentTextColor = colorResId;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            mContentTextSize = sp;
            return this;
        }

        public Builder setButtonTextSize(int sp) {
            mButtonTextSize = sp;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            mLeftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(int colorResId) {
            mLeftButtonTextColor = colorResId;
            return this;
        }

        public Builder setRightButtonText(String text) {
            mRightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(int colorResId) {
            mRightButtonTextColor = colorResId;
            return this;
        }

        public Builder setOnclickListener(DialogOnClickListener listener) {
            mListener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
