/*
 * Turns the keyboard's search action in the location search field into a suggestion request,
 * hiding the keyboard first.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final LocationListActivity activity;

	SearchEditorActionListener(LocationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false, so the field keeps its default handling for them.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 隐藏软键盘
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			// 发出搜索请求
			activity.requestSuggestions();
			// Returning true marks the search action as handled.
			return true;
		}
		return false;
	}
}
