/*
 * When code is 0, fills the order-tracking screen from the reply's info object, keeping the raw
 * reply in orderJson and the order id in cancelStatus for cancel requests. The secretary and
 * lawyer blocks are shown only when their ids are nonzero. Any other code shows a failure toast.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class TrackInfoCallback extends HttpTask.HttpCallback {

	final TrackActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("code") == 0) {
				// The whole reply is kept before any field is read, so orderJson is set even if
				// parsing fails partway.
				activity.orderJson = response;
				obj = obj.getJSONObject("info");
				activity.cancelStatus = obj.getInt("id");
				String orderNum = obj.getString("ordernum");
				activity.idView.setText(orderNum);
				long addTime = obj.getLong("addtime");
				// addtime is in seconds; multiplying by 1000 gives the milliseconds the date
				// format expects, so 1 becomes 1000.
				activity.orderTimeView.setText(activity.dateFormat.format(Long
						.valueOf(addTime * 1000)));
				String status = obj.getString("statusname");
				activity.statusView.setText(status);
				String name = obj.getString("name");
				activity.usernameView.setText(name);
				String phone = obj.getString("phone");
				activity.phoneView.setText(phone);
				// A missing secretary or lawyer field throws and ends the fill, leaving later
				// views such as the visit time unset.
				if (obj.getInt("secretaryid") != 0) {
					name = obj.getString("secretaryname");
					activity.nameView.setText(name);
					phone = obj.getString("secretaryphone");
					activity.telView.setText(phone);
					activity.secretaryLayout.setVisibility(View.VISIBLE);
				} else {
					activity.secretaryLayout.setVisibility(View.GONE);
				}
				if (obj.getInt("lawyersid") != 0) {
					name = obj.getString("lawyername");
					activity.lawyerView.setText(name);
					phone = obj.getString("lawyphone");
					activity.lawyerTelView.setText(phone);
					activity.lawyersLayout.setVisibility(View.VISIBLE);
				} else {
					activity.lawyersLayout.setVisibility(View.GONE);
				}
				long visitTime = obj.getLong("visittime");
				activity.timeView.setText(activity.dateFormat.format(Long
						.valueOf(visitTime * 1000)));
				String address = obj.getString("companyaddress");
				activity.addressView.setText(address);
				String typeName = obj.getString("legalservicename");
				activity.typeView.setText(typeName);
			} else {
				Toast.makeText(activity, "跟踪订单失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	TrackInfoCallback(TrackActivity activity) {
		this.activity = activity;
	}
}
