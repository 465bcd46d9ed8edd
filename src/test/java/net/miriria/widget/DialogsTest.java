/*
 * Drives the three custom dialogs on a fresh activity and reads their text views by id through the
 * most recently shown dialog. SingleButtonDialog and TwoButtonDialog are showing right after
 * construction without a separate show() call. For each, a button click must run the matching
 * callback and dismiss the dialog. The shared calls list records the callbacks in the order they
 * fire.
 */
package net.miriria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private Activity activity;
	/**
	 * Callback names in firing order; the assertions compare its toString() form.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Looks the id up in the dialog's content and reads its text. A missing id leads to a
	 * NullPointerException, and a view that is not a TextView to a ClassCastException.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void singleButtonDialogShowsItsTextsAndConfirms() {
		SingleButtonDialog single = new SingleButtonDialog(activity, "温馨提示", "请填写正确的手机号码", true);
		single.setConfirmListener(new SingleButtonCallback() {
			@Override
			public void onConfirm() {
				calls.add("confirm");
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("温馨提示", text(dialog, R.id.single_dialog_title));
		assertEquals("请填写正确的手机号码", text(dialog, R.id.single_dialog_msg));

		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[confirm]", calls.toString());
	}

	@Test
	public void twoButtonDialogRunsEachCallback() {
		for (final String button : new String[] { "positive", "negative" }) {
			// A new dialog each round. The empty title argument is expected to appear as "提示".
			TwoButtonDialog two = new TwoButtonDialog(activity, "", "发现新版本，是否更新？", "更新", "以后再说", false);
			two.setPositiveListener(new PositiveCallback() {
				@Override
				public void onPositive() {
					calls.add("positive");
				}
			});
			two.setNegativeListener(new NegativeCallback() {
				@Override
				public void onNegative() {
					calls.add("negative");
				}
			});
			// Each round reads the dialog it has just built, not the one dismissed in the previous
			// round.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("提示", text(dialog, R.id.dialog_title));
			assertEquals("发现新版本，是否更新？", text(dialog, R.id.dialog_msg));
			assertEquals("更新", text(dialog, R.id.two_button_positive));
			assertEquals("以后再说", text(dialog, R.id.two_button_negative));
			dialog.findViewById("positive".equals(button) ? R.id.two_button_positive : R.id.two_button_negative)
					.performClick();
			assertFalse(dialog.isShowing());
		}
		// Each round clicked only its own button, so exactly one callback ran per dialog, in loop
		// order.
		assertEquals("[positive, negative]", calls.toString());
	}

	@Test
	public void loadingDialogShowsItsMessage() {
		// The message passed to the static show() must end up in the loading_msg view.
		LoadingDialog dialog = LoadingDialog.show(activity, "正在加载...", false);
		dialog.show();
		assertEquals("正在加载...", text(dialog, R.id.loading_msg));
	}
}
