/*
 * Timer tick that posts the title-dots update to the UI thread, since TimerTask.run executes on
 * the Timer's background thread.
 */
package com.example.kuailv.actvitiy;

import java.util.TimerTask;

class AppraiseTimerTask extends TimerTask {
    final AppraiseActivity activity;

    AppraiseTimerTask(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AppraiseTextRunnable(this));
    }
}
