/*
 * Binds friends to rows showing a nickname, a rounded avatar and an alphabet section header. Rows
 * are recycled through a FriendViewHolder stored in the view tag. Avatars load through the shared
 * ImageLoader with options built once: rounded corners, memory and disk caching, and a default
 * image. The list is null until setFriends, which does not notify observers.
 */
package net.miriria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.miriria.model.FriendModel;
import net.miriria.zhongyu.R;

public class FriendAdapter extends BaseAdapter {
	private List<FriendModel> friends;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private LoadedImageListener imageListener;
	
	public FriendAdapter(Context context,ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		// resetViewBeforeLoading makes a recycled row show the loading image instead of the
		// previous friend's avatar.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image)
	    .showImageForEmptyUri(R.drawable.default_image)
	    .showImageOnFail(R.drawable.default_image)
	    .postProcessor(new FriendRoundedBitmapProcessor(this))
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .resetViewBeforeLoading(true)
	    .build();
		
		this.imageListener = new LoadedImageListener(this);
	}
	
	public void setFriends(List<FriendModel> paramFriends){
		this.friends = paramFriends;
	}
	
	public int getCount() {
		// A null or empty list counts as zero rows, and getItem returns null in the same case.
		if(null == friends || friends.size() <= 0){
			return 0;
		}
		return friends.size();
	}

	
	public Object getItem(int position) {
		FriendModel f = null;
		if(null != friends &&  friends.size() > 0){
			f = friends.get(position);
		}
		return f;
	}


	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if(null == convertView){
			holder  = new FriendViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_list_item, null);
			holder.letterView = (TextView)convertView.findViewById(R.id.friend_item_letter);
			holder.nameView = (TextView)convertView.findViewById(R.id.friend_item_name);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.friend_item_avatar);
			holder.dividerView = (ImageView)convertView.findViewById(R.id.friend_item_divider);
			convertView.setTag(holder);
		}else{
			holder = (FriendViewHolder)convertView.getTag();
		}
		if(null != friends && friends.size() > 0){
			FriendModel friend = friends.get(position);
			if(null != friend){
				String name = friend.getNicheng();
				holder.nameView.setText(name);
				String logoUrl = friend.getNichenglogo();
				// An empty logo name shows the default image directly. A non-empty one is appended
				// to a fixed base address and loaded, and any exception is printed.
				if(logoUrl.equals("")){
					holder.avatarView.setImageResource(R.drawable.default_image);
				}else{
					try{
						this.imageLoader.displayImage("http://www.friendapp.example/"+friend.getNichenglogo(), holder.avatarView, this.displayOptions, this.imageListener);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
			String letter = friend.getFirstAlpha();
			FriendModel lastFriend = null; 
			// The header appears when the first letter differs from the previous row's. For
			// example, the letters A, A, B give a header, a divider, then a header. Row 0 compares
			// with an empty string.
			if((position - 1) >= 0){
				lastFriend = friends.get(position - 1);
			}
			String lastLetter = (null != lastFriend) ? lastFriend.getFirstAlpha() : "";
			if(!lastLetter.equals(letter)){
				holder.dividerView.setVisibility(View.GONE);
				holder.letterView.setVisibility(View.VISIBLE);
				holder.letterView.setText(letter);
			}else{
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.letterView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
