/*
 * Runnable that shows a toast from a string resource id through BaseActivity.showToastRes, so the
 * call can be posted and run later.
 */
package com.example.kuailv.actvitiy;

class BaseActivityIntRunnable implements Runnable {

  final BaseActivity parent;
  private final int stringResID;

  BaseActivityIntRunnable(BaseActivity baseActivity, int stringResID) {
    parent = baseActivity;
    this.stringResID = stringResID;
  }

  @Override
  public void run() {
    parent.showToastRes(stringResID);
  }

}
