package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

/**
 * @description: Callback for avatar upload error dialogs.
 */
class PersonalInfoErrorCallback implements SingleButtonCallback {
  final PersonalInfoHandler handler;

  PersonalInfoErrorCallback(PersonalInfoHandler handler) { this.handler = handler; }

  /**
   * Confirming the upload error dialog does nothing; the screen stays as it was.
   */
  @Override public void onConfirm() {}
}
