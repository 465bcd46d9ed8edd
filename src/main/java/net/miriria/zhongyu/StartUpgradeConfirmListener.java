/*
 * On confirming the upgrade, opens the new version's download link with a VIEW intent and closes
 * the start screen.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.net.Uri;

import net.miriria.widget.PositiveCallback;

class StartUpgradeConfirmListener
	implements PositiveCallback
{
	final StartVersionCheckHandler parentHandler;

	StartUpgradeConfirmListener(StartVersionCheckHandler parentHandler)
	{
		this.parentHandler = parentHandler;
	}

	@Override
	public void onPositive()
	{
		// server address without its trailing slash, followed by the download path
		int index = "http://www.sportsclub.example/".length() - 1;
		Uri u = Uri.parse("http://www.sportsclub.example/".substring(0, index) + this.parentHandler.activity.versionInfo.getFilepath());

		Intent i = new Intent("android.intent.action.VIEW", u);
		this.parentHandler.activity.startActivity(i);
		// Finishing right after starting the viewer means the app leaves the start screen whether
		// or not the download goes ahead.
		this.parentHandler.activity.finish();
	}
}
