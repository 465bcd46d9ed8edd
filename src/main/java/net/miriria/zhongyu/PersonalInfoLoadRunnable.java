package net.miriria.zhongyu;

/**
 * @description: Loads member info for the Personal Information screen off the main thread.
 */
class PersonalInfoLoadRunnable implements Runnable {
  final PersonalInformationActivity activity;

  PersonalInfoLoadRunnable(PersonalInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * Runs the network load off the main thread; the handler gets the result as code 1.
   */
  @Override
  public void run() { activity.loadMemberInfo(); }
}
