package com.example.kuailv.actvitiy;

import android.content.Context;
import android.view.View;

import com.example.kuailv.adapter.OrderAdapter;
import com.example.kuailv.bean.OrderBean;
import com.example.kuailv.http.HttpTask;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order list response and shows it, or empties the list and shows the empty view when
 * the list is empty. A code other than 0 or bad JSON changes nothing on screen.
 */
class OrderListCallback extends HttpTask.HttpCallback {

	final OrderActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("code") == 0) {
				String json = obj.getString("lists");
				Gson gson = new Gson();
				// The TypeToken subclass OrderListType keeps the generic List<OrderBean> type so Gson
				// builds the right element type.
				List<OrderBean> orders = gson.fromJson(json,
						new OrderListType(this).getType());
				if (orders != null && orders.size() > 0) {
					// The adapter is made once on the first non-empty load; later loads replace
					// its items in place.
					if (activity.orderAdapter == null) {
						activity.orderAdapter = new OrderAdapter(activity,
								orders);
						activity.listView.setAdapter(activity.orderAdapter);
					} else {
						activity.orderAdapter.replaceItems(orders);
					}
					activity.noListView.setVisibility(View.INVISIBLE);
				} else {
					// the rows of the tab shown before go too
					if (activity.orderAdapter != null) {
						activity.orderAdapter.replaceItems(orders);
					}
					activity.noListView.setVisibility(View.VISIBLE);
				}
				activity.stopLoading();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	OrderListCallback(OrderActivity activity) {
		this.activity = activity;
	}
}
