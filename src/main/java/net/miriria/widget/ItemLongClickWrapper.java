/*
 * Adapts AdapterView item long clicks to an optional OnItemLongClickCallback; a null callback
 * makes long clicks do nothing.
 */
package net.miriria.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickWrapper implements AdapterView.OnItemLongClickListener {
	
	final AlphabetListView listView;
	private final OnItemLongClickCallback listener;
	
	ItemLongClickWrapper(AlphabetListView listView,OnItemLongClickCallback listener){
		this.listView=listView;
		this.listener=listener;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(listener!=null){
			this.listener.onItemLongClick(parent, view, position, id);
		}
		// The event is reported as not consumed, whatever the callback did with it.
		return false;
	}

}
