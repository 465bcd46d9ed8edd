package net.miriria.zhongyu;

/**
 * @description: Uploads the updated avatar for Personal Information.
 */
class PersonalInfoRefreshRunnable implements Runnable {
  final PersonalInformationActivity activity;

  PersonalInfoRefreshRunnable(PersonalInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * Uploads off the main thread; the result comes back to the handler as code 0.
   */
  @Override
  public void run() { activity.uploadAvatar(); }
}
