/*
 * Forwards a row button click to the activity's acceptFriend, with the friend id at the bound
 * position and that position.
 */
package net.miriria.adapter;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final int position;
	
	FriendClickListener(FriendListAdapter a,int pos) {
		adapter = a;
		this.position = pos;
	}
	public void onClick(View v) {
		adapter.activity.acceptFriend(adapter.friends.get(position).getId(),position);
	}
}
