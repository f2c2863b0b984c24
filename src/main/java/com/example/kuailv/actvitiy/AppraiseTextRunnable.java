/*
 * Same dot cycling as on the appointment screen, but written into the appraise title view;
 * dotIndex wraps to 0 once it reaches dotFrames.length.
 */
package com.example.kuailv.actvitiy;

class AppraiseTextRunnable implements Runnable {
    final AppraiseTimerTask task;

    AppraiseTextRunnable(AppraiseTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.evaluateTitleView.setText(task.activity.dotFrames[task.activity.dotIndex]);
        task.activity.dotIndex++;
        if (task.activity.dotIndex >= task.activity.dotFrames.length) {
            task.activity.dotIndex = 0;
        }
    }
}
