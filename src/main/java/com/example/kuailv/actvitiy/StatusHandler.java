package com.example.kuailv.actvitiy;

import android.os.Handler;
import android.os.Message;

/**
 * Copies activity.verifyCode into the code field on the handler's thread.
 */
class StatusHandler extends Handler {

	final RegisterActivity activity;

	@Override
	public void handleMessage(Message msg) {
		activity.codeEdit.setText(activity.verifyCode);
	}

	StatusHandler(RegisterActivity activity) {
		this.activity = activity;
	}
}
