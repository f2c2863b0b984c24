/*
 * Opens MainActivity and finishes the appraise screen, so pressing back from the main screen
 * doesn't return to it.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;

class AppraiseNavigateRunnable implements Runnable {
    final AppraiseActivity activity;

    AppraiseNavigateRunnable(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
