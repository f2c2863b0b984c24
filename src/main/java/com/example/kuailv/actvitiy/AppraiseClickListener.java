/*
 * Opens the appraisal screen for the tracked order, passing its id as the "id" extra, but only
 * when the order status is 5; other statuses ignore the click.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;

class AppraiseClickListener implements View.OnClickListener {

	final TrackActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.order.getStatus() == 5) {
			Intent intent = new Intent(activity, AppraiseActivity.class);
			intent.putExtra("id", activity.order.getId());
			activity.startActivity(intent);
		}
	}

	AppraiseClickListener(TrackActivity activity) {
		this.activity = activity;
	}
}
