/*
 * Reads the current page URL to choose between publishing an event and publishing a match. It
 * records the choice and zeroed ids on the manager activity, shows loading, and runs the real-name
 * check on a new thread.
 */
package net.miriria.zhongyu;

import android.util.Log;
import android.view.View;

class ManagerListClickListener implements View.OnClickListener {

	final MamagerAcitvity owner;
	
	ManagerListClickListener(MamagerAcitvity parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("ssssssss", owner.pageUrl+">>>>");
		// A page matching neither path leaves everything unchanged and starts nothing.
		if (owner.pageUrl.contains("mobcenter/events/list.aspx")) {
			owner.requestStatus = 0;
			owner.friendCount = "0";
			owner.messageCount = "0";
			if (!owner.loadingDialog.isShowing()) {
				owner.loadingDialog.show();
			}
			new Thread(new EventsListLoadRunnable(this)).start();
		} else if (owner.pageUrl.contains("/mobcenter/match/list.aspx")) {
			owner.requestStatus = 1; 
			owner.pendingCount = "0";
			owner.messageCount = "0";
			if (!owner.loadingDialog.isShowing()) {
				owner.loadingDialog.show();
			}
			new Thread(new MatchListLoadRunnable(this)).start();
		}
	}

}
