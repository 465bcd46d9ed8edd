/*
 * Turns a dialog choice into an activity action: 0 takes a photo and 1 picks a local image.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class BirdlandclubChoiceDialogListener implements DialogInterface.OnClickListener {
	final BirdlandclubActivity activity;

	BirdlandclubChoiceDialogListener(BirdlandclubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.takePhoto();
			break;
		case 1:
			activity.pickLocalImage();
		}
		// Runs for every index, including unmatched ones, so the dialog always closes.
		dialog.dismiss();
	}
}
