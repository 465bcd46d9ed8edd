/*
 * Confirm handler for a single-button dialog, built around the avatar activity it is given.
 */
package net.miriria.zhongyu;

import net.miriria.widget.SingleButtonCallback;

class AvatarDialogCallback implements SingleButtonCallback {

	@Override
	public void onConfirm() {
		
	}
	
	final ModifyAvatarActivity activity;
	AvatarDialogCallback(ModifyAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}
}
