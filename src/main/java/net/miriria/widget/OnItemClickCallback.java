/*
 * Item click callback with the same arguments as AdapterView.OnItemClickListener.
 */
package net.miriria.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * @ClassName: OnItemClickCallback 
 * @Description: ListView 单击事件回调 
 */
public interface OnItemClickCallback {

	 void onItemClick(AdapterView<?> parent, View view, int position, long id);
	 
}
