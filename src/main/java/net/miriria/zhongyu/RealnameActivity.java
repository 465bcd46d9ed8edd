/*
 * Collects real-name verification data: ID number, name, gender, birthday, referrer phone and two
 * photos, a member portrait and an ID card image. Photos come from the camera or gallery, are
 * downscaled by their shorter side toward 500 pixels, saved as new JPEG files under
 * AppConfig.IMAGE_DIR, and their paths are kept for upload. pickTarget is set when a photo view is
 * tapped and decides which of the two slots onActivityResult fills. Submitting validates input and
 * starts a worker thread, and with intent extra type 1 the existing record is loaded on another
 * thread at start. The network methods report back by sending a message to handler.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.miriria.config.AppConfig;
import net.miriria.model.RealNameInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.util.DatePickerDialog;
import net.miriria.util.BitmapUtils;
import net.miriria.util.DateFormatter;
import net.miriria.util.JsonUtils;
import net.miriria.util.Validator;
import net.miriria.widget.LoadingDialog;
import net.miriria.widget.SingleButtonDialog;

import org.json.JSONException;

public class RealnameActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds a scaled decode only between decoding and display, then is set back to null.
	 */
	private Bitmap pickedBitmap;
	/**
	 * Camera output target, always IMAGE_DIR/image.jpg, passed as EXTRA_OUTPUT.
	 */
	private File cameraImageFile;
	private String imageDir;
	private final int REQUEST_CAMERA = 100;
	private final int REQUEST_GALLERY = 200;
	/**
	 * 0 selects the member portrait slot and 1 the ID card slot; onClick sets it before showing
	 * the source dialog.
	 */
	private int pickTarget;
	/**
	 * inSampleSize for the next decode; it is reset to 1 on each result, so a small image is
	 * decoded at full size.
	 */
	private int sampleSize = 1;
	/**
	 * Pixel limit that the shorter side of a picked image is scaled toward.
	 */
	private final int MAX_IMAGE_SIZE = 500;
	ImageButton backButton;
	TextView titleText;
	EditText idcardEdit;
	TextView birthdayText;
	ImageView realnameSampleView;
	ImageView idcardSampleView;
	ImageView memberLogoView;
	ImageView idcardLogoView;
	EditText nameEdit;
	EditText referrerEdit;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	Button submitButton;
	// 加载框
	LoadingDialog loadingDialog = null;
	private String realnameSamplePath = AppConfig.IMAGE_DIR + "realnameimg.jpg";
	private String idcardSamplePath = AppConfig.IMAGE_DIR + "idcardimglogo.jpg";
	/**
	 * Taken from the intent extra "type"; 1 makes onCreate load the existing record and lets
	 * submit compare the photo paths against it.
	 */
	private int userType = 0;
	/**
	 * 1 uploads the portrait file. It becomes 0 when the path still matches the loaded record, and
	 * submitRealName then leaves the file out.
	 */
	private int memberLogoType = 1;
	private int idcardLogoType = 1;
	/**
	 * Replaced by today's date in onCreate.
	 */
	String birthday = "2013年9月3日 ";
	private SharedPreferences prefs;
	/**
	 * Stays empty until a photo is chosen; while empty, no file part is sent for this slot.
	 */
	String memberLogoPath = "";
	String idcardLogoPath = "";
	ServiceResult registerResult = new ServiceResult();
	ServiceResult infoResult = new ServiceResult();
	RealNameInfoModel realNameInfo = new RealNameInfoModel();
	/**
	 * Receives what 0 after submitRealName and what 1 after loadRealNameInfo.
	 */
	Handler handler = new RealnameMessageHandler(this);
	
	/**
	 * Deleting image.jpg and creating it again means a photo from an earlier capture is not left
	 * in the file. Without mounted storage only a toast is shown.
	 */
	final void openCamera() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageDir = AppConfig.IMAGE_DIR;
			File directory = new File(imageDir);
			if (!directory.exists())
				directory.mkdirs();
			cameraImageFile = new File(imageDir, "image.jpg");
			cameraImageFile.delete();
			if (!cameraImageFile.exists()) {
				try {
					cameraImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraImageFile));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	final void openGallery() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_GALLERY);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing.
		if (resultCode == RESULT_OK) {
			sampleSize = 1;
			String filePath = "";
			String fileName = "";
			// 添加图片；文件保存路径；
			switch (requestCode) {
			// 拍照
			case REQUEST_CAMERA:
				if (data != null) {
					// When the camera returns a bitmap in the "data" extra, that bitmap is saved
					// unscaled with saveBitmap instead of reading image.jpg.
					if (data.hasExtra("data")) {
						Bitmap bitmap = data.getParcelableExtra("data");
						filePath = AppConfig.IMAGE_DIR;
						// A timestamp name gives each pick its own file, so image.jpg can be
						// reused by the next capture.
						fileName = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmap(bitmap, filePath,
									fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (pickTarget == 0) {
							memberLogoPath = filePath + fileName;
							memberLogoView.setImageBitmap(bitmap);
						} else {
							idcardLogoPath = filePath + fileName;
							idcardLogoView.setImageBitmap(bitmap);
						}
						System.gc();
					} else {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without allocating
						// pixels.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(AppConfig.IMAGE_DIR
								+ "image.jpg", options);
						int width = options.outWidth;
						int height = options.outHeight;
						// The shorter side drives scaling. The loop lowers size by 20 until it is
						// at most 500, then divides: a height of 1200 stops at 500 and gives 2, a
						// height of 1010 stops at 490 and gives 2, and a side of 500 or less keeps
						// 1.
						if (width >= height) {
							if (MAX_IMAGE_SIZE < height) {
								int size = height;
								for (;;) {
									if (MAX_IMAGE_SIZE < size) {
										size = size - 20;
									} else {
										break;
									}
								}
								sampleSize = options.outHeight / size;
							}
						} else {
							if (MAX_IMAGE_SIZE < width) {
								int size = width;
								for (;;) {
									if (MAX_IMAGE_SIZE < size) {
										size = size - 20;
									} else {
										break;
									}
								}
								sampleSize = options.outWidth / size;
							}
						}
						options.inSampleSize = sampleSize;
						// The second pass decodes real pixels at the chosen sampling.
						options.inJustDecodeBounds = false;
						pickedBitmap = BitmapFactory.decodeFile(
								AppConfig.IMAGE_DIR + "image.jpg", options);
						filePath = AppConfig.IMAGE_DIR;
						fileName = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmapSmall(pickedBitmap,
									filePath, fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (pickTarget == 0) {
							memberLogoPath = filePath + fileName;
							memberLogoView.setImageBitmap(pickedBitmap);
						} else {
							idcardLogoPath = filePath + fileName;
							idcardLogoView.setImageBitmap(pickedBitmap);
						}
						// The view now holds the bitmap, so the field is cleared and does not keep
						// it until the next pick.
						pickedBitmap = null;
						System.gc();
					}
				} else {
					// With no returned Intent the photo is read from image.jpg and scaled the same
					// way.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(AppConfig.IMAGE_DIR + "image.jpg",
							options);
					int width = options.outWidth;
					int height = options.outHeight;
					if (width >= height) {
						if (MAX_IMAGE_SIZE < height) {
							int size = height;
							for (;;) {
								if (MAX_IMAGE_SIZE < size) {
									size = size - 20;
								} else {
									break;
								}
							}
							sampleSize = options.outHeight / size;
						}
					} else {
						if (MAX_IMAGE_SIZE < width) {
							int size = width;
							for (;;) {
								if (MAX_IMAGE_SIZE < size) {
									size = size - 20;
								} else {
									break;
								}
							}
							sampleSize = options.outWidth / size;
						}
					}
					options.inSampleSize = sampleSize;
					options.inJustDecodeBounds = false;
					pickedBitmap = BitmapFactory.decodeFile(AppConfig.IMAGE_DIR
							+ "image.jpg", options);
					filePath = AppConfig.IMAGE_DIR;
					fileName = System.currentTimeMillis() + ".jpg";
					try {
						BitmapUtils.saveBitmapSmall(pickedBitmap, filePath,
								fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pickTarget == 0) {
						memberLogoPath = filePath + fileName;
						memberLogoView.setImageBitmap(pickedBitmap);
					} else {
						idcardLogoPath = filePath + fileName;
						idcardLogoView.setImageBitmap(pickedBitmap);
					}
					pickedBitmap = null;
					System.gc();
				}
				break;
			// 选择图片
			case REQUEST_GALLERY:
				// Each failure to resolve a file path shows the same toast and returns without
				// touching either slot.
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				Uri uri = data.getData();
				if (uri == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				// Resolves the file path through the MediaStore DATA column. A null cursor, a
				// missing column or an empty cursor leaves img_path null.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = getContentResolver().query(uri, proj,
						null, null, null);
				String img_path = null;
				if (actualimagecursor != null) {
					try {
						int actual_image_column_index = actualimagecursor
								.getColumnIndex(proj[0]);
						if (actual_image_column_index != -1 && actualimagecursor.moveToFirst()) {
							img_path = actualimagecursor
									.getString(actual_image_column_index);
						}
					} finally {
						// The cursor is closed in finally even if reading it throws.
						actualimagecursor.close();
					}
				}
				if (img_path == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(img_path, options);
				int width = options.outWidth;
				int height = options.outHeight;
				// Same shorter-side sampling as in the camera branch.
				if (width >= height) {
					if (MAX_IMAGE_SIZE < height) {
						int size = height;
						for (;;) {
							if (MAX_IMAGE_SIZE < size) {
								size = size - 20;
							} else {
								break;
							}
						}
						sampleSize = options.outHeight / size;
					}
				} else {
					if (MAX_IMAGE_SIZE < width) {
						int size = width;
						for (;;) {
							if (MAX_IMAGE_SIZE < size) {
								size = size - 20;
							} else {
								break;
							}
						}
						sampleSize = options.outWidth / size;
					}
				}
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;
				pickedBitmap = BitmapFactory.decodeFile(img_path, options);
				filePath = AppConfig.IMAGE_DIR;
				fileName = System.currentTimeMillis() + ".jpg";
				try {
					BitmapUtils.saveBitmapSmall(pickedBitmap, filePath,
							fileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (pickTarget == 0) {
					memberLogoPath = filePath + fileName;
					memberLogoView.setImageBitmap(pickedBitmap);
				} else {
					idcardLogoPath = filePath + fileName;
					idcardLogoView.setImageBitmap(pickedBitmap);
				}
				pickedBitmap = null;
				System.gc();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.back_imagebutton:
			finish();
			break;
		// The sample is cached as a file in IMAGE_DIR because showImage hands a file Uri to an
		// outside viewer. The drawable is written there on first use.
		case R.id.realname_sampleimage:
			File simpleFile = new File(realnameSamplePath);
			if (simpleFile.exists()) {
				showImage(simpleFile);
			} else {
				Bitmap bm = decodeResource(R.drawable.realnameimg);
				try {
					BitmapUtils.saveBitmap(bm, AppConfig.IMAGE_DIR, "realnameimg.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				showImage(simpleFile);
			}
			break;
		case R.id.realname_idcardsimple:
			File idcardSimpleFile = new File(idcardSamplePath);
			if (idcardSimpleFile.exists()) {
				showImage(idcardSimpleFile);
			} else {
				Bitmap bm = decodeResource(R.drawable.idcardimglogo);
				try {
					BitmapUtils.saveBitmap(bm, AppConfig.IMAGE_DIR, "idcardimglogo.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				showImage(idcardSimpleFile);
			}
			break;
		case R.id.realname_birthday:
			// submitRealName sends birthdayText's text, not this field.
			new DatePickerDialog(this, "").showDialog(birthdayText);
			birthday = birthdayText.getText().toString();
			break;
		case R.id.realname_memberlogo:
			// The slot is recorded before the dialog, so onActivityResult knows where the picked
			// photo goes.
			pickTarget = 0;
			new AlertDialog.Builder(this).setTitle("头像")
			        .setItems(new String[]{"拍照上传","本地上传"},new RealnameAvatarPhotoListener(this))
			        .show();
			break;
		case R.id.realname_idcardlogo:
			pickTarget = 1;
			new AlertDialog.Builder(this).setTitle("身份证")
		        .setItems(new String[]{"拍照上传","本地上传"},new RealnameIdCardPhotoListener(this))
		        .show();
			break;
		// 提交
		case R.id.submit_button:
			// Checks run in order, ID number then name; the first failure shows a dialog and stops
			// the submission.
			if (!Validator.isValidIdCard(idcardEdit.getText().toString())) {
				new SingleButtonDialog(RealnameActivity.this,
						"", "身份证输入有误", true)
						.setConfirmListener(new RealnameIdCardInvalidCallback(this));
				return;
			}
			if (nameEdit.getText().toString().equals("")) {
				new SingleButtonDialog(RealnameActivity.this,
						"", "请填写姓名", true)
						.setConfirmListener(new RealnameNameMissingCallback(this));
				return;
			}
			// For a loaded record, a photo path equal to the stored one switches that type to 0,
			// so submitRealName skips re-uploading the file.
			if (userType == 1 && realNameInfo != null) {
				if (realNameInfo.getMemberlogo().equals(memberLogoPath)) {
					memberLogoType = 0;
				}
				if (realNameInfo.getIdcardlogo().equals(idcardLogoPath)) {
					idcardLogoType = 0;
				}
			}
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Starts RealnameSubmitRunnable on a new thread, so the click returns at once.
			Thread submitThread = new Thread(new RealnameSubmitRunnable(this));
			submitThread.start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.realname);

		// initViews must run first: the birthday line below and both network methods use its views
		// and prefs.
		initViews();
		File file = new File(AppConfig.IMAGE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		birthday = DateFormatter.currentDateChinese();
		birthdayText.setText(birthday);
		userType = getIntent().getIntExtra("type", 0);
		if (userType == 1) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			Thread infoThread = new Thread(new RealnameLoadRunnable(this));
			infoThread.start();
		}
	}
	
	public void showImage(File file) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
	    startActivity(intent);
	}

	private void initViews() {
		// 加载框
		loadingDialog = LoadingDialog.show(this, null, false);
		// The member id under key "id" is read from these preferences by both network methods,
		// with an empty string if it is absent.
		prefs = getSharedPreferences("TMZYZX", 0);
		backButton = (ImageButton) findViewById(R.id.back_imagebutton);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(
				R.string.tab_realname_toptitle));
		realnameSampleView = (ImageView) findViewById(R.id.realname_sampleimage);
		idcardSampleView = (ImageView) findViewById(R.id.realname_idcardsimple);
		birthdayText = (TextView) findViewById(R.id.realname_birthday);
		memberLogoView = (ImageView) findViewById(R.id.realname_memberlogo);
		idcardLogoView = (ImageView) findViewById(R.id.realname_idcardlogo);
		nameEdit = (EditText) findViewById(R.id.realname_truename);
		idcardEdit = (EditText) findViewById(R.id.realname_idcard);
		referrerEdit = (EditText) findViewById(R.id.realname_referrerphone);
		submitButton = (Button) findViewById(R.id.submit_button);
		maleRadio = (RadioButton) findViewById(R.id.realname_gender_male);
		femaleRadio = (RadioButton) findViewById(R.id.realname_gender_female);
		backButton.setOnClickListener(this);
		realnameSampleView.setOnClickListener(this);
		idcardSampleView.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		memberLogoView.setOnClickListener(this);
		idcardLogoView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Builds a multipart request, blocks until Network.postDataService returns, stores the reply
	 * in registerResult and then sends what 0, so the handler sees the new result.
	 */
	final void submitRealName() {
		ServiceContent content = new ServiceContent();
		content.setMethodname("RealName");
		content.addStringPart("memberid", prefs.getString("id", ""));
		content.addStringPart("referrer", referrerEdit.getText().toString());
		content.addStringPart("idcard", idcardEdit.getText().toString());
		content.addStringPart("type", String.valueOf(userType));
		content.addStringPart("mLogoType", String.valueOf(memberLogoType));
		content.addStringPart("iLogoType", String.valueOf(idcardLogoType));
		// Any state other than male checked, including neither button checked, sends "2".
		if (maleRadio.isChecked()) {
			content.addStringPart("sex", "1");
		} else {
			content.addStringPart("sex", "2");
		}
		content.addStringPart("truename", nameEdit.getText().toString());
		content.addStringPart("birthday", birthdayText.getText().toString());
		// A file part is added only for a chosen photo whose type is still 1.
		if (!memberLogoPath.equals("") && memberLogoType == 1) {
			Log.i("上传文件路径1", memberLogoPath);
			content.addFilePart("memberlogo", new File(memberLogoPath));
		}
		if (!idcardLogoPath.equals("") && idcardLogoType == 1) {
			Log.i("上传文件路径2", idcardLogoPath);
			content.addFilePart("idcardlogo", new File(idcardLogoPath));
		}
		content.setMultipost(true);
		registerResult = Network.postDataService("http://www.service.example/client/AuthenticationHandler.ashx", content);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Posts the method and member id, keeps the reply in infoResult and parses its data into
	 * realNameInfo. On a JSON error realNameInfo keeps its previous value, and what 1 is sent
	 * either way.
	 */
	final void loadRealNameInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "RealNameInfo");
		params.put("memberid", prefs.getString("id", ""));
		infoResult = HttpUtils.post("http://www.service.example/client/AuthenticationHandler.ashx", params);
		try {
			realNameInfo = JsonUtils.fromJson(infoResult.getData(),
					RealNameInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Decodes the drawable at full size, with no sampling.
	 */
	private Bitmap decodeResource(int resourceId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();   
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), resourceId, opts);
	}
	
}
