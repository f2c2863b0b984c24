package com.example.kuailv.actvitiy;

import android.os.Handler;
import android.os.Message;

/**
 * Copies activity.phone into the code field on the handler's thread.
 */
class StatusHandler extends Handler {

	final RegisterActivity activity;

	@Override
	public void handleMessage(Message msg) {
		activity.codeEdit.setText(activity.phone);
	}

	StatusHandler(RegisterActivity activity) {
		this.activity = activity;
	}
}
