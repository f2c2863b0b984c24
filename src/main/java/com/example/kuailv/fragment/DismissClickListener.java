/*
 * Dialog button handler that closes the dialog without logging out, so the fragment's views stay
 * as they are.
 */
package com.example.kuailv.fragment;

import android.content.DialogInterface;

/**
 * 取消退出事件
 * 
 *
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final MeFragment fragment;

	DismissClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
