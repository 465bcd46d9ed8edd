package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Handles confirmation for the WeChat prepayment error dialog.
 */
class PayDialogCallback implements SingleButtonCallback {
  final PrepayAsyncTask task;

  PayDialogCallback(PrepayAsyncTask task) { this.task = task; }

  /**
   * Reaches the activity through the task, so confirming the error dialog ends PayActivity.
   */
  @Override public void onConfirm() { task.activity.finish(); }
}
