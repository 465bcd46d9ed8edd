/*
 * Caches one FriendAdapter row's avatar, letter header, name and divider views for reuse.
 */
package net.miriria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder{
	final FriendAdapter adapter;
	ImageView avatarView;
	TextView letterView;
	TextView nameView;
	ImageView dividerView;
	
	FriendViewHolder(FriendAdapter a) {
		adapter = a;
	}
}
