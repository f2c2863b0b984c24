/*
 * Runnable that shows a toast with the given text through BaseActivity.showToast, so the call can
 * be posted and run later.
 */
package com.example.kuailv.actvitiy;

class BaseActivityStringRunnable implements Runnable {

  final BaseActivity parent;
  private final String toastString;

  BaseActivityStringRunnable(BaseActivity baseActivity, String toastString) {
    parent = baseActivity;
    this.toastString = toastString;
  }

  @Override
  public void run() {
    parent.showToast(toastString);
  }

}
