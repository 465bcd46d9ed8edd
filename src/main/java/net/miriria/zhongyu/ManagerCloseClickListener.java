/*
 * Click handler that closes the manager activity when tapped.
 */
package net.miriria.zhongyu;

import android.view.View;

class ManagerCloseClickListener implements View.OnClickListener {

	final MamagerAcitvity owner;
	
	ManagerCloseClickListener(MamagerAcitvity parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
