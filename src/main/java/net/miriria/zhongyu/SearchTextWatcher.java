package net.miriria.zhongyu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks for place suggestions as the search text changes; an emptied box asks nothing.
 */
class SearchTextWatcher implements TextWatcher {
	final LocationListActivity activity;

	SearchTextWatcher(LocationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change, including deletions. A box cleared to zero length sends no
		// request.
		if (s.length() > 0) {
			activity.requestSuggestions();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
