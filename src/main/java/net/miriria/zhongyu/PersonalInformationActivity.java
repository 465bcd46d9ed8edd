/*
 * Shows the signed-in member's profile from the cached "TMZYZX" preferences and lets the user
 * change the avatar or open web pages that edit other details. An avatar change goes through the
 * camera or gallery, then a 150×150 crop (request code 2). The cropped bitmap is saved under
 * AppConfig.IMAGE_DIR, its path is kept in imagePath, and a PersonalInfoAvatarUploadRunnable
 * thread is started. uploadAvatar posts imagePath with the member id and then sends message 0 to
 * handler. loadMemberInfo fetches the member record, parses it into memberInfo and authentication,
 * and sends message 1. A PersonalInfoLoadRunnable thread is started each time the activity
 * restarts.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.miriria.model.Authentication;
import net.miriria.model.MemberInfoModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.widget.LoadingDialog;
import net.miriria.config.AppConfig;
import net.miriria.util.BitmapUtils;
import net.miriria.util.ImageLoaderHelper;
import net.miriria.util.JsonUtils;

import org.json.JSONException;

/**
 * The activity is its own click listener: every row registered in initViews reaches onClick, which
 * switches on the view id.
 */
public class PersonalInformationActivity extends Activity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageButton backButton;
	private RelativeLayout avatarRow;
	ImageView avatarView;
	private RelativeLayout nicknameRow;
	TextView nicknameView;
	private RelativeLayout sexRow;
	TextView sexView;
	private RelativeLayout signedRow;
	TextView signedView;
	private RelativeLayout addressRow;
	private RelativeLayout alipayRow;
	ImageView femaleIcon;
	TextView femaleGiftView;
	TextView maleGiftView;
	ImageView maleIcon;
	ImageView realnameIcon;
	ImageView coachIcon;
	ImageView merchantIcon;
	ImageView birdlandIcon;
	ImageView qiuguanIcon;
	TextView rankView;
	/**
	 * Created already showing in initViews, and shown again just before an avatar upload thread
	 * starts.
	 */
	LoadingDialog loadingDialog = null;

	SharedPreferences prefs;
	MemberInfoModel memberInfo;
	Authentication authentication;
	/**
	 * Holds "男" or "女" once onCreate finds a non-empty "sex" preference and stays empty otherwise;
	 * onClick appends it to the sex-edit page query.
	 */
	String sexText = "";

	// 拍照上传请求关键值
	private final int requestCodeCamera = 100;
	// 本地图片请求关键值
	private final int requestCodeGallery = 200;

	/**
	 * Reassigned from AppConfig.IMAGE_DIR on every takePhoto call.
	 */
	private String photoDir;
	// 拍照摄影图片文件
	private File avatarFile;
	// 图片保存路径
	private String imagePath = "";

	ServiceResult uploadResult = new ServiceResult(); // 上传头像的服务数据对象

	ServiceResult memberResult = new ServiceResult(); // 获取会员信息的服务数据对象

	Bitmap avatarBitmap = null; // 用户头像位图

	/**
	 * uploadAvatar sends message 0 here and loadMemberInfo sends message 1; both send the message
	 * whether or not their request succeeded.
	 */
	Handler handler = new PersonalInfoHandler(
			PersonalInformationActivity.this); // 处理上传与加载结果的消息

	// 初始化界面
	private void initViews() {
		loadingDialog = LoadingDialog.show(this, null, true);
		// The same preferences file that PurductActivity opens; onCreate and the network methods
		// read member keys such as "id", "nicheng" and "sex" from it.
		prefs = getSharedPreferences("TMZYZX", Activity.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		titleView = (TextView) findViewById(R.id.tvwTitle);
		titleView.setText("个人信息");
		nicknameView = (TextView) findViewById(R.id.personaltemp_textview_nicheng);
		sexView = (TextView) findViewById(R.id.personaltemp_textview_sex);
		femaleGiftView = (TextView) findViewById(R.id.user_textview_femalegift);
		maleGiftView = (TextView) findViewById(R.id.user_textview_malegift);
		signedView = (TextView) findViewById(R.id.personaltemp_textview_singed);
		rankView = (TextView) findViewById(R.id.personaltemp_textview_rank);
		avatarRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_avatar);
		nicknameRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_nicheng);
		addressRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_receiptaddress);
		alipayRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_alipay);
		sexRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_sex);
		signedRow = (RelativeLayout) findViewById(R.id.personaltemp_rl_singed);
		avatarView = (ImageView) findViewById(R.id.imgvAvatar);
		femaleIcon = (ImageView) findViewById(R.id.user_image_female);
		maleIcon = (ImageView) findViewById(R.id.user_image_male);
		realnameIcon = (ImageView) findViewById(R.id.user_imageview_shiming);
		coachIcon = (ImageView) findViewById(R.id.user_imageview_jiaolian);
		merchantIcon = (ImageView) findViewById(R.id.user_imageview_shangjia);
		birdlandIcon = (ImageView) findViewById(R.id.user_imageview_niaocheng);
		qiuguanIcon = (ImageView) findViewById(R.id.user_imageview_qiuguan);

		backButton.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		alipayRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		signedRow.setOnClickListener(this);
	}

	// 剪切图片
	private void cropImage(String uri) {
		Intent intent = new Intent();
		intent.setDataAndType(Uri.parse("file://" + uri), "image/*");
		intent.setAction("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// With return-data set, the cropped 150×150 bitmap comes back in the "data" extra, which
		// the case 2 branch of onActivityResult reads.
		intent.putExtra("return-data", true);
		// Request code 2 is the literal matched by case 2 in onActivityResult.
		startActivityForResult(intent, 2);
	}

	// 拍摄图片
	final void takePhoto() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			photoDir = AppConfig.IMAGE_DIR;

			File dir = new File(photoDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// The capture file has a fixed name and is deleted and recreated before each shot, so
			// the camera writes to a known, empty file that onActivityResult can crop by name.
			avatarFile = new File(photoDir, "avatarimage.jpg");
			avatarFile.delete();
			if (!avatarFile.exists()) {
				try {
					avatarFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// With EXTRA_OUTPUT the camera writes the full image to avatarFile; many camera apps
			// then return no data Intent, which onActivityResult handles by cropping that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(avatarFile));
			startActivityForResult(intent, requestCodeCamera);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	// 从系统文件中选择图片
	final void pickImage() {
		// Picking from the gallery also requires external storage, because the cropped result is
		// saved under AppConfig.IMAGE_DIR.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, requestCodeGallery);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	// 上传头像到服务器端
	final void uploadAvatar() {
		ServiceContent serviceContent = new ServiceContent();
		serviceContent.setMethodname("SetNiCheng");
		// The member id falls back to an empty string when "id" is not cached.
		serviceContent.addStringPart("memberid",
				prefs.getString("id", ""));
		// When imagePath is still empty, the request is sent with no file part.
		if (!imagePath.equals("")) {
			Log.i("上传文件路径1", imagePath);
			serviceContent.addFilePart("file", new File(imagePath));
		}
		serviceContent.setMultipost(true);
		uploadResult = Network.postDataService(
				"https://www.club-portal.example//client/MemberHandler.ashx",
				serviceContent);
		handler.sendEmptyMessage(0);
	}
	
	// 加载会员信息
	final void loadMemberInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GetMemberInfo");
		params.put("memberid",
				prefs.getString("id", ""));
		memberResult = HttpUtils.post(
				"https://www.club-portal.example//client/MemberHandler.ashx",
				params);
		// memberInfo is first reset, then replaced by the parse result, which may be null;
		// authentication is parsed from the nested string only when that result is non-null.
		memberInfo = new MemberInfoModel();

		try {
			Log.i("所得税",memberResult.getData()+"");
			memberInfo = (MemberInfoModel) JsonUtils.parseJson(
					memberResult.getData(), MemberInfoModel.class);
			if(memberInfo!=null){
				authentication = new Authentication();
				authentication = (Authentication) JsonUtils.parseJson(
						memberInfo.getAuthentication(), Authentication.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure marks memberResult as an error, so the handler sees a failure even
			// when the HTTP call succeeded.
			memberResult.initError("数据分析产生错误！");
		}
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results from the camera, gallery or crop screens are ignored.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case requestCodeCamera:
				// No data Intent means the camera wrote to the EXTRA_OUTPUT file set in takePhoto,
				// so that file is cropped.
				if (data == null) {
					cropImage(AppConfig.IMAGE_DIR
							+ "avatarimage.jpg");
				} else {// 部分系统拍照后直接返回位图，需先保存到本地
					// Some camera apps return only a bitmap in "data"; it is saved as
					// "<currentTimeMillis>.jpg" so that cropImage has a file path to open.
					if (data.hasExtra("data")) {
						Bitmap bitmap = data.getParcelableExtra("data");
						String path = AppConfig.IMAGE_DIR;
						String filename = System.currentTimeMillis()
								+ ".jpg";
						try {
							BitmapUtils.saveBitmap(bitmap, path, filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath = path + filename;
						avatarView.setImageBitmap(bitmap);
						cropImage(imagePath);
						System.gc();
					} else {
						cropImage(AppConfig.IMAGE_DIR
								+ "avatarimage.jpg");
					}
				}
				break;

			// The gallery returns a content URI, and cropImage needs a filesystem path, so the
			// MediaStore DATA column is looked up below.
			case requestCodeGallery:
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				// 获取到用户所选图片的Uri
				Uri uri = data.getData();

				if (uri == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualImageCursor = getContentResolver().query(uri, proj,
						null, null, null);

				String load = null;
				// A null cursor, a missing column (index -1) or an empty cursor all leave load
				// null, which ends in the error toast.
				if (actualImageCursor != null) {
					try {
						// 获得图片路径所在列的索引值
						int actual_image_column_index = actualImageCursor
								.getColumnIndex(proj[0]);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						if (actual_image_column_index != -1 && actualImageCursor.moveToFirst()) {
							// 最后根据索引值获取图片路径
							load = actualImageCursor
									.getString(actual_image_column_index);
						}
					} finally {
						actualImageCursor.close();
					}
				}
				if (load == null) {
					Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				cropImage(load);
				break;
			// The cropped bitmap is saved under a new timestamp name, and that path replaces
			// imagePath for the upload. A copy with corner radius 10 goes into avatarBitmap, and
			// then the upload thread starts with the loading dialog visible.
			case 2:
				Bitmap bitmap = data.getParcelableExtra("data");
				String path = AppConfig.IMAGE_DIR
						;
				String filename = System.currentTimeMillis()
						+ ".jpg";
				try {
					BitmapUtils.saveBitmap(bitmap, path, filename);
				} catch (IOException e) {
					e.printStackTrace();
				}
				imagePath = path + filename;
				Log.i("获取图片路径：：：", imagePath + ">>");
				avatarBitmap = BitmapUtils.toRoundedCorners(bitmap, 10.0F);
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				new Thread(new PersonalInfoAvatarUploadRunnable(
						PersonalInformationActivity.this)).start();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ibtnBack:
			this.finish();
			break;
		case R.id.personaltemp_rl_avatar:
			// Item 0 is take photo and item 1 is local upload; PersonalInfoChoiceListener receives
			// the chosen index.
			new AlertDialog.Builder(PersonalInformationActivity.this)
					.setTitle("修改头像")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new PersonalInfoChoiceListener(
									PersonalInformationActivity.this)).show();
			break;
		case R.id.personaltemp_rl_nicheng:
			intent = new Intent(this, ModifyInformationAcitvity.class);
			// The cached nickname is appended to the edit page's query string as is, and is empty
			// when none is cached.
			intent.putExtra(
					"url",
					"http://www.club-portal.example/mobcenter/message/editname.aspx?name="
							+ prefs.getString("nicheng", ""));
			this.startActivity(intent);
			break;
		case R.id.personaltemp_rl_receiptaddress:
			intent = new Intent(this, ContentAcitvity.class);
			intent.putExtra("url",
					"http://www.club-portal.example/mobcenter/receaddress/list.aspx");
			this.startActivity(intent);
			break;
		case R.id.personaltemp_rl_alipay:
			intent = new Intent(this, ContentAcitvity.class);
			intent.putExtra("url",
					"https://www.club-portal.example/mobcenter/accounts/alipayPassWord.aspx");
			this.startActivity(intent);
			break;
		case R.id.personaltemp_rl_sex:
			intent = new Intent(this, ModifyInformationAcitvity.class);
			intent.putExtra("url",
					"http://www.club-portal.example/mobcenter/message/editsex.aspx?sex="
							+ sexText);
			this.startActivity(intent);
			break;
		case R.id.personaltemp_rl_singed:
			intent = new Intent(this, ModifyInformationAcitvity.class);
			// The signature edit page is always opened with an empty signed parameter.
			intent.putExtra("url",
					"http://www.club-portal.example/mobcenter/message/editsigned.aspx?signed="
							+ "");
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_information);
		initViews();

		// Every cached value defaults to an empty string; a missing avatar URL falls back to the
		// bundled portrait drawable.
		if (prefs.getString("nichenglogo", "").equals("")) {
			avatarView.setImageResource(R.drawable.mainpage_portrait);
		} else {
			new ImageLoaderHelper().displayImage(
					prefs.getString("nichenglogo", ""), avatarView);
		}

		if (prefs.getString("nicheng", "").equals("")) {
			nicknameView.setText("");
		} else {
			nicknameView.setText(prefs.getString("nicheng", ""));
		}

		// A "sex" value of "1" selects the male icon and gift counter, and any other non-empty
		// value selects the female ones. Only the visible counter gets giftCount, and it shows "0"
		// when the count is not cached.
		if (prefs.getString("sex", "").equals("")) {
			sexView.setText("");
		} else {
			if (prefs.getString("sex", "").equals("1")) {
				sexText = "男";
				femaleIcon.setVisibility(View.GONE);
				femaleGiftView.setVisibility(View.GONE);
				maleIcon.setVisibility(View.VISIBLE);
				maleGiftView.setVisibility(View.VISIBLE);
				if (prefs.getString("giftCount", "").equals("")) {
					maleGiftView.setText("0");
				} else {
					maleGiftView
							.setText(prefs.getString("giftCount", ""));
				}
			} else {
				sexText = "女";
				femaleIcon.setVisibility(View.VISIBLE);
				femaleGiftView.setVisibility(View.VISIBLE);
				maleIcon.setVisibility(View.GONE);
				maleGiftView.setVisibility(View.GONE);
				if (prefs.getString("giftCount", "").equals("")) {
					femaleGiftView.setText("0");
				} else {
					femaleGiftView.setText(prefs
							.getString("giftCount", ""));
				}
			}
			sexView.setText(sexText);
		}

		if (prefs.getString("signed", "").equals("")) {
			signedView.setText("");
		} else {
			signedView.setText(prefs.getString("signed", ""));
		}

		// Each badge icon is shown only when its flag is exactly "1"; the default "0" hides it.
		if (prefs.getString("isrealname", "0").equals("1")) {
			realnameIcon.setVisibility(View.VISIBLE);
		} else {
			realnameIcon.setVisibility(View.GONE);
		}

		if (prefs.getString("iscoach", "0").equals("1")) {
			coachIcon.setVisibility(View.VISIBLE);
		} else {
			coachIcon.setVisibility(View.GONE);
		}

		if (prefs.getString("ismerchant", "0").equals("1")) {
			merchantIcon.setVisibility(View.VISIBLE);
		} else {
			merchantIcon.setVisibility(View.GONE);
		}

		if (prefs.getString("isbirdlandclub", "0").equals("1")) {
			birdlandIcon.setVisibility(View.VISIBLE);
		} else {
			birdlandIcon.setVisibility(View.GONE);
		}

		if (prefs.getString("isqiuguan", "0").equals("1")) {
			qiuguanIcon.setVisibility(View.VISIBLE);
		} else {
			qiuguanIcon.setVisibility(View.GONE);
		}

		if (prefs.getString("memberRank", "").equals("")) {
			rankView.setText("");
		} else {
			rankView.setText(prefs.getString("memberRank", ""));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs whenever the activity returns from the stopped state, for example after an edit
		// page opened from onClick is closed, so the member data is fetched again off the main
		// thread.
		new Thread(new PersonalInfoLoadRunnable(
				PersonalInformationActivity.this)).start();
	}
}
