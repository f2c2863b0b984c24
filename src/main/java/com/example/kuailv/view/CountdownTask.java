/*
 * On each timer run, logs the remaining seconds and posts an empty message to the button's
 * handler, which updates the label on its own thread.
 */
package com.example.kuailv.view;

import android.util.Log;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
    CountdownTask(TimeButton timeButton)
    {
        button = timeButton;
    }

    @Override
    public void run()
    {
        Log.e("yung", String.valueOf(button.remainingMillis / 1000L));
        button.handler.sendEmptyMessage(1);
    }

    final TimeButton button;
}
