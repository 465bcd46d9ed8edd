/*
 * Confirm handler for the error dialog that the avatar handler shows after a failed submit.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class AvatarErrorCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {

	}
	final AvatarHandler handler;
	AvatarErrorCallback(AvatarHandler avatarHandler) {
		handler = avatarHandler;
	}
}
