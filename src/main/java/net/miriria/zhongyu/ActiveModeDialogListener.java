/*
 * Handles a pick in a two-item mode dialog: it stores the chosen index in the activity's
 * teamModel, shows the matching mode label, then closes the dialog.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

// 主被动模式框
class ActiveModeDialogListener  implements
        DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	ActiveModeDialogListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before the switch, so an index other than 0 or 1 is still recorded while the
		// label stays unchanged.
		activity.teamModel = which;
		switch (which) {
		case 0:
			activity.activeModeText.setText("主动模式");
			break;
		case 1:
			activity.activeModeText.setText("被动模式");
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
