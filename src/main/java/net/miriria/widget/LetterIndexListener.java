/*
 * Turns a chosen index letter into a jump in the AlphabetListView's inner list, then flashes the
 * letter in the overlay for 1.5 seconds.
 */
package net.miriria.widget;

import android.view.View;

class LetterIndexListener implements OnLetterChangedListener {

	final AlphabetListView listView;
	
	LetterIndexListener(AlphabetListView view){
		this.listView=view;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		if(listView.letterIndexes!=null){
			// Letters missing from the map, other than "#", change nothing.
			Integer position=listView.letterIndexes.get(letter);
			if(position!=null){
				listView.listView.setSelection(position + 2);// 列表前有下拉头和"新的朋友"两行
				listView.overlayText.setText(letter);
				listView.overlayText.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting restarts the timer, so quick letter
				// changes keep the overlay up until 1500 ms after the last one.
				listView.overlayHandler.removeCallbacks(listView.hideOverlayTask);
				listView.overlayHandler.postDelayed(listView.hideOverlayTask, 1500);
			}else if("#".equals(letter)){
				//点击的是#，那么直接跳到最顶端
				listView.listView.setSelection(0);
				listView.overlayText.setText(letter);
				listView.overlayText.setVisibility(View.VISIBLE);
				listView.overlayHandler.removeCallbacks(listView.hideOverlayTask);
				listView.overlayHandler.postDelayed(listView.hideOverlayTask, 1500);
			}
		}
	}

}
