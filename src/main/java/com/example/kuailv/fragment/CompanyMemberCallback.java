/*
 * Handles the member-info reply for MeFragment. On code 0 it parses the memberInfo string as a
 * second JSON object and shows its companyMember value in the message text.
 */
package com.example.kuailv.fragment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.kuailv.http.HttpTask;

class CompanyMemberCallback extends HttpTask.HttpCallback {
	final MeFragment fragment;

	CompanyMemberCallback(MeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Context context, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			// A nonzero code, or malformed JSON that is only logged, leaves the message text
			// unchanged.
			if(obj.getInt("code")==0){
				String memberInfo = obj.getString("memberInfo");
				obj = new JSONObject(memberInfo);
				String companyMember = obj.getString("companyMember");
				fragment.messageText.setText(companyMember);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
