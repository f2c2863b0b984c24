/*
 * Ends the fallback chain that starts at ResendClickListener and passes through
 * RetryResendCallback, reaching the listed message through its parent's resend listener.
 */
package com.belralio.mechatlibrary.chat;

import com.belralio.mechatlibrary.callback.SendCallback;
import com.belralio.mechatlibrary.model.MCMessage;

/*
 * callback for resending a message as a leave message when no service is online.
 */
class ServiceRetryCallback implements SendCallback {

	final RetryResendCallback parent;

	ServiceRetryCallback(RetryResendCallback retryResendCallback) {
		this.parent = retryResendCallback;
	}

    @Override
	public void onSuccess(MCMessage message) {
		// Success marks the message arrived and saves it; failure only marks it failed and
		// redraws, without touching MessageDao.
		parent.resendListener.message.setStatus("arrived");
		parent.resendListener.adapter.messageDao.saveMessage(parent.resendListener.message);
		parent.resendListener.adapter.notifyDataSetChanged();
	}

    @Override
	public void onFailure(MCMessage message, String error) {
		parent.resendListener.message.setStatus("failure");
		parent.resendListener.adapter.notifyDataSetChanged();
	}

}
