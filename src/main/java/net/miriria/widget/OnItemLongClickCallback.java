/*
 * Item long click callback, without the boolean result of AdapterView.OnItemLongClickListener.
 */
package net.miriria.widget;

import android.view.View;
import android.widget.AdapterView;

/** 
 * @ClassName: OnItemLongClickCallback 
 * @Description: ListView 长按事件回调
 */
public interface OnItemLongClickCallback {
	
	void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

}
