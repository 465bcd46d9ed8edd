/*
 * Confirm callback for the failed-check dialog: it opens RealnameActivity, started through the
 * fragment that owns the handler.
 */
package net.miriria.zhongyu;

import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class RealnameCallback implements SingleButtonCallback{
	final ReleaseHandler owner;

	RealnameCallback(ReleaseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(owner.owner.getActivity(),
                RealnameActivity.class);
        owner.owner.startActivity(intent);
	}
}
