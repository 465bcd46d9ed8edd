/*
 * Main-thread handler for the friend list. It takes the outcome of background loads and friend
 * operations and reads it from the activity's shared result, friends, operation and position
 * fields. It then rebuilds the list adapter and shows the server's message. Message 0 follows a
 * list load. Message 1 follows a delete or another friend request, and on success it also starts a
 * list reload on a new thread.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;

import net.miriria.adapter.FriendListAdapter;
import net.miriria.model.FriendModel;
import net.miriria.widget.SingleButtonDialog;

class FriendListHandler extends Handler {
	final FriendListActivity activity;

	FriendListHandler(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading dialog is closed for both message kinds before any result is used.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			if (!activity.result.GetIsError()) {
				activity.adapter = new FriendListAdapter(activity,
                        activity.friends, activity.imageLoader, activity);
				activity.listView.setAdapter(activity.adapter);
			} else {
                new SingleButtonDialog(
                        activity, "", activity.result.getMessage(), true)
                        .setConfirmListener(new FriendListLoadErrorCallback(this));
			}
			break;
		case 1:
			if (activity.friends != null) {
				// Operation "no" marks a delete, so the row is removed; any other operation sets
				// tag 1 on the row at position.
				if (activity.operation.equals("no")) {
					activity.friends.remove(activity.position);
				} else {
					((FriendModel) activity.friends.get(activity.position)).setTag(1);
				}
				// A new adapter is built over the changed list instead of notifying the old one.
				activity.adapter = new FriendListAdapter(activity, activity.friends, activity.imageLoader, activity);
				activity.listView.setAdapter(activity.adapter);
			}
			if (!activity.result.GetIsError()) {
				// On success the message is shown, then the list is fetched again in the background
				// (the reload replaces result, so it starts after the message is read).
                new SingleButtonDialog(
                        activity, "", activity.result.getMessage(), true)
                        .setConfirmListener(new FriendRequestHandledCallback(this));

				// The reload runs on its own thread so that the network call stays off the main
				// thread.
				new Thread(new FriendReloadTask(this)).start();

			} else {

                new SingleButtonDialog(
                        activity, "", activity.result.getMessage(), true)
                        .setConfirmListener(new FriendRequestHandleErrorCallback(this));
			}
		}
	}
}
