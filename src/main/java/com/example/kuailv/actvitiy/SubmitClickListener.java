/*
 * Forwards the submit button tap to the activity's submitOrder; the listener keeps no state
 * besides the activity reference.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AppointemtActivity activity;

    SubmitClickListener(AppointemtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
