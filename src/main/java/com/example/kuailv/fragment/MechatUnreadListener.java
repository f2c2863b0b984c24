/*
 * Connection result receiver created each time the chat screen resumes. On any result, success or
 * failure, it hides the shared status badge and resets its count to 0.
 */
package com.example.kuailv.fragment;

import android.view.View;

import com.belralio.mechatlibrary.callback.ConnectionCallback;
import com.belralio.mechatlibrary.model.UserInfo;
import com.example.kuailv.KuaiLvApp;

class MechatUnreadListener implements ConnectionCallback {
	final MechatLoginListener listener;

	MechatUnreadListener(MechatLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean success, UserInfo info) {
		// The check skips the reset when KuaiLvApp has no status view.
		if(KuaiLvApp.getStatusView() != null){
			KuaiLvApp.getStatusView().setVisibility(View.INVISIBLE);
			KuaiLvApp.getStatusView().setText(0 + "");
		}
		
	}

	@Override
	public void onError(String message) {

	}

}
