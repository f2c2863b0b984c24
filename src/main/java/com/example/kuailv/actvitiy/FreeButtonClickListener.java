package com.example.kuailv.actvitiy;

import android.content.Intent;
import android.view.View;

import com.example.kuailv.KuaiLvApp;

/**
 * The free booking button: logged-out users log in first, the others open the booking form.
 */
class FreeButtonClickListener implements View.OnClickListener {

	final FaWuInfoActivity activity;

	FreeButtonClickListener(FaWuInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null user means logged out. The login screen opens instead of the booking form, and
		// this listener never opens the form afterwards.
		if (KuaiLvApp.getUser() == null) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.startActivity(new Intent(activity, DetailActivity.class));
		}
	}
}
