/*
 * Dialog button handler that cancels the tracked order, passing activity.cancelStatus, which
 * TrackInfoCallback fills from the order's id field.
 */
package com.example.kuailv.actvitiy;

import android.content.DialogInterface;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {

	final TrackActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrder(activity.cancelStatus);
	}

	CancelOrderConfirmListener(TrackActivity activity) {
		this.activity = activity;
	}
}
