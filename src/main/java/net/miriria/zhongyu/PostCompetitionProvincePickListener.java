/*
 * Handles a province choice: it records the name, index and id, resets city and area to the prompt
 * text, makes city selectable and keeps area unselectable until a city is picked. which indexes
 * activity.provinces.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

// 第一个对话框的选项
class PostCompetitionProvincePickListener  implements
        DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	PostCompetitionProvincePickListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.provinceText.setText(activity.provinces.get(which).getName());
		activity.provinceIndex = which;
		activity.provinceId = activity.provinces.get(which).getId();

		activity.cityText.setClickable(true);
		activity.cityText.setText("请选择...");

		activity.areaText.setClickable(false);
		activity.areaText.setText("请选择...");

		dialog.dismiss();

	}

}
