/*
 * Title bar for the track screen whose back button finishes it, reporting RESULT_FIRST_USER only
 * when activity.updated is set.
 */
package com.example.kuailv.actvitiy;

import android.app.Activity;

import com.example.kuailv.view.TitleBar;

class TrackBackDialog extends TitleBar {

	final TrackActivity activity;

	@Override
	public void onBackClicked() {
		if (activity.updated) {
			activity.setResult(Activity.RESULT_FIRST_USER);
		}
		activity.finish();
	}

	TrackBackDialog(TrackActivity trackActivity, Activity activity) {
		super(activity);
		this.activity = trackActivity;
	}
}
