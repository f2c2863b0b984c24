package com.example.kuailv.actvitiy;

import android.content.Intent;

class DelayedLoginNavigator implements Runnable {

  final FingPwdResetCallback parent;

  DelayedLoginNavigator(FingPwdResetCallback fingPwdResetCallback) {
    parent = fingPwdResetCallback;
  }

  @Override
  public void run() {
    Intent intent = new Intent(parent.parent, LoginActivity.class);
    parent.parent.startActivity(intent);
    parent.parent.finish();
  }

}
