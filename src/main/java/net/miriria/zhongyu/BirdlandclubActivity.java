/*
 * Lets a signed-in member submit club verification: a club logo, a chairman photo, a club name and
 * a phone number, optionally checked with a verification code. Images come from the camera or the
 * gallery in onActivityResult. Each is reduced by an integer sample factor chosen so its shorter
 * side nears 500 pixels, saved as a new JPEG under AppConfig.IMAGE_DIR, and its path kept in
 * logoPath or photoPath. onClick validates the form and starts background runnables. loadClubInfo,
 * checkMobile and submitClubInfo store their network results in fields and report through handler
 * messages 3, 2 and 1. When started with type 1, existing club data is loaded first.
 */
package net.miriria.zhongyu;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.miriria.config.AppConfig;
import net.miriria.model.BirdlandclubInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.util.BitmapUtils;
import net.miriria.util.JsonUtils;
import net.miriria.util.Validator;
import net.miriria.widget.LoadingDialog;
import net.miriria.widget.SingleButtonDialog;

import org.json.JSONException;

@SuppressLint("CutPasteId")
public class BirdlandclubActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the camera intent started by takePhoto, despite its name. photoRequestCode
	 * is used for the gallery picker in pickLocalImage.
	 */
	private final int logoRequestCode = 100;
	private final int photoRequestCode = 200;
	/**
	 * Paths of the saved, downscaled images. An empty string means nothing was chosen yet and
	 * blocks submission in onClick.
	 */
	String logoPath = "";
	String photoPath = "";
	private String imageDir;
	private String imageFile = "";
	private File captureFile;
	/**
	 * Decoding subsample factor computed in onActivityResult and reset to 1 for each result.
	 */
	private int sampleSize = 1;
	/**
	 * Target length in pixels for the shorter image side when choosing sampleSize.
	 */
	private final int maxImageSize = 500;
	private Bitmap pickedBitmap;
	LoadingDialog progressDialog = null;
	boolean isFirstRequest = true;
	private SharedPreferences prefs;
	private int pickTarget = 0;// 0表示俱乐部logo,1表示会长照片
	ImageButton backButton;
	TextView titleView, tipView, resendView;
	ImageView logoView, chairmanPhotoView;
	EditText clubNameInput, phoneInput, verifyCodeInput;
	Button submitButton;
	LinearLayout verifyCodeLayout;
	/**
	 * Seconds left before the verification code can be resent; set to 20 when the resend view is
	 * tapped.
	 */
	int resendCountdown = 0;
	/**
	 * verifyCode is compared verbatim with the user's input when the code row is visible.
	 */
	String loginMobile = "", verifyCode = "", reason = "";
	ServiceResult saveResult = new ServiceResult();
	ServiceResult checkMobileResult = new ServiceResult();
	ServiceResult infoResult = new ServiceResult();
	BirdlandclubInfoModel clubInfo = new BirdlandclubInfoModel();
	
	Handler handler;
	/**
	 * logoType and photoType are 1 when the matching image file should be uploaded, and onClick
	 * sets them to 0 when the path equals the stored club value. clubType comes from the launching
	 * intent; 1 means existing club data is loaded and edited.
	 */
	int logoType = 1, photoType = 1,clubType=0;

	/**
	 * Creating the handler in the constructor binds it to the looper of the thread that constructs
	 * the activity, so messages sent from other threads are handled on that thread.
	 */
	public BirdlandclubActivity() {
		handler = new BirdlandclubHandler(this);
	}

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout. It also creates
	 * prefs, which onCreate reads next. The verification-code row starts hidden, so the first
	 * submit takes the phone-number checks.
	 */
	private void initViews() {
		progressDialog = LoadingDialog.show(this, null, true);
		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.imageButton_back);
		titleView = (TextView) findViewById(R.id.textView_pubtitle);
		titleView.setText("俱乐部认证");
		tipView = (TextView) findViewById(R.id.textView_tip);
		logoView = (ImageView) findViewById(R.id.imageView_logo);
		chairmanPhotoView = (ImageView) findViewById(R.id.imageView_chairmanpic);
		clubNameInput = (EditText) findViewById(R.id.editText_clubname);
		phoneInput = (EditText) findViewById(R.id.editText_mobile);
		verifyCodeInput = (EditText) findViewById(R.id.editText_verifycode);
		submitButton = (Button) findViewById(R.id.btn_buttonSubmit);
		resendView = (TextView) findViewById(R.id.textView_resend);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.linearlayout_verifycode);
		verifyCodeLayout.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
		chairmanPhotoView.setOnClickListener(this);
		resendView.setOnClickListener(this);
	}

	final void takePhoto() {
		// 执行拍照前，应该先判断SD卡是否存在
		if (BitmapUtils.isExternalStorageMounted()) {
			// The camera is asked to write the full-size photo to captureFile via EXTRA_OUTPUT.
			// The old file is deleted and recreated empty first, so a previous shot is not left in
			// place.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

			// 定义图片的存储路径
			imageDir = AppConfig.IMAGE_DIR;
			File dir = new File(imageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// 定义图片名称
			captureFile = new File(imageDir, "image.jpg");
			captureFile.delete();
			if (!captureFile.exists()) {
				try {
					captureFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(captureFile));
			// logoRequestCode serves both the logo and the chairman photo; pickTarget decides
			// which one the result fills.
			startActivityForResult(intent, logoRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens a content picker filtered to images. The result arrives under photoRequestCode and is
	 * resolved to a file path through MediaStore.
	 */
	final void pickLocalImage() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, photoRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Posts the member id from prefs and parses the data string into clubInfo. On a JSONException,
	 * clubInfo keeps its previous value. Message 3 is sent whether or not parsing succeeded.
	 */
	final void loadClubInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "BirdlandclubInfo");
		params.put("memberid", prefs.getString("id", ""));
		infoResult = HttpUtils.post("http://www.app-host.example/client/AuthenticationHandler.ashx",
				params);
		try {
			clubInfo = JsonUtils.parse(infoResult.getData(),
					BirdlandclubInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(3);
	}

	/**
	 * Sends the member id, the stored login mobile and the typed phone number, keeps the reply in
	 * checkMobileResult and signals message 2.
	 */
	final void checkMobile() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "checkmobile");
		params.put("memberid", prefs.getString("id", ""));
		params.put("mbrmobile", prefs.getString("loginmobile", ""));
		params.put("mobile", phoneInput.getText().toString());
		checkMobileResult = HttpUtils.post("http://www.app-host.example/client/AuthenticationHandler.ashx",
				params);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Builds a multipart request with the form fields and type flags. A file part is added only
	 * when its path is set and its type flag is 1, so an image flagged 0 is sent as a flag only.
	 * The reply goes to saveResult, and message 1 signals completion.
	 */
	final void submitClubInfo() {
		ServiceContent content = new ServiceContent();
		content.setMethodname("Birdlandclub");
		content.addStringPart("memberid", prefs.getString("id", ""));
		Log.i("memberid", prefs.getString("id", ""));
		content.addStringPart("name", clubNameInput.getText().toString());
		Log.i("name", clubNameInput.getText().toString());
		content.addStringPart("tel", phoneInput.getText().toString());
		Log.i("tel", phoneInput.getText().toString());
		content.addStringPart("bLogoType", String.valueOf(logoType));
		Log.i("bLogoType", String.valueOf(logoType));
		content.addStringPart("mLogoType", String.valueOf(photoType));
		Log.i("mLogoType", String.valueOf(photoType));
		content.addStringPart("type", String.valueOf(clubType));
		if (!logoPath.equals("")  && logoType == 1) {
			Log.i("上传文件路径1",logoPath);
			content.addFilePart("birdlogo", new File(logoPath));
		}
		if (!photoPath.equals("") && photoType == 1) {
			Log.i("上传文件路径2",photoPath);
			content.addFilePart("BirdMemberLogo", new File(photoPath));
		}
		content.setMultipost(true);
		saveResult = Network
				.postDataService("http://www.app-host.example/client/AuthenticationHandler.ashx",
						content);
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Reset so a large previous image's factor does not carry over to a small one.
			sampleSize = 1;
			switch (requestCode) {
			case logoRequestCode:

				// With EXTRA_OUTPUT set, the camera may return no intent, and the photo is then
				// read from the capture file written by takePhoto.
				if (data == null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;

					// Bounds-only decode fills outWidth and outHeight without allocating pixels.
					// This concatenated path matches captureFile only when AppConfig.IMAGE_DIR
					// ends with a path separator.
					BitmapFactory.decodeFile(AppConfig.IMAGE_DIR+ "image"+ ".jpg", opts);
					int w = opts.outWidth;
					int h = opts.outHeight;

					// The shorter side is stepped down by 20 until it is at most maxImageSize, and
					// the factor is the original length divided by that value, rounded down.
					// Example: height 1200 reaches 500 after 35 steps, giving 1200 / 500 = 2.
					// Height 510 reaches 490, giving 1. A side already at most 500 keeps 1.
					if (w >= h) {
						if (this.maxImageSize < h) {
							while (true) {
								if (this.maxImageSize >= h) {
									sampleSize = opts.outHeight / h;
									break;
								}
								h -= 20;
							}
						}
					} else if (this.maxImageSize < w)
						while (true) {
							if (this.maxImageSize >= w) {
								this.sampleSize = (opts.outWidth / w);
								break;
							}
							w -= 20;
						}

					opts.inSampleSize = sampleSize;
					opts.inJustDecodeBounds = false;
					pickedBitmap = BitmapFactory.decodeFile(AppConfig.IMAGE_DIR+ "image" + ".jpg", opts);
					String fileDir = AppConfig.IMAGE_DIR;
					// A timestamp name gives each pick its own file, so a later pick does not
					// overwrite the logo's or photo's file or the capture file.
					String fileName = System.currentTimeMillis() + ".jpg";
					try {
						BitmapUtils.saveBitmapSmall(pickedBitmap, fileDir,
								fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (this.pickTarget == 0) {
						logoPath = fileDir + fileName;
						logoView.setImageBitmap(pickedBitmap);
					} else {
						photoPath = fileDir + fileName;
						chairmanPhotoView.setImageBitmap(pickedBitmap);
					}
					// Only the field is cleared; the image view still holds the bitmap.
					pickedBitmap = null;
					System.gc();
					return;
				}
				
				

				// The camera may return only a small thumbnail in the "data" extra. It is saved
				// with saveBitmap rather than saveBitmapSmall and shown as is, without
				// subsampling.
				if (data.hasExtra("data")) {// 相机直接返回缩略图
					Bitmap pickedBitmap = (Bitmap) data.getParcelableExtra("data");
					String fileDir = AppConfig.IMAGE_DIR;
					String fileName = System.currentTimeMillis() + ".jpg";
					try {
						BitmapUtils.saveBitmap(pickedBitmap, fileDir, fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pickTarget == 0) {

						logoPath = fileDir + fileName;
						logoView.setImageBitmap(pickedBitmap);
					} else {
						photoPath = fileDir + fileName;
						chairmanPhotoView.setImageBitmap(pickedBitmap);
					}

					System.gc();
				} else {// 从拍照保存的文件读取
					// Same sizing, saving and assignment steps as the no-intent branch above,
					// reading the capture file.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;

					BitmapFactory.decodeFile(AppConfig.IMAGE_DIR + "image" + ".jpg", opts);
					int w = opts.outWidth;
					int h = opts.outHeight;

					if (w >= h) {
						if (this.maxImageSize < h) {
							while (true) {
								if (this.maxImageSize >= h) {
									sampleSize = opts.outHeight / h;
									break;
								}
								h -= 20;
							}
						}
					} else if (this.maxImageSize < w)
						while (true) {
							if (this.maxImageSize >= w) {
								this.sampleSize = (opts.outWidth / w);
								break;
							}
							w -= 20;
						}

					opts.inSampleSize = sampleSize;
					opts.inJustDecodeBounds = false;
					pickedBitmap = BitmapFactory.decodeFile(AppConfig.IMAGE_DIR + "image" + ".jpg", opts);
					String fileDir = AppConfig.IMAGE_DIR;
					String fileName = System.currentTimeMillis() + ".jpg";
					try {
						BitmapUtils.saveBitmapSmall(pickedBitmap, fileDir,
								fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (this.pickTarget == 0) {
						logoPath = fileDir + fileName;
						logoView.setImageBitmap(pickedBitmap);
					} else {
						photoPath = fileDir + fileName;
						chairmanPhotoView.setImageBitmap(pickedBitmap);
					}
					pickedBitmap = null;
					System.gc();
				}
				break;
			case photoRequestCode:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						// Looks up the file system path of the chosen content through the
						// MediaStore DATA column. A missing cursor, column or row leaves imagePath
						// null and shows an error toast.
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor mCursor = getContentResolver().query(uri, proj,
								null, null, null);
						String imagePath = null;
						if (mCursor != null) {
							try {
								int column_index = mCursor
										.getColumnIndex(proj[0]);
								if (column_index != -1 && mCursor.moveToFirst()) {
									imagePath = mCursor
											.getString(column_index);
								}
							} finally {
								mCursor.close();
							}
						}
						if (imagePath == null) {
							Toast.makeText(BirdlandclubActivity.this, "选择图片文件出错",
									Toast.LENGTH_LONG).show();
							return;
						}

						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;

						BitmapFactory.decodeFile(imagePath, opts);
						int w = opts.outWidth;
						int h = opts.outHeight;

						// Same subsampling rule as the camera branches, applied to the gallery
						// file.
						if (w >= h) {
							if (this.maxImageSize < h) {
								while (true) {
									if (this.maxImageSize >= h) {
										sampleSize = opts.outHeight / h;
										break;
									}
									h -= 20;
								}
							}
						} else if (this.maxImageSize < w)
							while (true) {
								if (this.maxImageSize >= w) {
									this.sampleSize = (opts.outWidth / w);
									break;
								}
								w -= 20;
							}

						opts.inSampleSize = sampleSize;
						opts.inJustDecodeBounds = false;
						pickedBitmap = BitmapFactory.decodeFile(imagePath,
								opts);
						String fileDir = AppConfig.IMAGE_DIR;
						String fileName = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(pickedBitmap, fileDir,
									fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (pickTarget == 0) {
							logoPath = fileDir + fileName;
							logoView.setImageBitmap(pickedBitmap);
						} else {
							photoPath = fileDir + fileName;
							chairmanPhotoView.setImageBitmap(pickedBitmap);
						}
						pickedBitmap = null;
						System.gc();
					} else {
						Toast.makeText(BirdlandclubActivity.this, "选择图片文件出错",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(BirdlandclubActivity.this, "选择图片文件出错",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.imageView_logo:
			// pickTarget is set before the dialog so the later result handler knows which view and
			// path to fill.
			pickTarget = 0;
			new AlertDialog.Builder(this)
					.setTitle("俱乐部Logo")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new BirdlandclubActionDialogListener(BirdlandclubActivity.this)).show();
			break;
		case R.id.imageView_chairmanpic:
			pickTarget = 1;
			
			new AlertDialog.Builder(this)
					.setTitle("会长照片")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new BirdlandclubChoiceDialogListener(BirdlandclubActivity.this)).show();
			break;
		case R.id.textView_resend:
			// Disables the resend view and shows a 20-second countdown before starting the two
			// background runnables.
			resendCountdown = 20;
			resendView.setClickable(false);
			resendView.setBackgroundColor(R.color.gray);
			resendView.setPadding(10, 0, 0, 10);
			resendView
					.setText(String.valueOf(resendCountdown) + "秒后重新发送");
			new Thread(new BirdlandclubRefreshRunnable(BirdlandclubActivity.this)).start();
			new Thread(new BirdlandclubCountdownRunnable(BirdlandclubActivity.this)).start();
			break;
		case R.id.btn_buttonSubmit:

			// Checks run in a fixed order and stop at the first failure, each showing a
			// single-button dialog. The order is logo, photo and club name, then either the
			// verification code or the phone number.
			if (logoPath.equals("")) {
				SingleButtonDialog dialog = new SingleButtonDialog(
						BirdlandclubActivity.this, "", "请上传俱乐部Logo", true);
				dialog.setConfirmListener(new BirdlandclubMissingLogoCallback(BirdlandclubActivity.this));
				break;
			}
			if (photoPath.equals("")) {
				SingleButtonDialog dialog = new SingleButtonDialog(
						BirdlandclubActivity.this, "", "请上传会长照片", true);
				dialog.setConfirmListener(new BirdlandclubMissingPhotoCallback(BirdlandclubActivity.this));
				break;
			}
			if (clubNameInput.getText().toString().equals("")) {
				SingleButtonDialog dialog = new SingleButtonDialog(
						BirdlandclubActivity.this, "", "请填写俱乐部名称", true);
				dialog.setConfirmListener(new BirdlandclubMissingNameCallback(BirdlandclubActivity.this));
				break;
			}
			Log.i("xianshi ", verifyCodeLayout.getVisibility()+">>>");
			// When the code row is visible, the typed code must equal verifyCode exactly.
			// Otherwise the phone number must be non-empty and pass Validator.isValidMobile.
			if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
				if (verifyCodeInput.getText().toString().equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(
							BirdlandclubActivity.this, "", "请填写验证码", true);
					dialog.setConfirmListener(new BirdlandclubMissingCodeCallback(BirdlandclubActivity.this));
					break;
				}
				if (!verifyCodeInput.getText().toString().equals(verifyCode)) {
					SingleButtonDialog dialog = new SingleButtonDialog(
							BirdlandclubActivity.this, "", "验证码不正确", true);
					dialog.setConfirmListener(new BirdlandclubWrongCodeCallback(BirdlandclubActivity.this));
					break;
				}
			} else {
				if (phoneInput.getText().toString().equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(
							BirdlandclubActivity.this, "", "请填写手机号码", true);
					dialog.setConfirmListener(new BirdlandclubPhoneMissingCallback(BirdlandclubActivity.this));
					break;
				}
				if (!Validator.isValidMobile(phoneInput.getText().toString())) {
					SingleButtonDialog dialog = new SingleButtonDialog(
							BirdlandclubActivity.this, "", "请填写正确的手机号码", true);
					dialog.setConfirmListener(new BirdlandclubInvalidMobileCallback(BirdlandclubActivity.this));
					break;
				}
			}
			// For an edited club, an image whose path still equals the stored club value gets type
			// 0, so submitClubInfo sends no file for it.
			if(clubType == 1 && clubInfo != null){
				if(clubInfo.getLogo().equals(logoPath)) logoType = 0;
				if(clubInfo.getRealphotos().equals(photoPath)) photoType = 0;
			}
			// The progress dialog is shown before the submit runnable starts on its own thread.
			if (progressDialog != null)
				progressDialog.show();
			new Thread(new BirdlandclubSubmitRunnable(BirdlandclubActivity.this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birdlandclub);
		initViews();
		// Read after initViews; 0 is used when the intent carries no type extra. loginMobile needs
		// prefs, which initViews creates.
		clubType = getIntent().getIntExtra("type", 0);
		loginMobile = prefs.getString("loginmobile", "");
		// Type 1 loads the existing club on a background thread behind the progress dialog.
		if(clubType == 1){
			if (progressDialog != null)
				progressDialog.show();
			new Thread(new BirdlandclubLoadRunnable(BirdlandclubActivity.this)).start();
		}
		// Registered last, after the views have been looked up in initViews.
		phoneInput.addTextChangedListener(new BirdlandclubInputWatcher(BirdlandclubActivity.this));
	}
}
