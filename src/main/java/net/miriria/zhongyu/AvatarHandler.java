/*
 * Runs on the handler's looper after an avatar submit, whatever the message code. It closes the
 * progress dialog, then either moves on to ModifySexActivity or shows the submit error message.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import net.miriria.widget.SingleButtonDialog;

class AvatarHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (!activity.submitResult.GetIsError()) {
			Intent intent = new Intent(activity, ModifySexActivity.class);
			// Request code 5 lets the activity recognise this return in onActivityResult.
			activity.startActivityForResult(intent, 5);
		} else {
			new SingleButtonDialog(activity, "", activity.submitResult.getMessage(), false).setConfirmListener(new AvatarErrorCallback(this));
		}
	}

	final ModifyAvatarActivity activity;
	AvatarHandler(ModifyAvatarActivity modifyAvatarActivity) {
		activity = modifyAvatarActivity;
	}
}
