/*
 * Forwards the submit button tap straight to the activity's submitComment; the listener keeps no
 * state beyond the activity reference.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class AppraiseSubmitClickListener implements View.OnClickListener {
    final AppraiseActivity activity;

    AppraiseSubmitClickListener(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComment();
    }
}
