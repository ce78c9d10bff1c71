/*
 * Lays a white panel over the page's content that shows a spinner and a message while data loads,
 * or an error message after loading failed. The constructor builds a centred vertical column in
 * code and starts in the loading state. Callers switch states with setErrorType and can ask
 * isLoadError whether the error state is showing, for example to retry on a tap.
 */
package com.cyrofen.mkshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 覆盖在内容上的加载中/网络异常视图，网络异常时点击由页面自己的点击事件重试
 */
public class EmptyLayout extends FrameLayout {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    /**
     * Holds the last type passed to setErrorType, whatever its value; only isLoadError reads it.
     */
    private int mErrorState;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.GRAY);
        mTvMessage.setPadding(0, 20, 0, 0);
        content.addView(mTvMessage);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setErrorType(NETWORK_LOADING);
    }

    /**
     * A type other than the three constants is stored but leaves the views as they are.
     * HIDE_LAYOUT hides the whole overlay and leaves the spinner and text as the previous state
     * set them.
     */
    public void setErrorType(int type) {
        mErrorState = type;
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTvMessage.setText("网络异常，点击重试");
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                mTvMessage.setText("加载中…");
                break;
            case HIDE_LAYOUT:
                setVisibility(GONE);
                break;
        }
    }

    public boolean isLoadError() {
        return mErrorState == NETWORK_ERROR;
    }
}
