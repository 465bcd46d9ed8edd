/*
 * Shows place-search suggestions with the typed keyword in bold and an address line under each.
 * Suggestions come from the constructor list. Details and the keyword arrive later through
 * setPoiDetails. A detail whose uid matches a suggestion replaces that row's district with its
 * address. Rows are recycled through a PoiViewHolder kept in the view tag.
 */
package net.miriria.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.ArrayList;
import java.util.List;

import net.miriria.zhongyu.R;

public class PoiSuggestionAdapter extends BaseAdapter {
	
	private List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();
	private List<PoiDetailResult> details = new ArrayList<PoiDetailResult>();
	private Context context;
	private String keyword ="";
	
	public PoiSuggestionAdapter(Context context,List<SuggestionInfo> suggestions) {
		this.context = context;
		this.suggestions = suggestions;
	}
	
	public void setPoiDetails(List<PoiDetailResult> details,String keyword){
		this.details = details;
		this.keyword = keyword;
	}
	
	@Override
	public int getCount() {
		return this.suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if(null == convertView){
			holder = new PoiViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.poi_list_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.poi_list_title);
			holder.addressView = (TextView)convertView.findViewById(R.id.poi_list_address);
			convertView.setTag(holder);
		}else{
			holder = (PoiViewHolder)convertView.getTag();
		}
		String title = this.suggestions.get(position).key;
		String titleHighlight = title;
		// Marks every case-sensitive match of the keyword. For example, keyword "park" in "City
		// park east" becomes "City <b>park</b> east", which Html.fromHtml renders with the word in
		// bold.
		if(title.contains(this.keyword)){
			String coloredKeyword = "<b>"+this.keyword+"</b>";
			titleHighlight = title.replace(this.keyword, coloredKeyword);
		}else{
			titleHighlight = title;
		}
		
		holder.titleView.setText(Html.fromHtml(titleHighlight));
		// The default address is city followed by district, joined with no separator.
		holder.addressView.setText(this.suggestions.get(position).city+this.suggestions.get(position).district);
		// Each row scans all details, and the first uid match wins while keeping the city prefix.
		if(null != this.details && this.details.size() > 0){
			for(int i=0;i<this.details.size();i++){
				if(this.details.get(i).getUid().equals(this.suggestions.get(position).uid)){
					holder.addressView.setText(this.suggestions.get(position).city+details.get(i).getAddress());
					break;
				}
			}
		}
		return convertView;
	}
}
