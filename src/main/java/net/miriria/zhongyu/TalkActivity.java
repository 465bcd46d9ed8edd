/*
 * Lets the user write a text post, attach up to six images and send them as one multipart request.
 * initViews wires the back button, the submit text and six image slots to onClick, which lets slot
 * n open the camera or gallery dialog only when imageCount is n-1, so slots fill in order.
 * onActivityResult decodes the returned image at a reduced sample size, saves a copy under
 * AppConfig.IMAGE_DIR and records that file's path for its slot. postTalk later reads the saved
 * profile values, the text and the non-empty slot paths, stores the reply in result and signals
 * handler.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import net.miriria.config.AppConfig;
import net.miriria.model.ServiceResult;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.util.BitmapUtils;
import net.miriria.widget.LoadingDialog;

public class TalkActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView submitText;
	private InputMethodManager inputMethodManager;
	private EditText contentEdit;
	private ImageView imageSlot1;
	private ImageView imageSlot2;
	private ImageView imageSlot3;
	private ImageView imageSlot4;
	private ImageView imageSlot5;
	private ImageView imageSlot6;
	/**
	 * Kept so that the submit click can show the loading dialog again while the post is sent.
	 */
	LoadingDialog progressDialog = null;
	private String imageDir;
	/**
	 * Both codes are final with constant initializers, which makes them legal case labels in
	 * onActivityResult; removing final would stop the switch compiling.
	 */
	private final int captureRequestCode = 100;
	private final int pickRequestCode = 200;
	/**
	 * Holds the downsampled image only between decoding and saving; it is set back to null once
	 * the slot is filled.
	 */
	private Bitmap selectedBitmap;
	/**
	 * Fixed camera output file, rewritten on every capture; the no-thumbnail capture branch reads
	 * it back by the same name.
	 */
	private File talkImageFile;
	/**
	 * Slot number (1 to 6) chosen when the dialog opened; onActivityResult uses it to decide which
	 * view and path field to fill.
	 */
	private int pendingSlot;
	/**
	 * Number of filled slots, always set to pendingSlot after a result, so onClick only opens the
	 * slot right after the last filled one.
	 */
	private int imageCount;
	private SharedPreferences prefs;
	/**
	 * Never reset, so an image whose side is at most 500 reuses the sample size computed for the
	 * previous image.
	 */
	private int sampleSize = 1;
	private final int maxImageSize = 500;
	/**
	 * Empty string means the slot is unused; postTalk skips such slots, and they are set only
	 * after a successful RESULT_OK.
	 */
	private String imagePath1 = "";
	private String imagePath2 = "";
	private String imagePath3 = "";
	private String imagePath4 = "";
	private String imagePath5 = "";
	private String imagePath6 = "";

	/**
	 * Replaced by postTalk with the server reply before message 0 is sent, so whatever handles
	 * that message can read it here.
	 */
	ServiceResult result = new ServiceResult();
	Handler handler = new TalkResultHandler(this);

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Must run after setContentView, since every findViewById below needs the inflated
		// activity_talk layout.
		progressDialog = LoadingDialog
				.show(this, null, true);
		// Same preference file that postTalk reads member id, location, province and city from.
		prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contentEdit = (EditText) findViewById(R.id.edt_talk_content);
		backButton = (ImageButton) findViewById(R.id.ibtn_talk_back);
		submitText = (TextView) findViewById(R.id.tv_talk_submit);
		imageSlot1 = (ImageView) findViewById(R.id.imgv_talk_imageslot1);
		imageSlot2 = (ImageView) findViewById(R.id.imgv_talk_imageslot2);
		imageSlot3 = (ImageView) findViewById(R.id.imgv_talk_imageslot3);
		imageSlot4 = (ImageView) findViewById(R.id.imgv_talk_imageslot4);
		imageSlot5 = (ImageView) findViewById(R.id.imgv_talk_imageslot5);
		imageSlot6 = (ImageView) findViewById(R.id.imgv_talk_imageslot6);
		// All eight views share this activity as listener; onClick tells them apart by view id.
		backButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
		imageSlot1.setOnClickListener(this);
		imageSlot2.setOnClickListener(this);
		imageSlot3.setOnClickListener(this);
		imageSlot4.setOnClickListener(this);
		imageSlot5.setOnClickListener(this);
		imageSlot6.setOnClickListener(this);
	}

	/**
	 * 显示获取图片窗口
	 * 
	 * @param type 图片位置
	 */
	private void showImageSourceDialog(int type) {
		// Stored before the dialog opens because the slot is only known again when
		// onActivityResult runs.
		pendingSlot = type;
		// 显示对话框
		new AlertDialog.Builder(this).setTitle("修改头像")
				.setItems(new String[] { "拍照上传", "本地上传" }, new TalkChoiceDialogListener(this)).show();
	}

	/**
	 * 启动相机
	 */
	final void launchCamera() {
		// Needs external storage because the camera writes its full-size output into
		// AppConfig.IMAGE_DIR.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageDir = AppConfig.IMAGE_DIR;
			File dir = new File(imageDir);
			if (!dir.exists()) {
				// 创建目录
				dir.mkdirs();
			}
			// 图片文件
			talkImageFile = new File(imageDir, "talkimage.jpg");
			// Deleting and recreating gives the camera an empty file; if createNewFile fails, the
			// trace is printed and the camera is still launched.
			talkImageFile.delete();
			if (!talkImageFile.exists()) {
				try {
					talkImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// A file Uri passed as EXTRA_OUTPUT asks the camera app to write the photo there.
			Uri imageUri = Uri.fromFile(talkImageFile);
			// 指定拍照输出文件
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, captureRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 从图库获取图片
	 */
	final void pickImageFromGallery() {
		// The picked image is read later by its file path, so this also requires mounted storage.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, pickRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Network.postDataService returns the reply synchronously, so this call waits for the server
	 * before message 0 reaches handler.
	 */
	final void postTalk() {
		ServiceContent postContent = new ServiceContent();
		postContent.setMethodname("PostCircle");
		// Each missing preference is sent as an empty string rather than omitted.
		postContent.addStringPart("memberid",
				prefs.getString("id", ""));
		postContent.addStringPart("longitude",
				prefs.getString("lontitude", ""));
		postContent.addStringPart("latitude",
				prefs.getString("latitude", ""));
		postContent.addStringPart("province",
				prefs.getString("province", ""));
		postContent.addStringPart("city",
				prefs.getString("city", ""));
		postContent.addStringPart("content", contentEdit.getText()
				.toString());
		// Logs the same values as the parts above as a query-style string.
		Log.i("发送说说", "memberid="
				+ prefs.getString("id", "")
				+ "&longitude="
				+ prefs.getString("lontitude", "")
				+ "&latitude="
				+ prefs.getString("latitude", "")
				+ "&province="
				+ prefs.getString("province", "")
				+ "&city="
				+ prefs.getString("city", "")
				+ "&content="
				+ contentEdit.getText()
						.toString());

		// 检查添加了哪些图片
		if (!imagePath1.equals("")) {
			Log.i("上传文件路径1", imagePath1);
			// Every image part uses the same name "file", so the server sees them in slot order 1
			// to 6, with unused slots left out.
			postContent.addFilePart("file", new File(imagePath1));
		}
		if (!imagePath2.equals("")) {
			Log.i("上传文件路径2", imagePath2);
			postContent.addFilePart("file", new File(imagePath2));
		}
		if (!imagePath3.equals("")) {
			Log.i("上传文件路径3", imagePath3);
			postContent.addFilePart("file", new File(imagePath3));
		}
		if (!imagePath4.equals("")) {
			Log.i("上传文件路径4", imagePath4);
			postContent.addFilePart("file", new File(imagePath4));
		}
		if (!imagePath5.equals("")) {
			Log.i("上传文件路径5", imagePath5);
			postContent.addFilePart("file", new File(imagePath5));
		}
		if (!imagePath6.equals("")) {
			Log.i("上传文件路径6", imagePath6);
			postContent.addFilePart("file", new File(imagePath6));
		}
		// Multipart mode is needed because file parts are attached alongside the string parts.
		postContent.setMultipost(true);
		// The reply is kept in the result field so it remains readable after this method returns.
		result = Network.postDataService("https://www.circle-service.example//client/circleHandler.ashx", postContent);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving pendingSlot set but no path or image
		// changed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case captureRequestCode:
				// Some camera apps return a small bitmap in the "data" extra; in that case it is
				// used directly and the output file is not read.
				if (data != null && data.hasExtra("data")) {
					// 直接返回图像
					Bitmap bitmap = data.getParcelableExtra("data");
					String path = AppConfig.IMAGE_DIR;
					switch (pendingSlot) {
					case 1:
						// The long millis value and the int slot are added numerically before the
						// string join, e.g. 1000 plus slot 3 gives "1003.jpg".
						String fileName1 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							// A save failure is only printed; the path below is still recorded, so
							// postTalk may attach a file that was never written.
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName1);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Joined without a separator, so the slot path is only correct if
						// IMAGE_DIR ends with one.
						imagePath1 = path
								+ fileName1;
						imageSlot1.setImageBitmap(bitmap);
						// Each case reveals the next slot so the user can add another image; case
						// 6 has no slot after it.
						imageSlot2.setVisibility(View.VISIBLE);
						break;
					case 2:
						String fileName2 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName2);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath2 = path
								+ fileName2;
						imageSlot2.setImageBitmap(bitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						break;
					case 3:
						String fileName3 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName3);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath3 = path
								+ fileName3;
						imageSlot3.setImageBitmap(bitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						break;
					case 4:
						String fileName4 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName4);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath4 = path
								+ fileName4;
						imageSlot4.setImageBitmap(bitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						break;
					case 5:
						String fileName5 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName5);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath5 = path
								+ fileName5;
						imageSlot5.setImageBitmap(bitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						imageSlot6.setVisibility(View.VISIBLE);
						break;
					case 6:
						String fileName6 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(bitmap,
									path,
									fileName6);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath6 = path
								+ fileName6;
						imageSlot6.setImageBitmap(bitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						imageSlot6.setVisibility(View.VISIBLE);
						break;
					}
					// Moving imageCount forward unlocks the next slot in onClick and stops this
					// slot from being picked again.
					imageCount = pendingSlot;
					System.gc();
				} else {
					// 未直接返回图像时从拍照输出文件读取
					// 处理大图片导致OOM的问题 加载缩略图
					// 获取大图尺寸
					BitmapFactory.Options options = new BitmapFactory.Options();
					// 只读取图片尺寸，不加载像素
					options.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, only outWidth and outHeight are filled and no
					// pixel memory is allocated.
					BitmapFactory.decodeFile(AppConfig.IMAGE_DIR + "talkimage.jpg",
							options);
					int originalWidth = options.outWidth;
					int originalHeight = options.outHeight;
					// 图片边的最大值
					int maxImageSize = 500;
					// The shorter side drives the scale: landscape images are measured by height,
					// portrait images by width.
					if (originalWidth >= originalHeight) {
						if (maxImageSize < originalHeight) {
							// 求出等比缩放后的图长宽
							int dstHeight = originalHeight;
							// Steps down by 20 until the side is 500 or less, e.g. height 1200
							// reaches 500 after 35 steps, giving 1200/500 = 2; height 510 stops at
							// 490, giving 510/490 = 1.
							while (maxImageSize < dstHeight) {
								dstHeight = dstHeight-20;
							}
							// Integer division, so any ratio below 2 leaves the decode at full
							// size.
							sampleSize = options.outHeight / dstHeight;
						}
					} else {
						if (maxImageSize < originalWidth) {
							// 求出等比缩放后的图长宽
							int dstWidth = originalWidth;
							while (maxImageSize < dstWidth) {
								dstWidth = dstWidth-20;
							}
							sampleSize = options.outWidth / dstWidth;
						}
					}
					// 设置为缩放比例
					options.inSampleSize = sampleSize;
					// 设置为不计算的模式
					options.inJustDecodeBounds = false;
					// BitmapFactory treats inSampleSize as a power of two rounded down, so a ratio
					// of 3 decodes at one half of each side.
					selectedBitmap = BitmapFactory.decodeFile(AppConfig.IMAGE_DIR
							+ "talkimage.jpg", options);
					String path = AppConfig.IMAGE_DIR;
					// Same per-slot handling as the thumbnail branch, but with the bitmap decoded
					// from the camera file.
					switch (pendingSlot) {
					case 1:
						String fileName1 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName1);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath1 = path
								+ fileName1;
						imageSlot1.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						break;
					case 2:
						String fileName2 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName2);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath2 = path
								+ fileName2;
						imageSlot2.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						break;
					case 3:
						String fileName3 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName3);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath3 = path
								+ fileName3;
						imageSlot3.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						break;
					case 4:
						String fileName4 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName4);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath4 = path
								+ fileName4;
						imageSlot4.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						break;
					case 5:
						String fileName5 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName5);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath5 = path
								+ fileName5;
						imageSlot5.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						imageSlot6.setVisibility(View.VISIBLE);
						break;
					case 6:
						String fileName6 = System.currentTimeMillis() + pendingSlot
								+ ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(selectedBitmap,
									path,
									fileName6);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath6 = path
								+ fileName6;
						imageSlot6.setImageBitmap(selectedBitmap);
						imageSlot2.setVisibility(View.VISIBLE);
						imageSlot3.setVisibility(View.VISIBLE);
						imageSlot4.setVisibility(View.VISIBLE);
						imageSlot5.setVisibility(View.VISIBLE);
						imageSlot6.setVisibility(View.VISIBLE);
						break;
					}
					imageCount = pendingSlot;
					// Dropping the field lets the bitmap be collected once the ImageView no longer
					// holds it.
					selectedBitmap = null;
					System.gc();
				}
				break;
			case pickRequestCode:
				// A missing Intent or a missing Uri both show the same error toast and change no
				// slot.
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				} else {
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					} else {
						String[] filePathColumns = { MediaStore.Images.Media.DATA };
						// Asks the content provider for the DATA column to get a file path that
						// BitmapFactory can decode.
						Cursor c = getContentResolver().query(uri,
								filePathColumns, null, null, null);
						// Content not indexed by MediaStore, or a provider without a DATA
						// column, gives no path; the pick is then refused.
						String imagePath = null;
						if (c != null) {
							try {
								int columnIndex = c
										.getColumnIndex(filePathColumns[0]);
								// A column index of -1 or an empty cursor leaves imagePath null,
								// which refuses the pick.
								if (columnIndex != -1 && c.moveToFirst()) {
									imagePath = c.getString(columnIndex);
								}
							} finally {
								// Closed in finally so the cursor is released even if reading the
								// column throws.
								c.close();
							}
						}
						if (imagePath == null) {
							Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
							return;
						}
						// 处理大图片导致OOM的问题 加载缩略图
						// 获取大图尺寸
						BitmapFactory.Options options = new BitmapFactory.Options();
						// 只读取图片尺寸，不加载像素
						options.inJustDecodeBounds = true;
						// Same bounds-first decode as the camera branch, applied to the picked
						// file's own path.
						BitmapFactory.decodeFile(imagePath, options);
						int originalWidth = options.outWidth;
						int originalHeight = options.outHeight;
						// 图片边的最大值
						int maxImageSize = 500;
						// Same shorter-side scaling as the camera branch, e.g. a 800 by 2000
						// portrait image steps its width to 500, giving 800/500 = 1.
						if (originalWidth >= originalHeight) {
							if (maxImageSize < originalHeight) {
								// 求出等比缩放后的图长宽
								int dstHeight = originalHeight;
								while (maxImageSize < dstHeight) {
									dstHeight = dstHeight-20;
								}
								sampleSize = options.outHeight / dstHeight;
							}
						} else {
							if (maxImageSize < originalWidth) {
								// 求出等比缩放后的图长宽
								int dstWidth = originalWidth;
								while (maxImageSize < dstWidth) {
									dstWidth = dstWidth-20;
								}
								sampleSize = options.outWidth / dstWidth;
							}
						}
						// 设置为缩放比例
						options.inSampleSize = sampleSize;
						// 设置为不计算的模式
						options.inJustDecodeBounds = false;

						// Decoded at the computed sample size, then re-saved under IMAGE_DIR so
						// the upload never reads the gallery original.
						selectedBitmap = BitmapFactory.decodeFile(imagePath,
								options);
						String path = AppConfig.IMAGE_DIR;
						// Mirrors the camera handling: save, record the path, show the bitmap and
						// reveal the following slot.
						switch (pendingSlot) {
						case 1:
							String fileName1 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName1);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath1 = path
									+ fileName1;
							imageSlot1.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							break;
						case 2:
							String fileName2 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName2);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath2 = path
									+ fileName2;
							imageSlot2.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							imageSlot3.setVisibility(View.VISIBLE);
							break;
						case 3:
							String fileName3 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName3);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath3 = path
									+ fileName3;
							imageSlot3.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							imageSlot3.setVisibility(View.VISIBLE);
							imageSlot4.setVisibility(View.VISIBLE);
							break;
						case 4:
							String fileName4 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName4);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath4 = path
									+ fileName4;
							imageSlot4.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							imageSlot3.setVisibility(View.VISIBLE);
							imageSlot4.setVisibility(View.VISIBLE);
							imageSlot5.setVisibility(View.VISIBLE);
							break;
						case 5:
							String fileName5 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName5);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath5 = path
									+ fileName5;
							imageSlot5.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							imageSlot3.setVisibility(View.VISIBLE);
							imageSlot4.setVisibility(View.VISIBLE);
							imageSlot5.setVisibility(View.VISIBLE);
							imageSlot6.setVisibility(View.VISIBLE);
							break;
						case 6:
							String fileName6 = System.currentTimeMillis() + pendingSlot
									+ ".jpg";
							try {
								BitmapUtils.saveBitmapSmall(selectedBitmap,
										path,
										fileName6);
							} catch (IOException e) {
								e.printStackTrace();
							}
							imagePath6 = path
									+ fileName6;
							imageSlot6.setImageBitmap(selectedBitmap);
							imageSlot2.setVisibility(View.VISIBLE);
							imageSlot3.setVisibility(View.VISIBLE);
							imageSlot4.setVisibility(View.VISIBLE);
							imageSlot5.setVisibility(View.VISIBLE);
							imageSlot6.setVisibility(View.VISIBLE);
							break;
						}
						// Logs the old count next to the slot just filled before the count moves
						// forward.
						Log.i("数量", "countend=" + imageCount + ">>count="
								+ pendingSlot);
						imageCount = pendingSlot;
						selectedBitmap = null;
						System.gc();
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// View ids tell apart the back button, the submit text and the six slots.
		switch (v.getId()) {
		case R.id.ibtn_talk_back:
			finish();
			break;
		case R.id.tv_talk_submit:
			// The dialog is shown before the network thread starts so it is visible for the whole
			// send.
			if (progressDialog != null) {
				progressDialog.show();
			}
			// A new thread is started on every submit tap; nothing here prevents a second tap from
			// starting another.
			new Thread(new TalkLoadRunnable(this)).start();
			break;
		// Each slot opens the dialog only when all earlier slots are filled and this one is not,
		// e.g. slot 3 needs imageCount 2.
		case R.id.imgv_talk_imageslot1:
			if (imageCount == 0) {
				showImageSourceDialog(1);
			}
			break;
		case R.id.imgv_talk_imageslot2:
			if (imageCount == 1) {
				showImageSourceDialog(2);
			}
			break;
		case R.id.imgv_talk_imageslot3:
			if (imageCount == 2) {
				showImageSourceDialog(3);
			}
			break;
		case R.id.imgv_talk_imageslot4:
			if (imageCount == 3) {
				showImageSourceDialog(4);
			}
			break;
		case R.id.imgv_talk_imageslot5:
			if (imageCount == 4) {
				showImageSourceDialog(5);
			}
			break;
		case R.id.imgv_talk_imageslot6:
			if (imageCount == 5) {
				showImageSourceDialog(6);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first because initViews looks up its views by id.
		setContentView(R.layout.activity_talk);
		initViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a child view reach the activity, so tapping empty space
		// hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				// A null window token means the focused view is not attached, and there is nothing
				// to hide.
				if (getCurrentFocus().getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		// Calling the superclass keeps default touch handling after the keyboard is dismissed.
		return super.onTouchEvent(event);
	}
}
