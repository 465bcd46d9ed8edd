package net.miriria.zhongyu;

/**
 * @description: Reloads member info after uploading avatar.
 */
class PersonalInfoReloadRunnable implements Runnable {
  final PersonalInfoHandler handler;

  PersonalInfoReloadRunnable(PersonalInfoHandler handler) { this.handler = handler; }

  /**
   * Loads member info on this background thread; the handler gets the result as code 1.
   */
  @Override public void run() { handler.activity.loadMemberInfo(); }
}
