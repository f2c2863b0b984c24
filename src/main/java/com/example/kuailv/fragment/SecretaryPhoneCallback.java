/*
 * Handles the secretary-phone reply. On code 0 it reads secretaryphone from the nested memberInfo
 * JSON string, stores it on the current user, then has MeFragment dial it.
 */
package com.example.kuailv.fragment;

import android.content.Context;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

class SecretaryPhoneCallback extends HttpTask.HttpCallback {
	final MeFragment fragment;

	SecretaryPhoneCallback(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Context context, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			// A nonzero code or malformed JSON dials nothing and leaves the stored phone
			// unchanged.
			if(obj.getInt("code")==0){
				String memberInfo = obj.getString("memberInfo");
				obj = new JSONObject(memberInfo);
				String phone = obj.getString("secretaryphone");
				KuaiLvApp.getUser().setSecretaryphone(phone);
				fragment.dialPhone(phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
