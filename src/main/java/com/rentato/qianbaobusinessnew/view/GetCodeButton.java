/*
 * Button that disables itself while a 60-second countdown runs, then restores its original label
 * and re-enables itself when the countdown ends.
 */
package com.rentato.qianbaobusinessnew.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮，点击后倒计时 60 秒
 */
public class GetCodeButton extends Button {

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up: 59400 ms left shows 60s, and the last tick shows 1s
                // rather than 0s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
