/*
 * Advances TimeButton's countdown by one second per message and ends it once the count drops below
 * zero.
 */
package com.example.kuailv.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
    CountdownHandler(TimeButton timeButton)
    {
        button = timeButton;
    }

    @Override
    public void handleMessage(Message message)
    {
        button.setText(button.remainingMillis / 1000L + button.countdownSuffix);
        button.remainingMillis = button.remainingMillis - 1000L;
        // Starting from 3000, ticks show 3, 2 and 1; on the fourth tick the 0 is replaced at once
        // by finishedText, because the count is then -1000.
        if(button.remainingMillis < 0L)
        {
            button.setEnabled(true);
            button.setText(button.finishedText);
            button.clearTimer();
        }
    }

    final TimeButton button;
}
