/*
 * Opens the province picker, fetching the top-level list with parentid 0 on first use and showing
 * the cached cityList on later clicks.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

import com.example.kuailv.http.HttpTask;

class ProvinceClickListener implements View.OnClickListener {

	final AddAddressActivity activity;

	@Override
	public void onClick(View v) {
		// cityList stays null until ProvinceCallback parses a reply, so a failed fetch is tried
		// again on the next click.
		if (activity.cityList == null) {
			new HttpTask(activity, new ProvinceCallback(
					this)).execute(new String[] {
					"https://www.legal-app.example/api.php?op=address", "parentid", "0" });
		} else {
			activity.showCityPicker(activity.cityList, activity.provinceListener);
		}
	}

	ProvinceClickListener(AddAddressActivity addressActivity) {
		activity = addressActivity;
	}
}
