/*
 * Lets a member change the nickname and avatar and uploads both in one multipart post. A camera
 * thumbnail in the result's "data" extra is used directly. A full photo or a picked file is sent
 * to the system crop screen, whose 150 by 150 result arrives under request code 2 and is saved
 * under AppConfig.IMAGE_DIR, with its path kept in avatarPath. Confirming with a non-empty
 * nickname starts AvatarLoadRunnable on a worker thread. submitNickname stores the reply in
 * submitResult and sends handler message 0.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import net.miriria.widget.SingleButtonDialog;

/**
 * Page for changing the nickname and avatar.
 * 
 */
public class ModifyAvatarActivity extends Activity implements OnClickListener {

	/**
	 * Opened in initViews. Its "id" string, empty by default, is sent as memberid.
	 */
	private SharedPreferences prefs;

	LoadingDialog progressDialog = null;
	private ImageButton backButton;
	private TextView confirmView;
	private ImageView avatarImage, avatarPreview;
	private EditText nicknameEdit;

	/* request codes */
	private final int requestCamera = 100;
	/**
	 * Request codes 100 and 200, plus the literal codes 2 and 5, share one switch in
	 * onActivityResult, so all four must stay distinct.
	 */
	private final int requestPick = 200;

	/**
	 * The camera's output file, deleted and recreated on each takePhoto call.
	 */
	private File avatarFile;
	private String cacheDir;

	/* path of the avatar image to upload */
	private String avatarPath = "";
	/* whether to broadcast a refresh to the main page on destroy */
	private boolean shouldRefresh = true;

	/**
	 * Replaced by submitNickname before it sends message 0 to handler.
	 */
	ServiceResult submitResult = new ServiceResult();

	Handler handler = new AvatarHandler(this);

	private void initViews() {
		progressDialog = LoadingDialog.show(this, null, true);

		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);

		backButton = (ImageButton) findViewById(R.id.back);
		confirmView = (TextView) findViewById(R.id.modifyAvatarConfirmView);
		avatarImage = (ImageView) findViewById(R.id.modifyAvatarImage);
		avatarPreview = (ImageView) findViewById(R.id.modifyAvatarImagePreview);
		nicknameEdit = (EditText) findViewById(R.id.modifyAvatarEdit);

		backButton.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		avatarPreview.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}

	/**
	 * Uploads the nickname and the avatar image.
	 */
	final void submitNickname() {
		ServiceContent content = new ServiceContent();
		content.setMethodname("SetNiCheng");
		content.addStringPart("memberid", prefs.getString("id", ""));
		// The nickname is sent exactly as typed, including any surrounding spaces.
		content.addStringPart("nicheng", nicknameEdit.getText().toString());

		// The file part is added only when an avatar was saved; an empty avatarPath uploads the
		// nickname alone.
		if (!avatarPath.equals("")) {
			Log.i("上传文件路径1", avatarPath);
			content.addFilePart("file", new File(avatarPath));
		}

			// Multipart mode is set even without a file part, so a nickname-only change still goes
			// out as multipart.
			content.setMultipost(true);

			submitResult = Network.postDataService(
					"https://www.service-host.example//client/MemberHandler.ashx", content);
			handler.sendEmptyMessage(0);
	}

	/**
	 * Starts the camera, writing the photo to avatarimage.jpg in the cache directory.
	 */
	final void takePhoto() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cacheDir = AppConfig.IMAGE_DIR;
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Deleting and recreating avatarimage.jpg gives the camera an empty file, so an
			// earlier photo is not left in it.
			avatarFile = new File(cacheDir, "avatarimage.jpg");
			avatarFile.delete();
			if (!avatarFile.exists()) {
				try {
					avatarFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The camera writes the full photo to this file, and onActivityResult later crops it
			// under the same name.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(avatarFile));
			startActivityForResult(intentFromCapture, requestCamera);

		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Lets the user pick an image.
	 */
	final void pickImage() {

		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*");
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

			startActivityForResult(intentFromGallery, requestPick);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancelled crop, is ignored and leaves
		// avatarPath unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCamera:
				if (data != null) {
					// A thumbnail in the "data" extra is saved and shown without cropping or
					// corner rounding.
					if (data.hasExtra("data")) {
						// the camera returned a thumbnail
						Bitmap thumbnail = data.getParcelableExtra("data");
						String fileWriteDir = AppConfig.IMAGE_DIR;
						String fileWriteName = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmap(thumbnail, fileWriteDir,
									fileWriteName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						avatarPath = fileWriteDir + fileWriteName;
						avatarImage.setImageBitmap(thumbnail);
						System.gc();
					} else {
						// The concatenation assumes IMAGE_DIR ends with a separator, so this names
						// the file takePhoto created.
						cropImage(AppConfig.IMAGE_DIR + "avatarimage.jpg");
					}
				} else {
					cropImage(AppConfig.IMAGE_DIR + "avatarimage.jpg");
				}
				break;
			case requestPick:
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				// Resolves the picked Uri to a file path through the MediaStore DATA column. A
				// null cursor, a missing column or no row leaves the path null and ends with a
				// toast.
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor c = this.getContentResolver().query(selectedImage,
						filePath, null, null, null);
				String eturnValue = null;
				if (c != null) {
					try {
						int columnIndex = c.getColumnIndex(filePath[0]);
						if (columnIndex != -1 && c.moveToFirst()) {
							eturnValue = c.getString(columnIndex);
						}
					} finally {
						c.close();
					}
				}
				if (eturnValue == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}

				// The picked file is cropped in place; only the crop result is saved.
				cropImage(eturnValue);

				break;
			// result of the crop
			case 2:
				// The crop screen returns its bitmap in the "data" extra because cropImage asks
				// for return-data.
				Bitmap thumbnail = data.getParcelableExtra("data");
				String fileWriteDir = AppConfig.IMAGE_DIR;
				String fileWriteName = System.currentTimeMillis() + ".jpg";
				try {
					BitmapUtils.saveBitmap(thumbnail, fileWriteDir,
							fileWriteName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// avatarPath points at the saved, unrounded bitmap. Only the displayed copy gets
				// rounded corners with radius 10.
				avatarPath = fileWriteDir + fileWriteName;
				Log.i("获取图片路径：：：", avatarPath + ">>");
				Bitmap bitmap = BitmapUtils.toRoundedCorners(thumbnail,
						10.0f);
				avatarImage.setImageBitmap(bitmap);
				System.gc();
				break;
			// A result under request code 5 sets shouldRefresh and closes the page.
			case 5:
				shouldRefresh = true;
				finish();
				break;
			}
		}
	}

	/**
	 * Opens the system crop screen for the image at the given path.
	 * 
	 * @param filePath
	 *            path of the image to crop
	 */
	private void cropImage(String filePath) {
		Intent intent = new Intent();
		intent.setDataAndType(Uri.parse("file://" + filePath), "image/*");
		intent.setAction("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");

		// A 1:1 aspect with a 150 by 150 output gives a square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		intent.putExtra("return-data", true);

		// Request code 2 routes the cropped bitmap back to the matching case in onActivityResult.
		startActivityForResult(intent, 2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.modifyAvatarImage:
		// Both the avatar and its preview open the same source dialog.
		case R.id.modifyAvatarImagePreview:
			new AlertDialog.Builder(this)
					.setTitle("修改头像")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new AvatarDialogClickListener(this)).show();
			break;
		case R.id.modifyAvatarConfirmView:
			// An empty nickname shows a one-button dialog instead of starting the upload. Text
			// made only of spaces passes this check.
			if (nicknameEdit.getText().toString().equals("")) {
				SingleButtonDialog dialog = new SingleButtonDialog(this, "",
						"昵称不能为空！", false);
				dialog.setConfirmListener(new AvatarDialogCallback(this));
			} else {
				if (progressDialog != null) {
					progressDialog.show();
				}
				// The loading dialog is shown first, then AvatarLoadRunnable starts on a new
				// thread.
				Thread thread = new Thread(new AvatarLoadRunnable(this));
				thread.start();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_avatar);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The broadcast uses action "main" and extra TAG 0, and is sent only while shouldRefresh
		// is set.
		if (shouldRefresh) {
			Intent refreshIntent = new Intent("main");
			refreshIntent.putExtra("TAG", 0);
			sendBroadcast(refreshIntent);
		}
	}

}
