/*
 * Handles the result of resending a failed message as a leave message, the path
 * ResendClickListener takes when the conversation is not online.
 */
package com.belralio.mechatlibrary.chat;

import com.belralio.mechatlibrary.callback.SendCallback;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.utils.DebugLog;

class ResendCallback implements SendCallback {

	final ChatMsgAdapter.ResendClickListener resendListener;

	ResendCallback(ChatMsgAdapter.ResendClickListener resendListener) {
		this.resendListener = resendListener;
	}

    @Override
	public void onSuccess(MCMessage message) {
		// Works on the listener's message, the one the list shows, rather than the argument;
		// success also saves it through MessageDao.
		resendListener.message.setStatus("arrived");
		resendListener.adapter.messageDao.saveMessage(resendListener.message);
		resendListener.adapter.notifyDataSetChanged();
		DebugLog.info("ChatMsgAdapter", "resend MCLeaveMessage suc");
	}

    @Override
	public void onFailure(MCMessage message, String error) {
		// Failure only marks and redraws; the status is not written to MessageDao.
		resendListener.message.setStatus("failure");
		resendListener.adapter.notifyDataSetChanged();
	}
}
