/*
 * Builds an AlphabetListView in an activity, fills it with 40 rows named A0–A19 and B20–B39, and
 * registers a letter index mapping A to 0 and B to 20. A row click must reach the callback with
 * its position unchanged. A touch on the letter bar must move the list and show the touched letter
 * in the overlay.
 */
package net.miriria.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts list: row 1 is "new friends", a letter on the bar jumps to its first friend. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetListViewTest {

	@Test
	public void letterBarJumpsToTheLettersFirstRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlphabetListView list = new AlphabetListView(activity, null);
		activity.setContentView(list);
		final List<Integer> clicked = new ArrayList<Integer>();
		list.setOnItemClickListener(new OnItemClickCallback() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked.add(position);
			}
		});
		String[] names = new String[40];
		for (int i = 0; i < names.length; i++) {
			names[i] = (i < 20 ? "A" : "B") + i;
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		HashMap<String, Integer> index = new HashMap<String, Integer>();
		index.put("A", 0);
		index.put("B", 20);
		list.setAlphabetIndex(index);
		shadowOf(Looper.getMainLooper()).idle();

		ListView listView = (ListView) list.findViewById(R.id.list_view);
		// Position 1 is passed straight through, so the callback must record exactly 1.
		listView.performItemClick(null, 1, 1);
		assertEquals("[1]", clicked.toString());

		View bar = list.findViewById(R.id.alphabet_view);
		// Touches 2.5 letter-slots down the bar, the middle of the slot at index 2, which the
		// assertions below expect to be B.
		float bY = bar.getHeight() * 2.5f / AlphabetBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bY, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The expected row is 22, two past B's index value of 20. The check uses the selected
		// position, or the first visible row when nothing is selected (a negative position).
		assertEquals(22, listView.getSelectedItemPosition() < 0 ? listView.getFirstVisiblePosition()
				: listView.getSelectedItemPosition());
		assertEquals("B", ((android.widget.TextView) list.findViewById(R.id.alphabet_overlay)).getText().toString());
	}
}
