/*
 * Confirm handler for the manager error dialog that opens the real-name verification screen, so a
 * failed check leads straight to registration.
 */
package net.miriria.zhongyu;

import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class RealnameRedirectCallback implements SingleButtonCallback {

	final ManagerHandler owner;
	
	RealnameRedirectCallback(ManagerHandler parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent(owner.owner, RealnameActivity.class);
		owner.owner.startActivity(intent);
	}

}
