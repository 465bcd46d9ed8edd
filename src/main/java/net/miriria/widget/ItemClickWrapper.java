/*
 * Adapts AdapterView item clicks to an optional OnItemClickCallback and passes every argument
 * through unchanged; a null callback makes clicks do nothing.
 */
package net.miriria.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickWrapper implements AdapterView.OnItemClickListener {
	
	final AlphabetListView listView;
	private final OnItemClickCallback listener;
	
	ItemClickWrapper(AlphabetListView listView,OnItemClickCallback listener){
		this.listView=listView;
		this.listener=listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
	}

}
