/*
 * Caches the title and address TextViews of one PoiSuggestionAdapter row.
 */
package net.miriria.adapter;

import android.widget.TextView;

class PoiViewHolder{
	final PoiSuggestionAdapter adapter;
	 TextView titleView;
	 TextView addressView;
	
	PoiViewHolder(PoiSuggestionAdapter a) {
		adapter = a;
	}
}
