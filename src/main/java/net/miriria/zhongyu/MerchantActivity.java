/*
 * Collects a merchant's name, licence number, address text and up to three document photos, then
 * uploads them in one multipart post. Each image view records in imageTarget which slot the next
 * camera or gallery result fills, then opens a source dialog. onActivityResult scales the chosen
 * image, saves a copy under AppConfig.IMAGE_DIR and stores that copy's path in the slot's field.
 * The submit button, and a launching type extra of 1, each start a worker thread with a runnable
 * holding this activity. submitMerchant and loadMerchantInfo leave their replies in submitResult,
 * infoResult and merchantInfo, then send handler message 0 or 1.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.miriria.config.AppConfig;
import net.miriria.model.MerchantInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.util.BitmapUtils;
import net.miriria.util.JsonUtils;
import net.miriria.widget.LoadingDialog;

import org.json.JSONException;

/**
 * Merchant certification page.
 */
public class MerchantActivity extends Activity implements OnClickListener {

	ImageButton backButton;
	TextView titleView, statusText;
	EditText nameEdit, licenseNumberEdit, licenseCodeEdit;
	Button submitButton;
	ImageView licenseImage, idCardImage, memberCardImage;

	/**
	 * Created in initViews and shown just before each worker thread is started.
	 */
	LoadingDialog progressDialog = null;
	/**
	 * Opened in initViews. Its "id" string, empty by default, is sent as memberid by both
	 * requests.
	 */
	private SharedPreferences prefs;

	/* 1: load the existing merchant info on start */
	private int merchantType = 0;

	/* request codes */
	private final int requestCamera = 100;
	/**
	 * These two request codes let onActivityResult tell a camera result from a gallery result, so
	 * they must stay distinct.
	 */
	private final int requestPick = 200;

	/**
	 * The camera's output file, deleted and recreated on each takePhoto call.
	 */
	private File imageFile;
	private String cacheDir;

	/* paths of the images to upload */
	private String licenseImagePath = "";
	/**
	 * An empty string means submitMerchant adds no file part for that slot. Otherwise the field
	 * holds the path of the scaled copy, not of the source image.
	 */
	private String memberCardPath = "";
	private String memberLogoPath = "";
	private Bitmap bitmap;
	/**
	 * Decode divisor shared by all three result branches. onActivityResult resets it to 1 so a
	 * small image is not shrunk by a value left over from an earlier result.
	 */
	private int sampleSize = 1;
	/**
	 * Target length in pixels for the shorter side of a decoded image.
	 */
	private final int maxImageSize = 500;

	private int imageTarget = 0; // 0: license, 1: ID card, 2: member photo

	/**
	 * Replaced by submitMerchant and loadMerchantInfo respectively before they send their handler
	 * message.
	 */
	ServiceResult submitResult = new ServiceResult();
	ServiceResult infoResult = new ServiceResult();

	/**
	 * Replaced with the parsed reply in loadMerchantInfo. It keeps its previous value if parsing
	 * throws.
	 */
	MerchantInfoModel merchantInfo = new MerchantInfoModel();

	/**
	 * Receives message 0 after a submit and message 1 after a load.
	 */
	Handler handler = new MerchantHandler(this);

	/**
	 * Uploads the merchant data and images.
	 */
	final void submitMerchant() {
		// Builds one multipart request: text parts first, then a file part for each image slot
		// that has a saved path.
		ServiceContent content = new ServiceContent();
		content.setMethodname("Merchant");
		content.addStringPart("memberid", prefs.getString("id", ""));
		content.addStringPart("name", nameEdit.getText().toString());
		content.addStringPart("licensenumber",
				licenseNumberEdit.getText().toString());
		content.addStringPart("addres",
				licenseCodeEdit.getText().toString());
		// merchantType comes from the launching intent's type extra, so it is 0 unless the caller
		// passed a value.
		content.addStringPart("type", String.valueOf(merchantType));

			if (!licenseImagePath.equals("")) {
				Log.i("上传文件路径1", licenseImagePath);
				content.addFilePart("licensefb", new File(licenseImagePath));
			}
			// memberCardPath holds the ID-card slot (imageTarget 1) and is sent as "membercard".
			// memberLogoPath holds the member-photo slot and is sent as "memberlogo".
			if (!memberCardPath.equals("")) {
				Log.i("上传文件路径2", memberCardPath);
				content.addFilePart("membercard", new File(memberCardPath));
			}
			if (!memberLogoPath.equals("")) {
				Log.i("上传文件路径3", memberLogoPath);
				content.addFilePart("memberlogo", new File(memberLogoPath));
			}

			// Multipart mode is set even when no image was chosen, so text-only submits still go
			// out as multipart.
			content.setMultipost(true);

			// The reply is stored before the message is sent, so whatever handles message 0 sees
			// the new result.
			submitResult = Network.postDataService(
					"http://www.service-host.example/client/AuthenticationHandler.ashx", content);
			handler.sendEmptyMessage(0);
	}

	/**
	 * Loads the saved merchant info.
	 */
	final void loadMerchantInfo() {
		// The current values are fetched with a plain form post carrying only the method name and
		// member id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "MerchantInfo");
		params.put("memberid", prefs.getString("id", ""));
		infoResult = HttpUtils.post(
				"http://www.service-host.example/client/AuthenticationHandler.ashx", params);

		// If the reply fails to parse, the stack trace is printed and merchantInfo keeps its old
		// value. Message 1 is still sent.
		try {
			merchantInfo = JsonUtils.fromJson(infoResult.getData(),
					MerchantInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		handler.sendEmptyMessage(1);
	}

	private void initViews() {
		progressDialog = LoadingDialog.show(this, null, false);

		// Must be set before either request is built, because both read the member id from it.
		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);

		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("商家认证");
		licenseImage = (ImageView) findViewById(R.id.merchantLicenseImage);
		idCardImage =(ImageView)findViewById(R.id.merchantIdCard);
		memberCardImage = (ImageView) findViewById(R.id.merchantMemberCard);
		nameEdit = (EditText) findViewById(R.id.merchantNameEdit);
		licenseNumberEdit = (EditText) findViewById(R.id.merchantLicenseNumberEdit);
		licenseCodeEdit = (EditText) findViewById(R.id.merchantLicenseCodeEdit);
		statusText = (TextView) findViewById(R.id.merchantStatusText);
		submitButton = (Button) findViewById(R.id.merchantSubmitButton);

		backButton.setOnClickListener(this);
		licenseImage.setOnClickListener(this);
		idCardImage.setOnClickListener(this);
		memberCardImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Starts the camera, writing the photo to image.jpg in the cache directory.
	 */
	final void takePhoto() {
		// Without mounted external storage, no camera intent is sent and only a toast is shown.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cacheDir = AppConfig.IMAGE_DIR;
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Deleting and then recreating the file gives the camera an empty image.jpg, so a
			// photo from an earlier capture is not left in it.
			imageFile = new File(cacheDir, "image.jpg");
			imageFile.delete();
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The camera writes the full photo to this file, and onActivityResult reads it back
			// under the same name.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageFile));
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
		// Cancelled or failed results are ignored, leaving every slot unchanged.
		if (resultCode == RESULT_OK) {
			sampleSize = 1;
			switch (requestCode) {
			case requestCamera:
				if (data != null) {
					// A thumbnail bitmap in the "data" extra is saved and shown as it is, without
					// reading image.jpg or scaling.
					if (data.hasExtra("data")) {
						// the camera returned a thumbnail
						Bitmap thumbnail = data.getParcelableExtra("data");
						String fileWriteDir = AppConfig.IMAGE_DIR;
						// A millisecond-timestamp name gives each saved copy its own file, so
						// refilling one slot does not overwrite another slot's copy.
						String fileWriteName = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmap(thumbnail, fileWriteDir,
									fileWriteName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// imageTarget, set in onClick before the dialog opened, decides which
						// field and view receive the image. Any value other than 0 or 1 goes to
						// the member-photo slot.
						if (imageTarget == 0) {
							licenseImagePath = fileWriteDir + fileWriteName;
							licenseImage.setImageBitmap(thumbnail);
						} else if (imageTarget == 1) {
							memberCardPath = fileWriteDir + fileWriteName;
							idCardImage.setImageBitmap(thumbnail);
						} else {
							memberLogoPath = fileWriteDir + fileWriteName;
							memberCardImage.setImageBitmap(thumbnail);
						}
						System.gc();
					} else {
						final BitmapFactory.Options options = new BitmapFactory.Options();
						// The first decode fills only outWidth and outHeight, without building
						// pixels, so the size is known before memory is spent.
						options.inJustDecodeBounds = true;

						// The plain concatenation assumes AppConfig.IMAGE_DIR ends with a
						// separator, so this names the file takePhoto passed to the camera.
						String captureFile = AppConfig.IMAGE_DIR + "image.jpg";
						BitmapFactory.decodeFile(captureFile, options);

						int width = options.outWidth;
						int height = options.outHeight;

						// step the shorter side down to the maximum size to find the sample size
						if (width >= height) {
							// Example: for a 3000x2000 photo, height steps down from 2000 by 20 to
							// 500, giving sampleSize 2000/500 = 4. With a height of 1010 the loop
							// stops at 490, and integer division gives 1010/490 = 2. A shorter
							// side of 500 or less keeps sampleSize at 1.
							if (maxImageSize < height) {
								while (maxImageSize < height) {
									height = height - 20;
								}

								sampleSize = (options.outHeight / height);

							}

						} else {

							if (maxImageSize < width) {
								while (maxImageSize < width) {
									width = width - 20;
								}

								sampleSize = (options.outWidth / width);
							}
						}

						options.inSampleSize = sampleSize;
						options.inJustDecodeBounds = false;

						// The second decode returns the image reduced by sampleSize. It is then
						// saved through saveBitmapSmall rather than the saveBitmap used for
						// thumbnails.
						bitmap = BitmapFactory.decodeFile(captureFile, options);

						String fileWriteDir = AppConfig.IMAGE_DIR;
						String fileWriteName = System.currentTimeMillis() + ".jpg";

						try {
							BitmapUtils.saveBitmapSmall(bitmap, fileWriteDir,
									fileWriteName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (imageTarget == 0) {
							licenseImagePath = fileWriteDir + fileWriteName;
							licenseImage.setImageBitmap(bitmap);
						} else if (imageTarget == 1) {
							memberCardPath = fileWriteDir + fileWriteName;
							idCardImage.setImageBitmap(bitmap);
						} else {
							memberLogoPath = fileWriteDir + fileWriteName;
							memberCardImage.setImageBitmap(bitmap);
						}
						// Clearing the field drops this activity's reference; the view still holds
						// the bitmap it displays.
						bitmap = null;
						System.gc();
					}

				} else {
					// With no result intent at all, the photo is read from image.jpg and goes
					// through the same scaling steps as above.
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;

					String captureFile = AppConfig.IMAGE_DIR + "image.jpg";
					BitmapFactory.decodeFile(captureFile, options);

					int width = options.outWidth;
					int height = options.outHeight;

					// step the shorter side down to the maximum size to find the sample size
					if (width >= height) {
						if (maxImageSize < height) {
							while (maxImageSize < height) {
								height = height - 20;
							}

							sampleSize = (options.outHeight / height);

						}

					} else {

						if (maxImageSize < width) {
							while (maxImageSize < width) {
								width = width - 20;
							}

							sampleSize = (options.outWidth / width);
						}
					}

					options.inSampleSize = sampleSize;
					options.inJustDecodeBounds = false;

					bitmap = BitmapFactory.decodeFile(captureFile, options);

					String fileWriteDir = AppConfig.IMAGE_DIR;
					String fileWriteName = System.currentTimeMillis() + ".jpg";

					try {
						BitmapUtils.saveBitmapSmall(bitmap, fileWriteDir,
								fileWriteName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (imageTarget == 0) {
						licenseImagePath = fileWriteDir + fileWriteName;
						licenseImage.setImageBitmap(bitmap);
					} else if (imageTarget == 1) {
						memberCardPath = fileWriteDir + fileWriteName;
						idCardImage.setImageBitmap(bitmap);
					} else {
						memberLogoPath = fileWriteDir + fileWriteName;
						memberCardImage.setImageBitmap(bitmap);
					}
					bitmap = null;
					System.gc();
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
				// null cursor, a missing column or an empty result all leave the path null and end
				// with a toast.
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
						// The finally block closes the cursor even if reading the column throws.
						c.close();
					}
				}
				if (eturnValue == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}

				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				// The picked file goes through the same bounds-then-sample decode as a camera
				// photo. The source file is read in place and only the scaled copy is saved.
				BitmapFactory.decodeFile(eturnValue, options);

				int width = options.outWidth;
				int height = options.outHeight;

				// step the shorter side down to the maximum size to find the sample size
				if (width >= height) {
					if (maxImageSize < height) {
						while (maxImageSize < height) {
							height = height - 20;
						}

						sampleSize = (options.outHeight / height);

					}

				} else {

					if (maxImageSize < width) {
						while (maxImageSize < width) {
							width = width - 20;
						}

						sampleSize = (options.outWidth / width);
					}
				}

				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;

				bitmap = BitmapFactory.decodeFile(eturnValue, options);

				String fileWriteDir = AppConfig.IMAGE_DIR;
				String fileWriteName = System.currentTimeMillis() + ".jpg";

				try {
					BitmapUtils.saveBitmapSmall(bitmap, fileWriteDir,
							fileWriteName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (imageTarget == 0) {
					licenseImagePath = fileWriteDir + fileWriteName;
					licenseImage.setImageBitmap(bitmap);
				} else if (imageTarget == 1) {
					memberCardPath = fileWriteDir + fileWriteName;
					idCardImage.setImageBitmap(bitmap);
				} else {
					memberLogoPath = fileWriteDir + fileWriteName;
					memberCardImage.setImageBitmap(bitmap);
				}
				bitmap = null;
				System.gc();

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.merchantLicenseImage:
			// imageTarget must be set before the dialog opens, because onActivityResult routes the
			// next image by it.
			imageTarget = 0;
			new AlertDialog.Builder(this)
					.setTitle("营业执照副本")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new MerchantLicensePhotoListener(this)).show();
			break;
		case R.id.merchantIdCard:
			imageTarget = 1;
			new AlertDialog.Builder(this)
					.setTitle("身份证")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new MerchantIdCardPhotoListener(this)).show();
			break;
		case R.id.merchantMemberCard:
			imageTarget = 2;
			new AlertDialog.Builder(this)
					.setTitle("会员照片")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new MerchantMemberCardPhotoListener(this)).show();
			break;
		case R.id.merchantSubmitButton:
			if (progressDialog != null) {
				progressDialog.show();
			}
			// The loading dialog is shown first, then MerchantRefreshRunnable starts on a new
			// thread, so this click handler returns at once.
			Thread thread = new Thread(new MerchantRefreshRunnable(this));
			thread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant);
		initViews();

		// Only a type extra of 1 triggers the load; the same value is later sent as the "type"
		// part.
		merchantType = getIntent().getIntExtra("type", 0);
		if (merchantType == 1) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			Thread thread = new Thread(new MerchantLoadRunnable(this));
			thread.start();
		}
	}

}
