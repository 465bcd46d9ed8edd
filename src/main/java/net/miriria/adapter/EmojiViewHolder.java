/*
 * Holds one emoji cell's ImageView so that EmojiAdapter can skip the lookup when a view is reused.
 */
package net.miriria.adapter;

import android.widget.ImageView;

class EmojiViewHolder{
	final EmojiAdapter adapter;
	public ImageView iconView;
	
	EmojiViewHolder(EmojiAdapter ada) {
		adapter = ada;
	}
}
