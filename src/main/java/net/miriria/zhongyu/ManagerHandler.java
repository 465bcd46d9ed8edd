/*
 * Acts on the manager activity's results by message code. Code 0 completes the real-name check by
 * opening the event or match release screen, or offers real-name registration on error. Code 2
 * shows loading and sends a friend request on a new thread, and code 3 reports that request's
 * outcome in a dialog.
 */
package net.miriria.zhongyu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.miriria.widget.SingleButtonDialog;

class ManagerHandler extends Handler {

	final MamagerAcitvity owner;
	
	ManagerHandler(MamagerAcitvity parent) {
		owner= parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Dismissed for every code, including 2, which shows it again right after.
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		
		switch (msg.what) {
		case 0:
			if (!owner.result.GetIsError()) {
				// ManagerListClickListener sets requestStatus: 0 for the events list page, 1 for
				// the match list page.
				if (owner.requestStatus == 0) {
					Intent intent = new Intent(owner, ReleaseActivityActivity.class);
					intent.putExtra("EventId", owner.friendCount);
					intent.putExtra("SendId", owner.messageCount);
					// Request code 100 identifies this launch when the activity receives its
					// result.
					owner.startActivityForResult(intent, 100);
				} else if (owner.requestStatus == 1) {
					Intent intent = new Intent(owner, PostCompetitionActivity.class);
					intent.putExtra("MatchId", owner.pendingCount);
					intent.putExtra("SendId", owner.messageCount);
					owner.startActivityForResult(intent, 100);
				}
			}else {
				SingleButtonDialog dialog = new SingleButtonDialog(owner, "", owner.result.getMessage(), true);
				// A failed check sends the user toward real-name verification on confirm.
				dialog.setConfirmListener(new RealnameRedirectCallback(this));
			}
			break;
		case 2:
			if (owner.loadingDialog != null) {
				owner.loadingDialog.show();
			}
			new Thread(new ManagerLoadRunnable(this)).start();
			break;
		case 3:
			if (!owner.result.GetIsError()) {
				SingleButtonDialog dialog = new SingleButtonDialog(owner, "", owner.result.getMessage(), true);
				dialog.setConfirmListener(new ManagerSuccessDialogCallback(this));
			}else {
				SingleButtonDialog dialog = new SingleButtonDialog(owner, "", owner.result.getMessage(), true);
				dialog.setConfirmListener(new ManagerErrorDialogCallback(this));
			}
			break;

		default:
			break;
		}
	}

}
