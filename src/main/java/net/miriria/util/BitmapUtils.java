/*
 * Bitmap helpers: one masks a bitmap to rounded corners, and two write a bitmap as JPEG into a
 * directory on external storage, differing only in quality (50 versus 100). Both save methods
 * check that external storage is mounted, create the directory when missing, and delete the target
 * file when opening or writing fails.
 */
package net.miriria.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils{

	/**
	 * 将sourceBitmap图片变成圆角图片返回
	 * @param sourceBitmap 原图片
	 * @param roundPx 圆角弧度数
	 * @return 圆角图片
	 */
	public static Bitmap toRoundedCorners(Bitmap sourceBitmap, float roundPx) {

		int w = sourceBitmap.getWidth();
	    int h = sourceBitmap.getHeight();
		// ARGB_8888 keeps an alpha channel, so the corners left outside the rounded shape stay
		// transparent; the source bitmap is only read, not changed.
		Bitmap roundedCornerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedCornerBitmap);
	    Paint paint = new Paint();
	    Rect rectangle = new Rect(0, 0, w, h);
	    RectF rectangleF = new RectF(rectangle);
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    // The rounded rectangle acts as a mask: its colour does not matter, only which pixels it
	    // covers matters for the next step.
	    canvas.drawRoundRect(rectangleF, roundPx, roundPx, paint);
	    // SRC_IN keeps source pixels only where the mask was drawn, so with roundPx 10 every pixel
	    // outside a 10-pixel corner radius ends up transparent.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(sourceBitmap, rectangle, rectangle, paint);
		return roundedCornerBitmap;
	}

	/**
	 * 将bitmap图片以JPEG质量50压缩后保存到filePath，fileName
	 * @param bitmap 存储的图片
	 * @param filePath 存储图片的地址
	 * @param fileName 存储的图片的名称
	 * @throws IOException
	 */
	public static void saveBitmapSmall(Bitmap bitmap, String filePath, String fileName)
			throws IOException {
		// When storage is not mounted the method returns without writing and without any error, so
		// callers cannot tell the save was skipped.
		if(!isExternalStorageMounted())
			return;
		File path = new File(filePath);
		if (!path.exists())
			path.mkdirs();

		File file = new File(filePath, fileName);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			// A null bitmap still leaves an empty file behind, because opening the stream has
			// already created it.
			if (bitmap != null) {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)) {
					fileOutputStream.flush();
				}
			}
		} catch (FileNotFoundException e) {
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
			fileOutputStream.close();
		} finally {
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}

	/**
	 * 判断外部存储器是否已装载完成
	 * @return true:表示外部存储已经装载
	 */
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 将bitmap图片以JPEG质量100保存到filePath，fileName
	 * @param bitmap 存储的图片
	 * @param filePath 存储图片的地址
	 * @param fileName 存储的图片的名称
	 * @throws IOException
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath, String fileName)
			throws IOException {
		if(!isExternalStorageMounted())
			return;
		File path = new File(filePath);
		if (!path.exists())
			path.mkdirs();

		File file = new File(filePath, fileName);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			if (bitmap != null) {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
					fileOutputStream.flush();
				}
			}
		} catch (FileNotFoundException e) {
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
			fileOutputStream.close();
		} finally {
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}
}
