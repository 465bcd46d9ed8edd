/*
 * A long press on a friend row shows a dialog with a single item, and picking that item hands the
 * row position to DeleteConfirmListener.
 */
package net.miriria.zhongyu;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class FriendLongClickListener implements AdapterView.OnItemLongClickListener {
	final FriendListActivity activity;

	FriendLongClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		// 显示删除框
		Log.i("llllll", index + ">>");
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("是否删除信息");
		b.setCancelable(true);
		final int position = index;
		// The row index goes into the listener, so the dialog acts on the row that was pressed.
		b.setItems(new String[] { "删除信息" },
				new DeleteConfirmListener(this, position)).show();
		// Returning false reports the long press as not consumed.
		return false;
	}
}
