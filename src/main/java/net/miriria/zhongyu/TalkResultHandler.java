/*
 * Reports the result of posting a talk. The handler closes the progress dialog and then shows the
 * result message. On confirm, success finishes the screen with RESULT_OK and an error leaves the
 * screen open.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class TalkResultHandler
	extends Handler
{
	final TalkActivity activity;

	TalkResultHandler(TalkActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// The progress dialog is dereferenced here without a null check, so it must exist before
		// any message arrives.
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		if (!this.activity.result.GetIsError())
		{
			SingleButtonDialog dialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), false);
			dialog.setConfirmListener(new TalkSuccessListener(this));
		}
		else
		{
			SingleButtonDialog dialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), false);
			dialog.setConfirmListener(new TalkErrorListener(this));
		}
	}
}
