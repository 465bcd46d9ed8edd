/*
 * Choice list for the member card photo: item 0 takes a photo, item 1 picks an image, and the
 * dialog is always dismissed afterwards.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class MerchantMemberCardPhotoListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				activity.takePhoto();
				break;
			case 1:
				activity.pickImage();
			}
			dialog.dismiss();
	}
	final MerchantActivity activity;
	MerchantMemberCardPhotoListener(MerchantActivity merchantActivity) {
		activity = merchantActivity;
	}
}
