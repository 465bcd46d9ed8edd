/*
 * Sends the chosen item of a two-item dialog to the activity, then closes the dialog.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class BirdlandclubActionDialogListener
  implements DialogInterface.OnClickListener
{
  final BirdlandclubActivity activity;

  BirdlandclubActionDialogListener(BirdlandclubActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Index 0 takes a photo and index 1 picks a local image; any other index only closes the
    // dialog.
    switch (which)
    {
    case 0:
      this.activity.takePhoto();
      break;
    case 1:
      this.activity.pickLocalImage();
    }
    dialog.dismiss();
  }
}
