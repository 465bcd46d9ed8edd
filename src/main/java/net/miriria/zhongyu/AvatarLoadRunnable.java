/*
 * Task that calls the avatar activity's submitNickname on whichever thread runs it.
 */
package net.miriria.zhongyu;

class AvatarLoadRunnable implements Runnable {
	final ModifyAvatarActivity activity;
	AvatarLoadRunnable(ModifyAvatarActivity avatarActivity) {
		activity = avatarActivity;
	}
	
	@Override
	public void run() {
		activity.submitNickname();
	}
}
