/*
 * Caches one FriendListAdapter row's avatar, name and action-button views for reuse.
 */
package net.miriria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendListViewHolder {
	final FriendListAdapter adapter;
	ImageView avatarView;
	TextView nameView;
	TextView actionButton;
	FriendListViewHolder(FriendListAdapter a) {
		adapter = a;
	}
}
