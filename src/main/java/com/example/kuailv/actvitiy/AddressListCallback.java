/*
 * Turns the address list reply into AddressBean objects and binds them to the manager screen's
 * list. On retCode 0 it parses the lists array and installs a fresh pick listener holding the new
 * items. It then creates the adapter on first load or swaps its items on later loads. Other codes
 * or bad JSON leave the list unchanged.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.adapter.AddressAdapter;
import com.example.kuailv.bean.AddressBean;
import com.example.kuailv.http.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallback extends HttpTask.HttpCallback {

	final AddressManagerActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("retCode") == 0) {
				List<AddressBean> addresses = parseAddresses(obj
						.getJSONArray("lists"));

				// The click listener is replaced on each reply so that clicks index into the list
				// just parsed, the same list the adapter shows.
				activity.addressList
						.setOnItemClickListener(new AddressPickListener(this,
								addresses));
				if (activity.addressAdapter == null) {
					activity.addressAdapter = new AddressAdapter(activity,
							addresses, new AddressItemCallback(this));
					activity.addressList.setAdapter(activity.addressAdapter);
				} else {
					activity.addressAdapter.replaceItems(addresses);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private List<AddressBean> parseAddresses(JSONArray jsonArray) {
		List<AddressBean> list = new ArrayList<AddressBean>();
		// An entry missing a field is printed and skipped rather than ending the loop, so the
		// result can be shorter than the array.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				int id = obj.getInt("id");
				String address = obj.getString("address");
				String addressDetail = obj.getString("addressdetail");
				int defaultInt = obj.getInt("status");
				AddressBean bean = new AddressBean();
				bean.setId(id);
				bean.setAddr(address);
				bean.setAddrDetail(addressDetail);
				// Only a status of 1 marks the default address; any other value, such as 0 or 2,
				// is non-default.
				bean.setDefault(defaultInt == 1);
				list.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	AddressListCallback(AddressManagerActivity addressManagerActivity) {
		activity = addressManagerActivity;
	}
}
