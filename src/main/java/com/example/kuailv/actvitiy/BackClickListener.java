/*
 * Closes the appointment screen on tap, which returns to the activity below it in the back stack.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AppointemtActivity activity;

    BackClickListener(AppointemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
