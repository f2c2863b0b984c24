/*
 * Runnable that FingPwdResetCallback posts after a successful reset. It opens LoginActivity and
 * finishes the reset screen, so pressing back does not return to it.
 */
package com.example.kuailv.actvitiy;

import android.content.Intent;

class DelayedLoginNavigator implements Runnable {

  final FingPwdResetCallback callback;

  DelayedLoginNavigator(FingPwdResetCallback fingPwdResetCallback) {
    callback = fingPwdResetCallback;
  }

  @Override
  public void run() {
    Intent intent = new Intent(callback.parent, LoginActivity.class);
    callback.parent.startActivity(intent);
    callback.parent.finish();
  }

}
