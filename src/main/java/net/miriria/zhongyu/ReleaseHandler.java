/*
 * Main-thread end of the real-name check. It closes the loading dialog, then opens the event or
 * match publishing screen if the result has no error. Otherwise it shows the server's message,
 * with a button that leads to RealnameActivity.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class ReleaseHandler extends Handler{
	final MobCenterFragment owner;

	ReleaseHandler(MobCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		if (!owner.result.GetIsError()) {
			// A pendingAction other than 0 or 1 opens nothing.
			if (owner.pendingAction == 0) {
				// 发布活动
				Intent intent = new Intent(owner.getActivity(), ReleaseActivityActivity.class);
				owner.startActivity(intent);
			} else if (owner.pendingAction == 1) {
				// 发布比赛
				Intent intent = new Intent(owner.getActivity(), PostCompetitionActivity.class);
				owner.startActivity(intent);
			}
		} else {
			new SingleButtonDialog(
					owner.getActivity(), "", owner.result.getMessage(), true)
					.setConfirmListener(new RealnameCallback(this));
		}
	}
}
