/*
 * A CountDownTimer that keeps the given TextView disabled while counting and shows the whole
 * seconds left, then re-enables it with a retry label.
 */
package com.calderio.qbzy.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时: the button is disabled and shows the seconds left until the end.
 */
public class TimeCountUtil extends CountDownTimer {
    private TextView view;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates: 59,400 ms left shows 59s.
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
    }
}
