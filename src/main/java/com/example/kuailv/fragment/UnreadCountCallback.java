/*
 * Handles the unread-count reply without reading its content, hiding the shared status badge and
 * resetting its count to 0.
 */
package com.example.kuailv.fragment;

import android.content.Context;
import android.view.View;

import com.example.kuailv.KuaiLvApp;
import com.example.kuailv.http.HttpTask;

class UnreadCountCallback extends HttpTask.HttpCallback {
	final MeFragment fragment;

	UnreadCountCallback(MeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Context context, String content) {
			/**本地消息数目*/
			KuaiLvApp.getStatusView().setVisibility(View.INVISIBLE);
			KuaiLvApp.getStatusView().setText(0 + "");
	}

}
