/*
 * Main-thread reply handler for MerchantActivity. Each message first closes the progress dialog.
 * Code 0 reports the submit result, code 1 reports the info load only when it failed, and other
 * codes do nothing more.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import net.miriria.widget.SingleButtonDialog;

class MerchantHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
			
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 0:
			if (!activity.submitResult.GetIsError()) {
				// On success, confirming sends RESULT_OK back and finishes the activity through
				// MerchantSuccessCallback.
				new SingleButtonDialog(activity, "",
					activity.submitResult.getMessage(), false).setConfirmListener(new MerchantSuccessCallback(this));
			} else {
				new SingleButtonDialog(activity, "", activity.submitResult.getMessage(), false).setConfirmListener(new MerchantErrorCallback(this));
			}
			break;
		case 1:
			if (activity.infoResult.GetIsError()) {
				 new SingleButtonDialog(activity, "",
					activity.infoResult.getMessage(), false).setConfirmListener(new MerchantInfoErrorCallback(this));
			}
			break;
		default:
			break;
	}
	}

	final MerchantActivity activity;
	MerchantHandler(MerchantActivity merchantActivity) {
		activity = merchantActivity;
	}
}
