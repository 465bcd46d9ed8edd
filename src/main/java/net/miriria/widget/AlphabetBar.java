/*
 * Draws the 27 labels in rows of equal height that fill the view, and maps a touch to the same
 * rows. The listener hears a letter only when the finger moves into a different row, so holding or
 * sliding inside one row reports it once. Lifting or cancelling resets the choice, so the next
 * touch on that row reports again.
 */
package net.miriria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条："#"和A-Z竖排，按下或滑动到的字母通知OnLetterChangedListener
 */
public class AlphabetBar extends View {

	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangedListener letterListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int chosen = -1;

	public AlphabetBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.alphabet_text_size));
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label sits in a cell of height divided by 27. Its baseline is the cell centre plus
		// a third of the text size.
		float cellHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2
					+ paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Uses the same row arithmetic as onDraw: on a 540 px bar, y = 100 gives 100/540*27 = 5,
		// which is "E". The cast truncates toward zero, so a small drag just above the top still
		// gives row 0. Farther out, the index leaves 0 to 26 and is ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (letterListener != null) {
					letterListener.onLetterChanged(LETTERS[index]);
				}
			}
			// Returning true claims the gesture, so the later move and up events keep coming here.
			return true;
		default:
			chosen = -1;
			return true;
		}
	}
}
