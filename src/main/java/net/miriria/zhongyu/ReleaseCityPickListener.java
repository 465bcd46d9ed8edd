/*
 * Records the picked city and resets the district choice beneath it.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class ReleaseCityPickListener implements DialogInterface.OnClickListener {
	final ReleaseActivityActivity activity;

	ReleaseCityPickListener(ReleaseActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cityText.setText(activity.cityList.get(which).getName());
		// Stores the dialog index, which is also this city's position in cityList.
		activity.selectedCity = which;
		activity.cityText.setClickable(true);
		activity.areaText.setClickable(true);
		// The district picked earlier belonged to the previous city, so the district label goes
		// back to the placeholder.
		activity.areaText.setText("请选择...");
		dialog.dismiss();
	}
}
