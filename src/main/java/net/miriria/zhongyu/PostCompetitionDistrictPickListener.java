/*
 * Handles a choice in the district dialog: it shows the district's name, records its index and id
 * on the activity and closes the dialog. which must index the same districts list the dialog was
 * built from.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

class PostCompetitionDistrictPickListener implements DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	PostCompetitionDistrictPickListener(PostCompetitionActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.areaText.setText(activity.districts.get(which).getName());
		activity.areaIndex = which ;
		activity.areaId = activity.districts.get(which).getId();

		dialog.dismiss();

	}

}
