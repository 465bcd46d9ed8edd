/*
 * Confirm callback for the error dialog that ContactsHandler shows when loading contacts fails;
 * its onConfirm body is empty.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class ContactsErrorListener implements SingleButtonCallback {
	final ContactsHandler handler;
	ContactsErrorListener(ContactsHandler handler)
	{
		this.handler=handler;
	}
	
	@Override
	public void onConfirm() {
	}
}
