/*
 * Declining the upgrade finishes the start activity, so the app does not go past the start screen.
 */
package net.miriria.zhongyu;

import net.miriria.widget.NegativeCallback;

class StartUpgradeCancelListener
	implements NegativeCallback
{
	final StartVersionCheckHandler parentHandler;

	StartUpgradeCancelListener(StartVersionCheckHandler parentHandler)
	{
		this.parentHandler = parentHandler;
	}

	@Override
	public void onNegative()
	{
		this.parentHandler.activity.finish();
	}
}
