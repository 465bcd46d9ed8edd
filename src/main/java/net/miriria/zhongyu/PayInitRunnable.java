package net.miriria.zhongyu;

/**
 * @description: Runnable that triggers PayActivity's order request.
 */
class PayInitRunnable implements Runnable {
  /**
   * Holds the activity so the order request can be started from a posted or threaded run.
   */
  final PayActivity activity;

  PayInitRunnable(PayActivity activity) { this.activity = activity; }

  @Override
  public void run() { activity.requestOrderId(); }
}
