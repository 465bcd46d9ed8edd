/*
 * Acts on the start screen's version check once a message arrives, reading the stored result
 * rather than the message contents. Message "1" means a new version exists: the handler parses its
 * details and offers upgrade or exit. Any other success message opens the main screen, and an
 * error shows the text with a dialog that closes the app on confirm.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.model.ClientVersionModel;
import net.miriria.widget.SingleButtonDialog;
import net.miriria.widget.TwoButtonDialog;

import org.json.JSONException;

class StartVersionCheckHandler
	extends Handler
{
	final StartActivity activity;

	StartVersionCheckHandler(StartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if (!this.activity.result.GetIsError())
		{
			if (this.activity.result.getMessage().equals("1"))
			{
				try
				{
					// If parsing throws, the stack trace is printed, versionInfo keeps its earlier
					// value and the upgrade dialog still appears.
					this.activity.versionInfo = net.miriria.util.JsonUtils.fromJson(this.activity.result.getData(), ClientVersionModel.class);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				// The dialog is built with false as its last argument, and both of its buttons end
				// the start screen.
				TwoButtonDialog dialog = new TwoButtonDialog(this.activity, "版本更新", "发现新版本是否升级？", "升级", "退出", false);
				dialog.setPositiveListener(new StartUpgradeConfirmListener(this));
				dialog.setNegativeListener(new StartUpgradeCancelListener(this));
			}
			else
			{
				// No update is needed, so the app goes to the main screen and the start screen is
				// finished so Back does not return to it.
				Intent intent = new Intent(activity, MainActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
		else
		{
			SingleButtonDialog dialog = new SingleButtonDialog(this.activity, "", this.activity.result.getMessage(), true);
			dialog.setConfirmListener(new StartErrorDismissListener(this));
		}
	}
}
