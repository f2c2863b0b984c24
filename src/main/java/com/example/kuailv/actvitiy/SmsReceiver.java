/*
 * Reads incoming SMS messages and pushes a verification code into the registration screen. For
 * each PDU it first posts the sender and body. If the sender is non-empty and extractCode finds a
 * code, it then replaces verifyCode with just the code and posts again; StatusHandler copies
 * verifyCode into the code field.
 */
package com.example.kuailv.actvitiy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;

class SmsReceiver extends BroadcastReceiver {

	final RegisterActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for (Object pdu : pdus) {
			byte[] pdusmessage = (byte[]) pdu;
			SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
			String message = sms.getMessageBody();
			String sender = sms.getOriginatingAddress();
			// 以时间戳，格式化输出
			Time timeStamp = new Time();
			timeStamp.set(sms.getTimestampMillis());
			timeStamp.format3339(true);
			// StatusHandler reads verifyCode when it handles message 1, not when the message is
			// posted, so the field shows whatever value is current at that moment.
			activity.verifyCode = sender + "   " + message;
			activity.handler.sendEmptyMessage(1);
			if (!TextUtils.isEmpty(sender)) {
				String code = activity.extractCode(message);
				if (!TextUtils.isEmpty(code)) {
					activity.verifyCode = code;
					activity.handler.sendEmptyMessage(1);
				}
			}
		}
	}

	SmsReceiver(RegisterActivity activity) {
		this.activity = activity;
	}
}
