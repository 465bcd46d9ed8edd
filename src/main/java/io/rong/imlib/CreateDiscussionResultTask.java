/*
 * Builds a Discussion from the poster's name, current user id and user ids plus the new discussion
 * id. It wraps the Discussion in a RemoteModelWrap and delivers it through the poster's remote
 * callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.model.RemoteModelWrap;
import io.rong.imlib.model.Discussion;

class CreateDiscussionResultTask implements Runnable {
	CreateDiscussionResultTask(CreateDiscussionPoster creator, String discussionId)
	{
		this.creator = creator;
		this.discussionId = discussionId;
	}

	final CreateDiscussionPoster creator;
	final String discussionId;

	@Override
	public void run() {
		Discussion discussion = new Discussion(this.discussionId,
				this.creator.name, this.creator.stub.mCurrentUserId, true, this.creator.userIds);

		RemoteModelWrap tWrap = new RemoteModelWrap(discussion);
		try {
			this.creator.callback.onComplete(tWrap);
		} catch (RemoteException e) {
			// A RemoteException from the callback is only printed and is not reported further.
			e.printStackTrace();
		}
	}
}
