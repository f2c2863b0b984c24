/*
 * When code is 0, fills the personal-info screen from the reply's memberInfo object. It puts
 * placeholder text in place of a blank address, a missing companyMember, a secretaryid of 0 or
 * less, and a blank email.
 */
package com.example.kuailv.actvitiy;

import android.content.Context;

import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class PersonInfoCallback extends HttpTask.HttpCallback {

	final PersonActivity activity;

	@Override
	public void onResponse(Context context, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getInt("code") == 0) {
				String member = obj.getString("memberInfo");
				// memberInfo is read as text and parsed again, which works whether the server
				// sends it as a nested object or as a JSON string.
				obj = new JSONObject(member);
				String userName = obj.getString("username");
				activity.userNameView.setText(userName);
				String phone = obj.getString("mobile");
				activity.modelView.setText(phone);
				String address = obj.getString("address");
				if (address != null && !"".equals(address.trim())) {
					activity.addressView.setText(address);
				} else {
					activity.addressView.setText("暂未填写公司地址");
				}
				// Only companyMember has its own try, so its absence shows the non-member text;
				// any other missing field ends the fill at the outer catch.
				try {
					String vipStatus = obj.getString("companyMember");
					activity.vipStatusView.setText(vipStatus);
				} catch (JSONException e) {
					activity.vipStatusView.setText("非会员");
				}
				if (obj.getInt("secretaryid") > 0) {
					String secrertary = obj.getString("secretaryname");
					activity.amountView.setText(secrertary);
				} else {
					activity.amountView.setText("无");
				}
				String email = obj.getString("email");
				if (email != null && !"".equals(email.trim())) {
					activity.emailView.setText(email);
				} else {
					activity.emailView.setText("暂未绑定");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	PersonInfoCallback(PersonActivity activity) {
		this.activity = activity;
	}
}
