/*
 * Sends a dialog choice to the activity: 0 opens the camera and 1 opens the gallery.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseChoiceDialogListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseChoiceDialogListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.openCamera();
			break;
		case 1:
			activity.openGallery();
			break;
		default:
			break;
		}
		// Runs for every index, so even an unknown choice closes the dialog.
		dialog.dismiss();
	}
}
