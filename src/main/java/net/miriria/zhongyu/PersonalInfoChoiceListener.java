/*
 * Dispatches the avatar source dialog: item 0 starts the activity's photo capture, item 1 opens
 * its image picker, and any other index does nothing. The dialog is dismissed in every case.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

/**
 * @description: Handles the avatar picker selection dialog for Personal Information.
 */
class PersonalInfoChoiceListener implements DialogInterface.OnClickListener {

  final PersonalInformationActivity activity;

  PersonalInfoChoiceListener(PersonalInformationActivity activity) { this.activity = activity; }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        activity.takePhoto();
        break;
      case 1:
        activity.pickImage();
        break;
    }
    dialog.dismiss();
  }
}
