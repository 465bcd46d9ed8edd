/*
 * Adapts the pull list's refresh to an optional ActionCallback, doing nothing when the callback is
 * null.
 */
package net.miriria.widget;

class RefreshWrapper implements OnRefreshListener {

	final AlphabetListView listView;
	private final ActionCallback callback;
	
	RefreshWrapper(AlphabetListView view,ActionCallback callback){
		this.listView=view;
		this.callback=callback;
	}
	
	@Override
	public void onRefresh() {
		if(callback!=null){
			this.callback.onTrigger();
		}
	}

}
