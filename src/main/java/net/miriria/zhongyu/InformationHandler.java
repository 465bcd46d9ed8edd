/*
 * Main-thread reply handler for ModifyInformationAcitvity, keyed on msg.what. Every message first
 * closes the progress dialog. Code 0 acts on a submit result, code 2 starts a background
 * sendFriendRequest, code 3 shows the result message, and any other code stops after the dismiss.
 * Results are read from the activity's shared result field.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import net.miriria.widget.SingleButtonDialog;

class InformationHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Intent intent;
		switch (msg.what) {
		case 0:
			if (!activity.result.GetIsError()) {
				// retryCount picks the next screen: 0 opens ReleaseActivityActivity with EventId,
				// and 1 opens PostCompetitionActivity with MatchId, both with request code 100;
				// any other value leaves the user on this screen.
				if (activity.retryCount == 0) {

					intent = new Intent(activity, ReleaseActivityActivity.class);
					intent.putExtra("EventId", activity.flagText);
					intent.putExtra("SendId", activity.scoreText);
					activity.startActivityForResult(intent, 100);
				} else if (activity.retryCount == 1) {
					intent = new Intent(activity, PostCompetitionActivity.class);
					intent.putExtra("MatchId", activity.levelText);
					intent.putExtra("SendId", activity.scoreText);
					activity.startActivityForResult(intent, 100);
				}
			} else {
				// On error, confirming this dialog opens RealnameActivity through
				// InformationRealnameCallback.
				new SingleButtonDialog(activity, "",
					activity.result.getMessage(), true).setConfirmListener(new InformationRealnameCallback(this));
				
			}
			break;
		case 2:
			if (activity.progressDialog != null) {
				// Reopened here because the dismiss above runs for every message, including this
				// one, before the worker thread starts.
				activity.progressDialog.show();
			}
			new Thread(new InformationLoadRunnable(this)).start();
			break;
		case 3:
			 if (!activity.result.GetIsError()) {
				 new SingleButtonDialog(activity, "",
					activity.result.getMessage(), true).setConfirmListener(new InformationMessageCallback(this));
			 
			} else {
				 new SingleButtonDialog(activity, "",
					activity.result.getMessage(), true).setConfirmListener(new InformationErrorCallback(this));
			}
			break;
		default:
			break;
		}
	}
	final ModifyInformationAcitvity activity;
	InformationHandler(ModifyInformationAcitvity modifyInformationAcitvity) {
		activity = modifyInformationAcitvity;
	}
}
