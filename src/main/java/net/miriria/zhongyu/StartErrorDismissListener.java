/*
 * On confirm of the version-check error dialog, finishes the start activity, so a failed check
 * ends the screen.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class StartErrorDismissListener
	implements SingleButtonCallback
{
	final StartVersionCheckHandler parentHandler;

	StartErrorDismissListener(StartVersionCheckHandler parentHandler)
	{
		this.parentHandler = parentHandler;
	}

	@Override
	public void onConfirm()
	{
		this.parentHandler.activity.finish();
	}
}
