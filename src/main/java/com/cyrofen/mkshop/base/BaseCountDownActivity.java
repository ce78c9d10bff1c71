/*
 * Gives subclasses a countdown tied to the activity's lifetime: onCreate asks the subclass for a
 * TimeCount, each tick reports the whole seconds left to onSecondTick, and the end calls
 * onCountDownFinish. onDestroy cancels the timer so no callbacks reach a destroyed screen.
 */
package com.cyrofen.mkshop.base;

import android.os.Bundle;
import android.os.CountDownTimer;

/**
 * 带倒计时的页面（短信验证码、订单剩余时间）
 */
public abstract class BaseCountDownActivity extends BaseBarActivity {

    protected TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate only creates the timer and does not start it.
        mTimeCount = createTimeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // The null check covers a subclass that returns null from createTimeCount.
            mTimeCount.cancel();
        }
    }

    protected abstract TimeCount createTimeCount();

    protected abstract void onCountDownFinish();

    protected abstract void onSecondTick(long second);

    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 4999 ms left reports 4 seconds.
            onSecondTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            onCountDownFinish();
        }
    }
}
