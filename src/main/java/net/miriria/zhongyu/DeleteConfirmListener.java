/*
 * Handles the choice in the delete dialog: it records the chosen friend on the activity, shows the
 * loading dialog and runs the server call on a new thread.
 */
package net.miriria.zhongyu;

import android.content.DialogInterface;

import net.miriria.model.FriendModel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final FriendLongClickListener owner;
	private final int position;

	DeleteConfirmListener(FriendLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除好友
		owner.activity.operation = "no";
		owner.activity.position = position;
		owner.activity.friendId = ((FriendModel) owner.activity.friends
				.get(position)).getId();
		if (owner.activity.loadingDialog != null) {
			owner.activity.loadingDialog.show();
		}
		new Thread(new DeleteFriendTask(this)).start();
		dialog.dismiss();
	}
}
