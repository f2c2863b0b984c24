/*
 * Fills KuaiLvFragment's content list with VIP cards. On code 0, Gson turns the lists field into
 * VipCardBean objects, which are shown through an expandable adapter. The membershipLoaded flag is
 * then set, while parse errors are only logged.
 */
package com.example.kuailv.fragment;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.kuailv.adapter.KlCoreExpandableAdapter;
import com.example.kuailv.bean.VipCardBean;
import com.example.kuailv.http.HttpTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class VipCardCallback extends HttpTask.HttpCallback {
	final KuaiLvFragment fragment;

	VipCardCallback(KuaiLvFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Context context, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			if(obj.getInt("code")==0){
				String listJson = obj.getString("lists");
				// The TypeToken subclass keeps the generic List<VipCardBean> type past erasure, so
				// Gson builds beans instead of maps.
				Type type = new VipCardListType(this).getType();
				Gson gson = new Gson();
				List<VipCardBean> vipCards = gson.fromJson(listJson, type);
				fragment.contentList.setAdapter(new KlCoreExpandableAdapter(fragment.getActivity(),vipCards));
				// Set only after the adapter is in place, so a failed parse leaves the flag as it
				// was.
				fragment.membershipLoaded = true;
			}
		} catch (JSONException | JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

}
