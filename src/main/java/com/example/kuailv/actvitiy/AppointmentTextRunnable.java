/*
 * Shows the current dots frame in the activity's loading view, then advances the shared index,
 * wrapping it to 0; with three frames it shows 0, 1, 2, 0, …
 */
package com.example.kuailv.actvitiy;

class AppointmentTextRunnable implements Runnable {
    final AppointmentTimerTask task;

    AppointmentTextRunnable(AppointmentTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingDotsView.setText(task.activity.dotFrames[task.activity.dotIndex]);
        task.activity.dotIndex++;
        if (task.activity.dotIndex >= task.activity.dotFrames.length) {
            task.activity.dotIndex = 0;
        }
    }
}
