/*
 * Emoji picker panel attached to a chat input box. After inflation it reads emoji pages from
 * EmojiManager and builds one seven-column grid per page inside a ViewPager, with a blank page at
 * each end and a row of page-indicator dots. The smile button toggles the panel and hides the soft
 * keyboard, while tapping the input box hides the panel. A grid tap on the delete icon removes
 * text before the cursor; an emoji with character text is appended as an image span and passed to
 * an optional listener. currentPage chooses which page's adapter resolves a tapped position.
 */
package net.miriria.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.miriria.adapter.EmojiAdapter;
import net.miriria.adapter.ViewPagerAdapter;
import net.miriria.model.ChatEmoji;
import net.miriria.zhongyu.R;
import net.miriria.util.EmojiManager;

public class FaceRelativeLayout extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ViewPager viewPager;
	/**
	 * One inner list per grid page, taken from the EmojiManager singleton in onFinishInflate.
	 */
	private List<List<ChatEmoji>> emojiPages;
	/**
	 * Holds the grids plus a leading and trailing blank page, so a grid's pager position is its
	 * emoji page index plus one; 3 emoji pages give 5 views with grids at 1 to 3.
	 */
	private ArrayList<View> pageViews;
	/**
	 * Parallel to pageViews, one dot per pager position including the two blank ones.
	 */
	ArrayList<ImageView> dotViews;

	private LinearLayout dotContainer;
	/** 表情Adapter */
	private List<EmojiAdapter> adapters;

	/**
	 * Index into adapters, not a pager position: pager item 1 corresponds to adapter 0.
	 */
	int currentPage = 0;
	private View panel;
	private EditText inputBox;
	private Context context;
	private InputMethodManager inputMethodManager;
	private EmojiSelectListener emojiListener;

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Order matters: bindViews finds the pager and dot container that later steps use, and
	 * createDots sizes itself from the pages createGridPages built.
	 */
	private void init() {
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		bindViews();
		createGridPages();
		createDots();
		setupPager();
	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.chat_face_pager);
		inputBox = (EditText) findViewById(R.id.chat_input);
		dotContainer = (LinearLayout) findViewById(R.id.chat_face_dots_containers);
		// Both the input box and the smile button route to the switch in onClick.
		inputBox.setOnClickListener(this);
		findViewById(R.id.chat_smileBtn).setOnClickListener(this);
		panel = findViewById(R.id.chat_face_container);
	}

	private void createGridPages() {
		pageViews = new ArrayList<View>();

		View firstBlankPage = new View(context);
		firstBlankPage.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(firstBlankPage);

		adapters = new ArrayList<EmojiAdapter>();

		// emojiPages must already be set, which onFinishInflate does before calling init.
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView view = new GridView(context);
			EmojiAdapter adapter = new EmojiAdapter(context, emojiPages.get(i));
			view.setAdapter(adapter);
			adapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		View lastBlankPage = new View(context);
		lastBlankPage.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(lastBlankPage);
	}

	private void createDots() {
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dotView = new ImageView(context);
			dotView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			dotContainer.addView(dotView, layoutParams);
			// The dots for the two blank pages are hidden, so only grid pages show an indicator.
			if (i == 0 || i == pageViews.size() - 1) {
				dotView.setVisibility(View.GONE);
			}
			// Dot 1 starts highlighted because setupPager opens the pager on item 1, the first
			// grid.
			if (i == 1) {
				dotView.setBackgroundResource(R.drawable.d2);
			}
			dotViews.add(dotView);
		}
	}

	private void setupPager() {
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(vpAdapter);
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	public void selectDot(int position) {
		// Starts at 1 to skip the first blank dot; the last blank dot is still reset but stays
		// hidden. position is a pager position.
		for (int i = 1; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.chat_smileBtn:
			if (panel.getVisibility() == View.VISIBLE)
				panel.setVisibility(View.GONE);
			else
				panel.setVisibility(View.VISIBLE);

			// The keyboard is hidden only when a focused view exists and has a window token to
			// pass to the input method manager.
			if (((Activity) context).getCurrentFocus() != null
					&& ((Activity) context).getCurrentFocus().getWindowToken() != null) {
				inputMethodManager
						.hideSoftInputFromWindow(
								((Activity) context).getCurrentFocus()
										.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;

		case R.id.chat_input:
			if (panel.getVisibility() == View.VISIBLE)
				panel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must be assigned before init, because createGridPages iterates these pages.
		emojiPages = EmojiManager.getInstance().emojiPages;
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the cell index within the grid of the current page.
		ChatEmoji emoji = (ChatEmoji) adapters.get(currentPage).getItem(position);
		Log.i(position + "", emoji.getFaceName() + "" + emoji.getId());
		// The delete icon is recognised by its drawable id.
		if (emoji.getId() == R.drawable.btn_del) {
			int selection = inputBox.getSelectionStart();
			String text = inputBox.getText().toString();
			Log.i(selection + "", text + "");
			if (selection > 0) {
				// The substring from one before the cursor to the end equals "]" only when the
				// cursor is at the end after a ']'; for "hi[smile]" with the cursor at 9 it
				// deletes from index 2 to 9, leaving "hi".
				String tail = text.substring(selection - 1);
				Log.i(selection + "", tail + "");
				if ("]".equals(tail)) {
					int start = text.lastIndexOf("[");
					int end = selection;
					Log.i(selection + "", start + "" + end);
					inputBox.getText().delete(start, end);
					return;
				}
				// Covers a cursor in the middle of the text: only the character just before the
				// cursor is checked, and the '[' is searched for only before the cursor.
				String beforeCursor = text.substring(0, selection);
				Log.i(selection + "", beforeCursor + "");
				String lastChar = beforeCursor.substring(selection - 1);
				if ("]".equals(lastChar)) {
					int start = beforeCursor.lastIndexOf("[");
					int end = selection;
					Log.i(selection + "", start + "" + end);
					inputBox.getText().delete(start, end);
					return;
				}
				// Any other character before the cursor is removed one at a time.
				inputBox.getText().delete(selection - 1, selection);
				Log.i("ssss", inputBox.getText() + "");
			}
		}

		// The delete path returns early only for bracketed tokens; otherwise it falls through
		// here, and an emoji with empty character text appends nothing.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (emojiListener != null) {
				emojiListener.onEmojiSelected(emoji);
			}
			// The span is built from the emoji's drawable id and its character text, then appended
			// at the end of the input box.
			SpannableString spannableString = EmojiManager.getInstance()
					.createEmojiSpan(getContext(), emoji.getId(),
							emoji.getCharacter());
			inputBox.append(spannableString);
		}
	}

	public void setOnEmojiSelectedListener(EmojiSelectListener listener) {
		emojiListener = listener;
	}
}
