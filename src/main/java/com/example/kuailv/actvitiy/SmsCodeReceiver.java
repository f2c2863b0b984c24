/*
 * Receives SMS broadcasts for FingPwdActivity and feeds their text to its code input through the
 * activity's handler. Each PDU is decoded, and verifyCode is first set to the sender and body. It
 * is then replaced by the code extractCode finds in the body, but only when a sender is present
 * and extraction returns text.
 */
package com.example.kuailv.actvitiy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;

class SmsCodeReceiver extends BroadcastReceiver {

  final FingPwdActivity parent;

  SmsCodeReceiver(FingPwdActivity fingPwdActivity) {
    parent = fingPwdActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // 获取短信对象
    Object[] pdus = (Object[]) intent.getExtras().get("pdus");

    // 逐条处理短信
    for (Object p : pdus) {
      // Each PDU must be a byte array; createFromPdu builds one message from it.
      byte[] pdu = (byte[]) p;
      // 生成短信对象
      SmsMessage message = SmsMessage.createFromPdu(pdu);
      // 获取短信内容
      String content = message.getMessageBody();
      // 获取发件人
      String sender = message.getOriginatingAddress();
      // 获取发件时间
      Time time = new Time();
      time.set(message.getTimestampMillis());
      time.format3339(true);
      parent.verifyCode = sender + "   " + content;
      parent.handler.sendEmptyMessage(1);
      // TextUtils.isEmpty is true for null or "", so a message without a sender keeps the
      // sender-and-body text.
      if (!TextUtils.isEmpty(sender)) {
        String code = parent.extractCode(content);
        if (!TextUtils.isEmpty(code)) {
          parent.verifyCode = code;
          // 将消息发送到Handler
          parent.handler.sendEmptyMessage(1);
        }
      }
    }
  }
}
