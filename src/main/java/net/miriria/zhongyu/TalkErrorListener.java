/*
 * Error-dialog confirm callback with an empty body, so the talk screen stays open after a failure.
 */
package net.miriria.zhongyu;

class TalkErrorListener
	implements net.miriria.widget.SingleButtonCallback
{
	final TalkResultHandler parentHandler;

	TalkErrorListener(TalkResultHandler parentHandler)
	{
		this.parentHandler = parentHandler;
	}

	@Override
	public void onConfirm()
	{
	}
}
