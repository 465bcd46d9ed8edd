/*
 * Sets the fee type from a three-item dialog and shows or hides the extra-fee row to match.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseOptionDialogListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseOptionDialogListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before the switch, so an index outside 0 to 2 is still recorded even though the
		// screen stays the same.
		activity.paymentType = which;
		switch (which) {
		// Type 0 hides the extra row. Types 1 and 2 show it, and each type shows its name from
		// feeTypeNames.
		case 0:
			activity.extraLayout.setVisibility(android.view.View.GONE);
			activity.feeTypeText.setText(activity.feeTypeNames[0]);
			break;
		case 1:
			activity.extraLayout.setVisibility(android.view.View.VISIBLE);
			activity.feeTypeText.setText(activity.feeTypeNames[1]);
			break;
		case 2:
			activity.extraLayout.setVisibility(android.view.View.VISIBLE);
			activity.feeTypeText.setText(activity.feeTypeNames[2]);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
