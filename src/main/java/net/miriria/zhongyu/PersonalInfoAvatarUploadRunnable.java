package net.miriria.zhongyu;

/**
 * @description: Uploads the updated avatar for Personal Information.
 */
class PersonalInfoAvatarUploadRunnable implements Runnable {
  /**
   * Holds the activity whose uploadAvatar does the work; the activity stays reachable until this
   * runnable is dropped.
   */
  final PersonalInformationActivity activity;

  PersonalInfoAvatarUploadRunnable(PersonalInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * Uploads off the main thread; the result comes back to the handler as code 0.
   */
  @Override
  public void run() { activity.uploadAvatar(); }
}
