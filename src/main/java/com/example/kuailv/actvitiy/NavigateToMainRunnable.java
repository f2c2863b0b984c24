/*
 * Opens MainActivity and finishes the appointment screen, so pressing back from the main screen
 * doesn't return to it.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;

class NavigateToMainRunnable implements Runnable {
    final AppointemtActivity activity;

    NavigateToMainRunnable(AppointemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
