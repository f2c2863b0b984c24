/*
 * Handles the result of resending a failed message over the normal send path. It updates the
 * listed message and its stored copy, or hands text messages to ServiceRetryCallback as a leave
 * message when no service is online.
 */
package com.belralio.mechatlibrary.chat;

import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.callback.MessageCallback;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.utils.DebugLog;

class RetryResendCallback implements MessageCallback {

    final ChatMsgAdapter.ResendClickListener resendListener;

	RetryResendCallback(ChatMsgAdapter.ResendClickListener resendClickListener) {
		this.resendListener = resendClickListener;
	}

    @Override
	public void onMessageSent(MCMessage message) {
		// Content and status come from the sent message and are copied onto the listed object, so
		// getView and the stored copy show the result.
		resendListener.message.setContent(message.getContent());
		resendListener.message.setStatus(message.getStatus());
		resendListener.adapter.messageDao.updateMessage(resendListener.message);
		resendListener.adapter.notifyDataSetChanged();
		DebugLog.info("ChatMsgAdapter", "resend msg suc");
	}

    @Override
	public void onMessageFailed(MCMessage message, String reason) {
		// When no agent is online, only text messages are sent again as a leave
		// message; other types get the failure mark.
		if ("no service online".equals(reason) && message.getContentType() == MCMessage.TYPE_TEXT) {
			MessageSender.getInstance().sendLeaveMessage(
					resendListener.message, new ServiceRetryCallback(this));
			return;
		}

		// Every other case is marked failed and persisted, so the failure icon shows again with a
		// resend listener.
		resendListener.message.setStatus("failure");
        resendListener.adapter.messageDao.updateMessage(resendListener.message);
        resendListener.adapter.notifyDataSetChanged();
        DebugLog.info("ChatMsgAdapter", "resend msg failed. reson = " + reason);
	}

}
