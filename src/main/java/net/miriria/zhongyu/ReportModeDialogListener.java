/*
 * Applies the entry type picked in a dialog. Index 0 hides the group-mode and team rows and labels
 * the limit as a people limit for single entry. Index 1 shows those rows and labels the limit as a
 * team-member limit. The index is stored in entryType before the switch, then the dialog closes.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;
import android.view.View;

// 赛事类型框
class ReportModeDialogListener  implements
        DialogInterface.OnClickListener {

	final PostCompetitionActivity activity;

	ReportModeDialogListener(PostCompetitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.entryType = which ;
		
		switch (which) {
		case 0:
			activity.groupModeLayout.setVisibility(View.GONE);
			activity.teamLayout.setVisibility(View.GONE);
			activity.limitLabelText.setText("人数限制：");
			activity.teamModeText.setText("单人报名");
			break;
		case 1:
			activity.groupModeLayout.setVisibility(View.VISIBLE);
			activity.teamLayout.setVisibility(View.VISIBLE);
			activity.limitLabelText.setText("队员人数限制：");
			activity.teamModeText.setText("组队报名");
			break;

		default:
			break;
		}

		dialog.dismiss();

	}

}
