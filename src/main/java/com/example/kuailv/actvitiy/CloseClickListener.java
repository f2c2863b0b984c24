/*
 * Click handler that simply finishes the registration info screen.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ResisterInfoActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	CloseClickListener(ResisterInfoActivity activity) {
		this.activity = activity;
	}
}
