/*
 * Sends a dialog choice to the talk activity: 0 launches the camera and 1 picks a gallery image.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class TalkChoiceDialogListener
  implements DialogInterface.OnClickListener
{
  final TalkActivity activity;

  TalkChoiceDialogListener(TalkActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0:
      this.activity.launchCamera();
      break;
    case 1:
      this.activity.pickImageFromGallery();
      break;
    }

    // Runs for every index, so any choice closes the dialog.
    dialog.dismiss();
  }
}
