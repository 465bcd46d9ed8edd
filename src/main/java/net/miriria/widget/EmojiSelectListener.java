/*
 * Callback that receives each ChatEmoji the user selects.
 */
package net.miriria.widget;

import net.miriria.model.ChatEmoji;

public interface EmojiSelectListener {
	
	public void onEmojiSelected(ChatEmoji emoji);

}
