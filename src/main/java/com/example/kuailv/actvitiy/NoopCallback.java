/*
 * HTTP callback whose onResponse does nothing, so a request sent with it has no visible result.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

class NoopCallback extends HttpTask.HttpCallback {

	final AddAddressActivity activity;

	@Override
	public void onResponse(Context context, String response) {
	}

	NoopCallback(AddAddressActivity addressActivity) {
		activity = addressActivity;
	}
}
