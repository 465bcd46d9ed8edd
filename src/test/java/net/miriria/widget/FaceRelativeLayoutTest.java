/*
 * Inflates the emoji-panel layout into an activity, opens the panel with the smile button, and
 * uses the first GridView page of the pager to edit the chat input. Each emoji is inserted at the
 * cursor as its bracketed name carrying an ImageSpan. The last cell of a page deletes backwards: a
 * bracketed emoji token is removed whole, and plain text one character at a time.
 */
package net.miriria.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji panel: open it, insert emojis (as image spans), delete them again with the delete cell. */
@RunWith(RobolectricTestRunner.class)
public class FaceRelativeLayoutTest {

	@Test
	public void insertAndDeleteEmoji() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.custom_facerelativelayout);
		View panel = activity.findViewById(R.id.chat_face_container);
		activity.findViewById(R.id.chat_smileBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.chat_face_pager);
		GridView firstPage = null;
		// Takes the first GridView found among the pager's children as the page to click.
		for (int i = 0; i < pager.getChildCount() && firstPage == null; i++) {
			if (pager.getChildAt(i) instanceof GridView) {
				firstPage = (GridView) pager.getChildAt(i);
			}
		}
		EditText input = (EditText) activity.findViewById(R.id.chat_input);
		input.setText("好球");
		// Puts the cursor at the end so the emojis go after the existing text.
		input.setSelection(input.length());
		firstPage.performItemClick(null, 0, 0);
		firstPage.performItemClick(null, 1, 1);
		Editable text = input.getText();
		assertEquals("好球[微笑][大笑]", text.toString());
		// Two spans for the two emojis; the plain text before them carries none.
		assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);

		// The delete cell is the adapter's last item.
		int delete = firstPage.getAdapter().getCount() - 1;
		firstPage.performItemClick(null, delete, delete);
		assertEquals("好球[微笑]", input.getText().toString());
		firstPage.performItemClick(null, delete, delete);
		// The first delete removes the remaining [微笑] whole, and the second removes the single
		// character 球, leaving "好".
		firstPage.performItemClick(null, delete, delete);
		assertEquals("好", input.getText().toString());
	}
}
