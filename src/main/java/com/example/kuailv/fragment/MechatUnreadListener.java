package com.example.kuailv.fragment;

import com.example.kuailv.KuaiLvApp;

/**
 * Hides the unread badge and resets its text to zero once the chat library reports back, whatever
 * success says.
 */
class MechatUnreadListener implements com.belralio.mechatlibrary.c.i {
	final MechatLoginListener listener;

	MechatUnreadListener(MechatLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(boolean success, com.belralio.mechatlibrary.b.i info) {
		// The status view can be absent, so it is checked before use.
		if(KuaiLvApp.getStatusView() != null){
			KuaiLvApp.getStatusView().setVisibility(KuaiLvApp.getStatusView().INVISIBLE);
			KuaiLvApp.getStatusView().setText(0 + "");
		}
		
	}

	@Override
	public void a(String message) {

	}

}
