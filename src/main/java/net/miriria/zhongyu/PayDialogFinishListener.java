/*
 * Closes the payment activity when any button of the dialog it is attached to is clicked,
 * whichever button that was.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

/**
 * @description: After dialog confirmation, finish PayActivity.
 */
class PayDialogFinishListener implements DialogInterface.OnClickListener {

  final PayActivity activity;

  PayDialogFinishListener(PayActivity activity) { this.activity = activity; }

  @Override
  public void onClick(DialogInterface dialog, int which) { activity.finish(); }
}
