package com.example.kuailv.actvitiy;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the activities that show their messages in one reused toast.
 */
public class BaseActivity extends Activity {

	Toast toast;

	/**
	 * Shows the text in the toast, replacing the text it shows now.
	 */
	protected void showToast(String text) {
		// One toast is kept so that a new message replaces the one on screen rather than queueing
		// behind it.
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	protected void showToastRes(int resId) {
		showToast(getString(resId));
	}
}
