/*
 * Binds friend-request rows showing a nickname, a rounded avatar and an action button, recycling
 * views through a FriendListViewHolder in the view tag. The adapter holds the list passed to its
 * constructor. FriendClickListener reads both the list and the activity reference. Each friend's
 * tag decides the button state.
 */
package net.miriria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.miriria.model.FriendModel;
import net.miriria.zhongyu.FriendListActivity;
import net.miriria.zhongyu.R;

@SuppressLint("ResourceAsColor")
public class FriendListAdapter extends BaseAdapter{
	
	/**
	 * This initial empty list is always replaced by the constructor argument.
	 */
	List<FriendModel> friends = new ArrayList<FriendModel>();
	private ImageLoader imageLoader;
	private Context context;
	FriendListActivity activity;
	private DisplayImageOptions displayOptions;
	private FriendListImageListener imageListener;
	public FriendListAdapter(Context context,List<FriendModel> friendList,ImageLoader imageLoader,FriendListActivity context2) {
		this.context = context;
		this.friends = friendList;
		this.imageLoader = imageLoader;
		this.activity = context2;
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image)
	    .showImageForEmptyUri(R.drawable.default_image)
	    .showImageOnFail(R.drawable.default_image)
	    .postProcessor(new FriendListRoundedBitmapProcessor(this))
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .resetViewBeforeLoading(true)
	    .build();
		this.imageListener = new FriendListImageListener(this);
	}

	@Override
	public int getCount() {
		
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FriendListViewHolder holder;
		if(null == convertView){
			holder = new FriendListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.add_friend_item, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.friend_list_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.friend_list_name);
			holder.actionButton = (TextView)convertView.findViewById(R.id.add_or_agree_friend);
			convertView.setTag(holder);
		}else{
			holder = (FriendListViewHolder)convertView.getTag();
		}
		
		// Rewritten on every bind, so a recycled button's tag always matches the row it currently
		// shows.
		holder.actionButton.setTag(position);
		holder.nameView.setText(friends.get(position).getNicheng());
		// An empty logo name shows the default image. Any other name loads from a fixed base
		// address with the shared options and listener, and exceptions are only printed.
		if(!friends.get(position).getNichenglogo().equals("")){
			try{
				this.imageLoader.displayImage("http://www.friendapp.example/"+friends.get(position).getNichenglogo(), holder.avatarView, this.displayOptions, this.imageListener);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else{
			holder.avatarView.setImageResource(R.drawable.default_image);
		}

		// A new listener on every bind ties the button to its current position; set before the
		// clickable state, because setting a listener makes the view clickable again.
		holder.actionButton.setOnClickListener(new FriendClickListener(this,position));

		// Tag 0 is the only value that leaves the button clickable, with the first label. Any
		// other tag disables clicks and shows the second label. Both are reset on every bind, so a
		// recycled row carries no state over.
		if(friends.get(position).getTag() == 0)
		{
			holder.actionButton.setClickable(true);
			holder.actionButton.setText("同意");
		}else{
			holder.actionButton.setClickable(false);
			holder.actionButton.setText("已添加");
		}
		return convertView;
	}
	
}
