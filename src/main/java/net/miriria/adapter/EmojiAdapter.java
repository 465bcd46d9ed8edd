/*
 * Supplies an AdapterView with one ImageView cell per ChatEmoji. Inflated cells are reused through
 * an EmojiViewHolder kept in each view's tag. getView picks one of three kinds of cell: the delete
 * entry, a blank cell whose character is empty, or a normal emoji whose ImageView carries its
 * ChatEmoji as a tag.
 */
package net.miriria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.miriria.model.ChatEmoji;
import net.miriria.zhongyu.R;

public class EmojiAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<ChatEmoji> emojis;
	/**
	 * Captured once in the constructor, so later changes to the list do not change getCount. Build
	 * a new adapter to show a different list.
	 */
	private int count = 0;
	
	public EmojiAdapter(Context context,List<ChatEmoji> emojis) {
		this.inflater = LayoutInflater.from(context);
		this.emojis = emojis;
		this.count = emojis.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatEmoji emoji = emojis.get(position);
		EmojiViewHolder holder;
		if(null == convertView){
			holder = new EmojiViewHolder(this);
			convertView = inflater.inflate(R.layout.emoji_item, null);
			holder.iconView = (ImageView)convertView.findViewById(R.id.emotion_item_image);
			convertView.setTag(holder);
		}else{
			holder = (EmojiViewHolder)convertView.getTag();
		}
		// The delete entry shows its icon with no background.
		if(emoji.getId() ==R.drawable.btn_del){
			convertView.setBackgroundDrawable(null);
			holder.iconView.setImageResource(emoji.getId());
		}else if(TextUtils.isEmpty(emoji.getCharacter())){
			convertView.setBackgroundDrawable(null);
			holder.iconView.setImageDrawable(null);
		}else{
			holder.iconView.setTag(emoji);
			holder.iconView.setImageResource(emoji.getId());
		}
		return convertView;
	}
}
