package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Empty confirm callback for a BirdlandclubActivity dialog.
 */
class BirdlandclubInvalidMobileCallback implements SingleButtonCallback {
  final BirdlandclubActivity activity;

  /**
   * Holding the activity keeps it reachable while the dialog keeps this callback.
   */
  BirdlandclubInvalidMobileCallback(BirdlandclubActivity activity) { this.activity = activity; }

  /**
   * Confirming the dialog does nothing.
   */
  @Override
  public void onConfirm() {}
}
