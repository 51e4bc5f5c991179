/*
 * Button that, once startCountdown is called, disables itself and shows the remaining seconds with
 * a suffix, updating each second until it returns to its default text. A java.util.Timer fires on
 * its own thread and only posts a message. tickHandler updates the text, decrements the time and
 * calls resetButton when time runs out. Clicks go to a separately stored listener; the button does
 * not start counting on its own, so callers invoke startCountdown. The timer is cancelled on reset
 * and when the view leaves its window.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.zenvolia.fbb.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮, 内含重置方法，可由外部调用
 */
public class CountdownButton extends AppCompatButton implements View.OnClickListener {

    /**
     * Kept for resolving the color resources in resetButton and startCountdown.
     */
    private Context context;

    // 定时器
    private Timer timer;

    // 定时器任务
    private TimerTask timerTask;

    // 外部控件单击事件
    private OnClickListener externalClickListener;

    // 默认倒计时时间60秒
    private long remainingMillis = 1000 * 60;

    // 设定的倒计时时长
    private long countdownLength = 1000 * 60;

    // 初始文本, 如验证码等
    private String defaultText;

    // 倒计时时的文本
    private String secondsSuffix = "秒";

    // 更新控件文本
    private Handler tickHandler = new Handler() {
        // The Handler is bound to the thread that creates the button, so text changes happen there
        // rather than on the Timer thread. Each tick shows the current seconds and then subtracts
        // 1000. With 60000 it shows 60 down to 0 over 61 ticks. It then resets and restores the
        // configured length.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setText(remainingMillis / 1000 + secondsSuffix);
            remainingMillis -= 1000;
            // 倒计时完毕恢复文本和按钮可点击性
            if (remainingMillis < 0) {
                resetButton();
                remainingMillis = countdownLength;
            }
        }
    };


    public CountdownButton(Context context) {
        super(context);
        this.context = context;
        initText();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // A new Timer and task are made for each start because a cancelled Timer or TimerTask
        // cannot be scheduled again.
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Only posts an empty message; tickHandler does not read the message code.
                tickHandler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * 初始化默认文本
     */
    private void initText() {
        // 恢复文本
        defaultText = getResources().getString(R.string.get_verification_code);
        // Text given in XML, trimmed, takes precedence over the string resource default.
        if (!TextUtils.isEmpty(getText())) {
            defaultText = getText().toString().trim();
        }
        setText(defaultText);
        // Passing the button itself goes through the override below into super, so the framework
        // calls onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks reach only the external listener; counting starts only through startCountdown.
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }
    }

    /**
     * 设置外层单击监听器
     *
     * @param listener
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only the button itself is registered with the framework. Any other listener, null
        // included, is stored and called from onClick, so a later call replaces the external
        // listener without detaching the button.
        if (listener instanceof CountdownButton) {
            super.setOnClickListener(listener);
            return;
        }
        externalClickListener = listener;
    }

    /**
     * 注销时解绑
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread so no ticks are posted once the view is gone.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    /**
     * 取消定时器任务
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 重置按钮，让按钮文本恢复原样并且可点击
     */
    public void resetButton() {
        setEnabled(true);
        setTextColor(ContextCompat.getColor(context, R.color.global_theme_color));
        setText(defaultText);
        cancelTimer();
        // Restores the full length so the next start counts from the configured value.
        remainingMillis = countdownLength;
    }

    /**
     * 开始按钮计时
     */
    public void startCountdown() {
        initTimer();
        //恢复文本，并且开启计时
        setTextColor(ContextCompat.getColor(context, R.color.gray));
        // Shows the starting seconds at once; the first tick, scheduled at delay 0, shows the same
        // value before the first decrement.
        setText(remainingMillis / 1000 + secondsSuffix);
        setEnabled(false);
        // The 1000 ms period matches the 1000 subtracted per tick.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 设置秒数后缀
     *
     * @param afterText 秒数后缀
     */
    public void setAfterText(String afterText) {
        secondsSuffix = afterText;
    }

    /**
     * 设置默认倒计时前的文本
     *
     * @param beforeText 倒计时前的文本
     */
    public void setBeforeText(String beforeText) {
        // Used only on the next resetButton; the text shown now is unchanged.
        defaultText = beforeText;
    }

    /**
     * 设置倒计时时长
     *
     * @param length 时长，单位毫秒
     */
    public void setLength(long length) {
        // Sets both the live remaining time and the length restored after each run. Seconds use
        // integer division, so 2500 shows 2, then 1, then 0; the next decrement to -500 triggers
        // the reset.
        remainingMillis = length;
        countdownLength = length;
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initText();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initText();
    }
}
