/*
 * Dialog button handler that logs out. It closes the dialog, clears the stored user through
 * KuaiLvApp, then resets MeFragment's phone, secretary, message and exit views to their logged-out
 * state.
 */
package com.example.kuailv.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.example.kuailv.KuaiLvApp;

/**
 * 退出登录事件
 * 
 *
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
	final MeFragment fragment;

	LogoutClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		KuaiLvApp.clearUser();
		fragment.phoneText.setText("请您先登录");
		fragment.secretaryView.setVisibility(View.GONE);
		fragment.messageText.setText("");
		fragment.exitView.setVisibility(View.INVISIBLE);
	}

}
