/*
 * Runs three seconds after a successful password change: it opens the login screen and finishes
 * the password screen.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;

class LoginRedirectTask implements Runnable {

	final UpdatePasswordCallback callback;

	@Override
	public void run() {
		Intent intent = new Intent(
				callback.activity, LoginActivity.class);
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}

	LoginRedirectTask(UpdatePasswordCallback updatePasswordCallback) {
		callback = updatePasswordCallback;
	}
}
