/*
 * Handles the result message of a contacts load for ContactsActivity. For message 0 with no error,
 * it rebuilds the index, replaces the cached contact table and caches each friend's user info. On
 * error, it shows the server message in a dialog.
 */
package net.miriria.zhongyu;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import io.rong.imlib.model.UserInfo;

import net.miriria.db.ContactCache;
import net.miriria.model.FriendModel;
import net.miriria.widget.SingleButtonDialog;

class ContactsHandler extends Handler {
	final ContactsActivity activity;
	ContactsHandler(ContactsActivity activity)
	{
		super();
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Pull-to-refresh is stopped before the switch, so it ends for every message code,
		// including codes the switch does not handle.
		if (activity.contactList != null) {
			activity.contactList.stopRefresh();
		}
		switch (msg.what) {
		case 0:
			if (!activity.result.GetIsError()) {
				activity.buildIndex();
				
				// A closed cache is replaced by a new ContactCache; in both branches the contact
				// table is cleared, refilled from friendList and closed.
				if(activity.cache.isOpen())
				{
					activity.cache.clearTable("contact");
					activity.cache.insertFriends(activity.friendList,"contact");
					activity.cache.close();
				}
				else{
					activity.cache=null;
					activity.cache=new ContactCache(activity);
					activity.cache.clearTable("contact");
					activity.cache.insertFriends(activity.friendList,"contact");
					activity.cache.close();
				}
				
				//处理用户头像url
				if(activity.friendList!=null&&activity.friendList.size()>0)
				{
					for(FriendModel friend:activity.friendList)
					{
						activity.cacheUserInfo(new UserInfo(friend.getId(),
							friend.getNicheng(), Uri.parse("http://www.sample-app.example/" +
									friend.getNichenglogo())));
					}
				}
			} else {
				final SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.result.getMessage(), true);
				dialog.setConfirmListener(new ContactsErrorListener(this));
			}
			break;
		}
	}
}
