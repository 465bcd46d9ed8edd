/*
 * Combines an RTPullListView, an AlphabetBar and an overlay TextView from one inflated layout. A
 * touched letter goes to LetterIndexListener, which holds this view and so can reach letterIndexes
 * and the list. Click and refresh callbacks are wrapped together with this view before the list
 * receives them. release() cancels any pending hideOverlayTask on overlayHandler and hides the
 * overlay at once.
 */
package net.miriria.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 带字母索引的下拉刷新列表。列表首行为下拉头，第二行为"新的朋友"，之后为适配器的数据
 */
public class AlphabetListView extends FrameLayout {

	RTPullListView listView;
	TextView overlayText;
	/**
	 * Null until setAlphabetIndex is called. Its keys are the letters that AlphabetBar reports.
	 */
	Map<String, Integer> letterIndexes;
	Handler overlayHandler = new Handler();
	Runnable hideOverlayTask = new HideOverlayTask(this);

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.alphabet_list, this, true);
		listView = (RTPullListView) findViewById(R.id.list_view);
		overlayText = (TextView) findViewById(R.id.alphabet_overlay);
		// Added in the constructor before any adapter is set, because older ListView versions
		// accept header views only before setAdapter.
		listView.addHeaderView(inflater.inflate(R.layout.alphabet_list_header, listView, false));
		((AlphabetBar) findViewById(R.id.alphabet_view))
				.setOnLetterChangedListener(new LetterIndexListener(this));
	}

	public void setOnItemClickListener(OnItemClickCallback callback) {
		listView.setOnItemClickListener(new ItemClickWrapper(this, callback));
	}

	public void setOnRefreshListener(ActionCallback callback) {
		listView.setOnRefreshListener(new RefreshWrapper(this, callback));
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 每个首字母在数据中的起始位置
	 */
	public void setAlphabetIndex(HashMap<String, Integer> indexes) {
		this.letterIndexes = indexes;
	}

	public void stopRefresh() {
		listView.onRefreshComplete();
	}

	public void release() {
		overlayHandler.removeCallbacks(hideOverlayTask);
		overlayText.setVisibility(View.GONE);
	}
}
