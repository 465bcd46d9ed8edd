/*
 * Editor listener for the product search box. On the keyboard's search action it hides the soft
 * keyboard, then opens ContentAcitvity at the product search page, with the box text URI-encoded
 * as the pName query value.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ProductSearchListener implements TextView.OnEditorActionListener {

	final PurductActivity activity;

	ProductSearchListener(PurductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token is taken from whichever view currently has focus in the activity.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			Intent intent = new Intent(activity, ContentAcitvity.class);
			// Uri.encode escapes reserved characters and spaces, so a query such as "a b" is sent
			// as pName=a%20b.
			intent.putExtra("url",
					"http://www.shop-host.example/mobile/product/productputong.aspx?pName="+Uri.encode(activity.searchEdit.getText().toString()));
			activity.startActivity(intent);

			return true;
		}
		// Any other editor action returns false, so the view's default handling still runs.
		return false;
	}

}
