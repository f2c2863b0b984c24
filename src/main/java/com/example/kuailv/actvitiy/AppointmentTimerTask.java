/*
 * Timer tick that hands the dots update to the UI thread, because TimerTask runs on the Timer's
 * own background thread.
 */
package com.example.kuailv.actvitiy;

import java.util.TimerTask;

class AppointmentTimerTask extends TimerTask {
    final AppointemtActivity activity;

    AppointmentTimerTask(AppointemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AppointmentTextRunnable(this));
    }
}
