/*
 * Records the picked province and resets the city and district choices beneath it.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseProvincePickListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseProvincePickListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.provinceText.setText(activity.provinceList.get(which).getName());
		activity.selectedProvince = which;
		// A city can now be chosen. The district stays disabled until a city is picked, and the
		// city listener enables it again.
		activity.cityText.setClickable(true);
		activity.cityText.setText("请选择...");
		activity.areaText.setClickable(false);
		activity.areaText.setText("请选择...");
		dialog.dismiss();
	}
}
