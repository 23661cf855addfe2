package com.caltevio.sign.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    /**
     * False while counting down; callers check it to block re-sending the code.
     */
    private boolean clickState = true;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    public boolean isClickState() {
        return clickState;
    }

    /**
     * Lets callers block clicks before the first tick arrives.
     */
    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        clickState = false;
        // Integer division truncates: 59,999 ms left shows "59(s)".
        mTextView.setText(millisUntilFinished / 1000 + "(s)");
        mTextView.setTextColor(Color.parseColor("#66224ae3"));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // Restores the label and colour and re-enables clicks once the countdown ends.
        mTextView.setText("获取验证码");
        mTextView.setTextColor(Color.parseColor("#224ae3"));
        clickState = true;
    }

}
