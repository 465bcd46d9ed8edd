/*
 * Paints the bitmap through a BitmapShader as a filled circle instead of a rectangle.
 */
package com.renrelor.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws its bitmap scaled into the bounds and clipped to the largest centred circle.
 */
public class CircleBitmapDrawable extends BitmapDrawable {

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final BitmapShader shader;

	public CircleBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		// CLAMP repeats edge pixels outside the bitmap, though the scale below fills the bounds
		// exactly.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		circlePaint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		Bitmap bitmap = getBitmap();
		if (bitmap == null || bounds.isEmpty())
			return;
		Matrix matrix = new Matrix();
		// Recomputed each draw so the bitmap stretches to the current bounds. For example, a
		// 100x50 bitmap in 200x200 bounds scales by 2 and 4, and the circle gets radius 100.
		matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
		matrix.postTranslate(bounds.left, bounds.top);
		shader.setLocalMatrix(matrix);
		float radius = Math.min(bounds.width(), bounds.height()) / 2f;
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
	}
}
