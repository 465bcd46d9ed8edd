/*
 * Routes the image source dialog of the competition screen: index 0 calls takePhoto, index 1 calls
 * pickImage, and other indices call neither. The dialog is then dismissed in every case.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

/**
 * @description: Handles camera/gallery choice dialog for Post Competition.
 */
class PostCompetitionChoiceListener implements DialogInterface.OnClickListener {

  final PostCompetitionActivity activity;

  PostCompetitionChoiceListener(PostCompetitionActivity activity) {
    this.activity = activity;
  }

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
