/*
 * On success, returns RESULT_OK with an empty intent to the caller and then finishes the talk
 * screen.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;

class TalkSuccessListener
	implements net.miriria.widget.SingleButtonCallback
{
	final TalkResultHandler parentHandler;

	TalkSuccessListener(TalkResultHandler parentHandler)
	{
		this.parentHandler = parentHandler;
	}

	@Override
	public void onConfirm()
	{
		Intent i = new Intent();
		// The result is set before finish so that the caller receives it.
		this.parentHandler.activity.setResult(Activity.RESULT_OK, i);
		this.parentHandler.activity.finish();
	}
}
