/*
 * Opens the district picker for the selected city, fetching its districts with parentid set to the
 * city's id unless they are already loaded for it.
 */
package com.example.kuailv.actvitiy;

import android.view.View;

import com.example.kuailv.http.HttpTask;

class CityClickListener implements View.OnClickListener {

	final AddAddressActivity activity;

	@Override
	public void onClick(View v) {
		// This is a reference comparison: the two match only after CityCallback has cached
		// districts for that same city object.
		if (activity.selectedProvince != activity.selectedCity) {
			new HttpTask(activity, new CityCallback(
					this)).execute(new String[] {
					"https://www.legal-app.example/api.php?op=address", "parentid",
					String.valueOf(activity.selectedCity.getId()) });
		} else {
			activity.showCityPicker(activity.districtList,
					activity.districtListener);
		}
	}

	CityClickListener(AddAddressActivity addressActivity) {
		activity = addressActivity;
	}
}
