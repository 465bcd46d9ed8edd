/*
 * Records the picked district by showing its name and keeping its index in districtList.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseDistrictPickListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseDistrictPickListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.areaText.setText(activity.districtList.get(which).getName());
		activity.selectedArea = which;
		dialog.dismiss();
	}
}
