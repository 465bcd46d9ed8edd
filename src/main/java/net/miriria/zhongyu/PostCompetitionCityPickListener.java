/*
 * Applies a city picked from the city list dialog. It shows the city's name, records the index and
 * the id taken from activity.cities at the picked position, makes the city and area fields
 * clickable, and resets the area label to the prompt text.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

// 子对话框的选项
class PostCompetitionCityPickListener implements DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	PostCompetitionCityPickListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.cityText.setText(activity.cities.get(which).getName());
		activity.cityIndex = which;
		activity.cityId = activity.cities.get(which).getId();

		activity.cityText.setClickable(true);
		activity.areaText.setClickable(true);
		activity.areaText.setText("请选择...");

		dialog.dismiss();

	}
}
