/*
 * Handler that copies FingPwdActivity.verifyCode into the code input on every message, ignoring
 * the message itself. The field is read when the message is handled, on the Looper thread the
 * handler belongs to.
 */
package com.example.kuailv.actvitiy;

import android.os.Handler;
import android.os.Message;

class FingPwdHandler extends Handler {

  final FingPwdActivity parent;

  FingPwdHandler(FingPwdActivity fingPwdActivity) {
    parent = fingPwdActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    parent.codeInput.setText(parent.verifyCode);
  }

}
