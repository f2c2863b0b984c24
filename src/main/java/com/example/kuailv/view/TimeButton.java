package com.example.kuailv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

/**
 * A button that, once clicked, stays disabled and counts the seconds down, then shows its text
 * again. The click listener set on it runs first.
 */
public class TimeButton extends Button implements View.OnClickListener {

    long remainingMillis;
    /** Shown after the seconds while counting */
    String countdownSuffix;
    /** Shown before and after the countdown */
    String finishedText;
    final Handler handler = new CountdownHandler(this);
    private long length;
    private View.OnClickListener clickListener;
    private Timer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button is its own click listener. setOnClickListener is overridden below, so a
        // caller's listener runs inside onClick rather than replacing the countdown.
        super.setOnClickListener(this);
    }

    public TimeButton setTextAfter(String text) {
        countdownSuffix = text;
        return this;
    }

    public TimeButton setTextBefore(String text) {
        finishedText = text;
        setText(text);
        return this;
    }

    /**
     * @param millis the countdown length in milliseconds
     */
    public TimeButton setLength(long millis) {
        length = millis;
        return this;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Disabled first, so a second click cannot start a second timer.
        setEnabled(false);
        // Each click restarts the count from the full length, e.g. 60000 ms for 60 seconds.
        remainingMillis = length;
        timer = new Timer();
        // First tick at once, then every 1000 ms, on the Timer's own thread rather than the main
        // thread.
        timer.schedule(new CountdownTask(this), 0, 1000);
    }

    /**
     * Stops the countdown.
     */
    public void clearTimer() {
        // Does nothing when no countdown runs. Cancelling stops the ticks but does not enable the
        // button again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
