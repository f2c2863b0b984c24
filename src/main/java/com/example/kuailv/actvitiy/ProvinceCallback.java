/*
 * Handles the province-level address reply: parses lists into activity.cityList and opens the
 * picker with provinceListener. A reply without lists is only printed, and no picker appears.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class ProvinceCallback extends HttpTask.HttpCallback {

	final ProvinceClickListener listener;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String json = obj.getString("lists");
			// Setting cityList is what makes ProvinceClickListener reuse the list instead of
			// fetching it again.
			listener.activity.cityList = listener.activity.parseCityList(json);
			listener.activity.showCityPicker(listener.activity.cityList,
					listener.activity.provinceListener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ProvinceCallback(ProvinceClickListener provinceClickListener) {
		listener = provinceClickListener;
	}
}
