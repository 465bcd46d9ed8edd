/*
 * Hides an AlphabetListView's letter overlay text; LetterIndexListener posts it with a delay.
 */
package net.miriria.widget;

import android.view.View;

public class HideOverlayTask implements Runnable{
	
	final AlphabetListView listView;
	
	public HideOverlayTask(AlphabetListView listView){
		this.listView=listView;
	}

	public void run() {
		listView.overlayText.setVisibility(View.GONE);
	}

}
