/*
 * Handles the district list for the chosen city: parses lists into activity.districtList, opens
 * the picker with districtListener, then records selectedCity in selectedProvince.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class CityCallback extends HttpTask.HttpCallback {

	final CityClickListener listener;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String json = obj.getString("lists");
			listener.activity.districtList = listener.activity
					.parseDistrictList(json);
			listener.activity.showCityPicker(listener.activity.districtList,
					listener.activity.districtListener);
			// This marks the districts as loaded for selectedCity, so CityClickListener reopens
			// the cached list instead of fetching again while the city is unchanged.
			listener.activity.selectedProvince = listener.activity.selectedCity;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	CityCallback(CityClickListener cityClickListener) {
		listener = cityClickListener;
	}
}
