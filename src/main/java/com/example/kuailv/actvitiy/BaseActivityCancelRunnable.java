/*
 * Runnable that cancels BaseActivity's current toast when run, and skips the call if no toast
 * exists.
 */
package com.example.kuailv.actvitiy;

class BaseActivityCancelRunnable implements Runnable {

  final BaseActivity parent;

  BaseActivityCancelRunnable(BaseActivity baseActivity) {
    parent = baseActivity;
  }

  @Override
  public void run() {
    if (parent.toast != null) {
      parent.toast.cancel();
    }
  }

}
