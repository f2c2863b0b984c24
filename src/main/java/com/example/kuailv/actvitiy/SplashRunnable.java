package com.example.kuailv.actvitiy;

/**
 * Moves the splash screen on when posted.
 */
class SplashRunnable implements Runnable {

	final SplashActivity activity;

	@Override
	public void run() {
		// not once the user has left the splash with back
		if (!activity.isFinishing()) {
			activity.goNext();
		}
	}

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}
}
