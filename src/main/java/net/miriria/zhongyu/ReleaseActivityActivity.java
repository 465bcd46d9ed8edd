/*
 * Builds the screen for creating or editing an event. It fills form fields, takes a poster from
 * the camera or gallery and crops it, and lets the user pick province, city and district from a
 * downloaded area list and a member level limit. On submit it checks the entries and sends them as
 * one multipart request. The load and submit methods make blocking HTTP calls, store their results
 * in fields and send empty messages 0 to 3 to the handler. onCreate starts the load threads, and
 * the submit click starts the submit thread. A non-"0" EventId extra switches to edit mode, which
 * loads the saved event and can reuse its image and area ids.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.config.AppConfig;
import net.miriria.model.AreaModel;
import net.miriria.model.EventInfoModel;
import net.miriria.model.LevellimitModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.network.Network;
import net.miriria.network.ServiceContent;
import net.miriria.util.BitmapUtils;
import net.miriria.util.DateFormatter;
import net.miriria.util.DateTimePickerDialog;
import net.miriria.util.JsonUtils;
import net.miriria.widget.LoadingDialog;
import net.miriria.widget.SingleButtonDialog;

import org.json.JSONException;

/**
 * @description: 发布活动类
 */
@SuppressLint("CutPasteId")
public class ReleaseActivityActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 用户偏好参数
	 */
	private SharedPreferences prefs;
	/**
	 * 返回按钮
	 */
	ImageButton backButton;
	/**
	 * 标题
	 */
	TextView titleText;
	/**
	 * 活动形象图片
	 */
	ImageView posterImage;
	/**
	 * 活动开始时间
	 */
	TextView startTimeText;
	/**
	 * 活动结束时间
	 */
	TextView endTimeText;
	/**
	 * 收费方式
	 */
	TextView feeTypeText;
	/**
	 * 活动名称
	 */
	EditText nameEdit;
	/**
	 * 费用
	 */
	EditText costsEdit;
	/**
	 * 布局-其他费用
	 */
	RelativeLayout extraLayout;
	/**
	 * 所在省
	 */
	TextView provinceText;
	/**
	 * 所在市
	 */
	TextView cityText;
	/**
	 * 所在区
	 */
	TextView areaText;
	/**
	 * 详细地址
	 */
	EditText addressEdit;
	/**
	 * 会员等级
	 */
	TextView levelLimitText;
	/**
	 * 性别限制
	 */
	LinearLayout limitLayout;
	/**
	 * 无性别限制
	 */
	RadioButton noSexLimitRadio;
	/**
	 * 性别限制
	 */
	RadioButton sexLimitRadio;
	/**
	 * 人数布局
	 */
	LinearLayout peopleNumLayout;
	/**
	 * 男生限制人数
	 */
	EditText manNumEdit;
	/**
	 * 女生限制人数
	 */
	EditText womanNumEdit;
	/**
	 * 总计
	 */
	EditText totalNumEdit;
	/**
	 * 球具是否由主办方统一提供
	 */
	RadioButton ballYesRadio;
	/**
	 * 球具是否由主办方统一提供
	 */
	RadioButton ballNoRadio;
	/**
	 * 球具备注
	 */
	EditText detailsEdit;
	/**
	 * 活动介绍
	 */
	EditText infoEdit;
	/**
	 * 公开
	 */
	RadioButton publicRadio;
	/**
	 * 私密
	 */
	RadioButton privateRadio;
	/**
	 * 私密布局
	 */
	LinearLayout privacyLayout;
	/**
	 * 私密密码
	 */
	EditText passwordEdit;
	/**
	 * 活动状态开放
	 */
	RadioButton openStateRadio;
	/**
	 * 活动状态关闭
	 */
	RadioButton closedStateRadio;
	/**
	 * 最终提交按钮
	 */
	Button submitButton;
	/**
	 * 加载对话框
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * 选中的省
	 */
	int selectedProvince = 0;
	/**
	 * 选中的市
	 */
	int selectedCity = 0;
	/**
	 * 选中的区
	 */
	int selectedArea = 0;
	/**
	 * 保存的省
	 */
	int provinceId = 0;
	/**
	 * 保存的市
	 */
	int cityId = 0;
	/**
	 * 保存的区
	 */
	int areaId = 0;
	/**
	 * 选中的等级限制
	 */
	int levelLimitIndex = 0;
	/**
	 * 选中的收费方式
	 */
	int paymentType = 0;
	/**
	 * 活动图片上传类型 0 沿用原活动图片 1 上传新图片
	 */
	private int imageType = 1;
	/**
	 * 经度
	 */
	String longitude = "";
	/**
	 * 纬度
	 */
	String latitude = "";
	/**
	 * 活动标识
	 */
	String eventId = "0";
	/**
	 * 发送标识
	 */
	String sendId = "0";
	/**
	 * 收费方式名称
	 */
	String[] feeTypeNames = new String[] { "免费", "固定收费", "AA制" };
	/**
	 * 拍照与相册的请求码
	 */
	private final int cameraRequestCode = 100;
	/**
	 * The request codes are compile-time constants so they can serve as case labels in
	 * onActivityResult. The crop request uses the literal 2, which stays apart from 100 and 200.
	 */
	private final int galleryRequestCode = 200;
	/**
	 * Target file handed to the camera. openCamera deletes and recreates it each time, so a new
	 * capture never mixes with an old one.
	 */
	private File imageFile;
	private String imageDir;
	/**
	 * Path of the poster last saved on this device. While it is empty, submit stops at the image
	 * check. In edit mode it is compared with the loaded event's image URL to decide imageType.
	 */
	String imagePath = "";
	private int imageResultState = 1;
	private final int maxImageSize = 500;
	/**
	 * 默认开始时间
	 */
	String defaultStartTime = "2013年9月3日 00:00";
	/**
	 * 默认结束时间
	 */
	String defaultEndTime = "2013年9月3日 00:00 ";
	/**
	 * 异步加载返回结果
	 */
	ServiceResult areaResult = new ServiceResult();
	/**
	 * 区域列表
	 */
	List<AreaModel> areaList = new ArrayList<AreaModel>();
	/**
	 * 省份列表
	 */
	List<AreaModel> provinceList = new ArrayList<AreaModel>();
	/**
	 * 城市列表
	 */
	List<AreaModel> cityList = new ArrayList<AreaModel>();
	/**
	 * 区县列表
	 */
	List<AreaModel> districtList = new ArrayList<AreaModel>();
	/**
	 * 地址转经纬度对象
	 */
	GeoCoder geoCoder = null;
	/**
	 * 消息处理器
	 */
	Handler handler = new ReleaseActivityMessageHandler(this);
	/**
	 * 异步提交时的返回结果
	 */
	ServiceResult submitResult = new ServiceResult();
	/**
	 * 加载活动信息时的返回结果
	 */
	ServiceResult eventInfoResult = new ServiceResult();
	/**
	 * 返回的等级限制结果
	 */
	ServiceResult levelLimitResult = new ServiceResult();
	/**
	 * 活动信息
	 */
	EventInfoModel eventInfo = null;
	/**
	 * 等级限制列表
	 */
	List<LevellimitModel> levelLimitList = new ArrayList<LevellimitModel>();
	/**
	 * 地理位置结果处理
	 */
	OnGetGeoCoderResultListener geoListener = new GeoCodeResultHandler(this);

	/**
	 * Must run after setContentView, since every field comes from findViewById. The loading dialog
	 * is created here but only shown later, by the edit-mode load or by submit. Defaults set here
	 * are a free fee, zero costs, zero counts and the optional sections hidden.
	 */
	private void initViews() {
		loadingDialog = LoadingDialog.show(ReleaseActivityActivity.this, null,
				false);
		prefs = ReleaseActivityActivity.this.getSharedPreferences("TMZYZX",
				Context.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("发布活动");
		posterImage = (ImageView) findViewById(R.id.img_logo);
		startTimeText = (TextView) findViewById(R.id.edit_begintime);
		endTimeText = (TextView) findViewById(R.id.edit_endtime);
		feeTypeText = (TextView) findViewById(R.id.edit_feetype);
		feeTypeText.setText("免费");
		nameEdit = (EditText) findViewById(R.id.edit_eventname);
		costsEdit = (EditText) findViewById(R.id.edit_fee);
		costsEdit.setText("0");
		extraLayout = (RelativeLayout) findViewById(R.id.layout_edit_extrafee);
		// The extra-fee row starts hidden to match the default free fee type.
		extraLayout.setVisibility(View.GONE);
		provinceText = (TextView) findViewById(R.id.edit_province);
		cityText = (TextView) findViewById(R.id.edit_city);
		areaText = (TextView) findViewById(R.id.edit_zone);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		ballYesRadio = (RadioButton) findViewById(R.id.radio_ball_yes);
		ballNoRadio = (RadioButton) findViewById(R.id.radio_ball_no);
		levelLimitText = (TextView) findViewById(R.id.edit_levellimit);
		noSexLimitRadio = (RadioButton) findViewById(R.id.radio_unsexlimit);
		sexLimitRadio = (RadioButton) findViewById(R.id.radio_sexlimit);
		limitLayout = (LinearLayout) findViewById(R.id.layout_sexlimit);
		limitLayout.setVisibility(View.GONE);
		peopleNumLayout = (LinearLayout) findViewById(R.id.layout_person_num);
		peopleNumLayout.setVisibility(View.GONE);
		manNumEdit = (EditText) findViewById(R.id.edit_man_num);
		womanNumEdit = (EditText) findViewById(R.id.edit_woman_num);
		manNumEdit.setText("0");
		womanNumEdit.setText("0");
		totalNumEdit = (EditText) findViewById(R.id.edit_person_num);
		totalNumEdit.setText("0");
		detailsEdit = (EditText) findViewById(R.id.edit_ball_details);
		infoEdit = (EditText) findViewById(R.id.editt_info);
		publicRadio = (RadioButton) findViewById(R.id.radio_public);
		privateRadio = (RadioButton) findViewById(R.id.radio_private);
		privacyLayout = (LinearLayout) findViewById(R.id.layout_edit_password);
		privacyLayout.setVisibility(View.GONE);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		openStateRadio = (RadioButton) findViewById(R.id.radio_opened);
		closedStateRadio = (RadioButton) findViewById(R.id.radio_closed);
		submitButton = (Button) findViewById(R.id.btn_confirm_add);
		backButton.setOnClickListener(ReleaseActivityActivity.this);
		posterImage.setOnClickListener(ReleaseActivityActivity.this);
		startTimeText.setOnClickListener(ReleaseActivityActivity.this);
		endTimeText.setOnClickListener(ReleaseActivityActivity.this);
		feeTypeText.setOnClickListener(ReleaseActivityActivity.this);
		provinceText.setOnClickListener(ReleaseActivityActivity.this);
		cityText.setOnClickListener(ReleaseActivityActivity.this);
		areaText.setOnClickListener(ReleaseActivityActivity.this);
		levelLimitText.setOnClickListener(ReleaseActivityActivity.this);
		submitButton.setOnClickListener(ReleaseActivityActivity.this);
		// The three area pickers start disabled; nothing in this method enables them, so they stay
		// off until code elsewhere turns them on.
		provinceText.setClickable(false);
		cityText.setClickable(false);
		areaText.setClickable(false);
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void cropImage(String path) {
		// Asks the system crop activity to open the file at path, with a 4:3 aspect and a 200x150
		// output. Because of "return-data", the cropped bitmap comes back in the result extras
		// under "data". It arrives in onActivityResult with request code 2.
		Intent intent = new Intent();
		intent.setDataAndType(Uri.parse("file://" + path), "image/*");
		intent.setAction("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 调用摄像设备
	 */
	final void openCamera() {
		// The fixed file "acimage.jpg" is passed as EXTRA_OUTPUT so the camera writes the full
		// image there. When no "data" thumbnail comes back, onActivityResult crops that same file.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageDir = AppConfig.IMAGE_DIR;
			File fol = new File(imageDir);
			if (!fol.exists()) {
				fol.mkdirs();
			}
			imageFile = new File(imageDir, "acimage" + ".jpg");
			// createNewFile does nothing if the file already exists, so the old capture is deleted
			// first to leave a fresh, empty file.
			imageFile.delete();
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			startActivityForResult(intent, cameraRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * 调用图片选择器
	 */
	final void openGallery() {
		// ACTION_GET_CONTENT returns a content URI. onActivityResult turns it into a file path
		// before cropping.
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, galleryRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 加载区域信息
	 */
	final void loadAreas() {
		// Posts an empty parameter map and blocks until the reply arrives, so this must run off
		// the UI thread. If parsing fails, areaList keeps its earlier value, which starts empty.
		// Message 0 is still sent, so the UI reacts either way.
		areaResult = HttpUtils
				.postofData("http://www.clubservice.example/client/AreaHandler.ashx", new HashMap());
		try {
			this.areaList = (List<AreaModel>) JsonUtils.parseList(
					areaResult.getData(), List.class, AreaModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.handler.sendEmptyMessage(0);
	}

	/**
	 * 保存活动
	 */
	final void submitEvent() {
		// Reads the form and many fields, then blocks on the post, so the UI values should not
		// change while it runs. Every part is a string except the optional poster file.
		ServiceContent items = new ServiceContent();
		items.setMethodname("Event");
		items.addStringPart("MemberId", prefs.getString("id", ""));
		Log.i("MemberId", prefs.getString("id", "") + ">>");
		items.addStringPart("SendId", sendId);
		Log.i("SendId", sendId + ">>");
		items.addStringPart("Txt_name", nameEdit.getText().toString());
		Log.i("Txt_name", nameEdit.getText().toString() + ">>");
		items.addStringPart("ImgType", String.valueOf(imageType));
		Log.i("ImgType", String.valueOf(imageType) + ">>");
		// In edit mode, when all three selected indexes are still 0, the ids saved from the loaded
		// event are sent. Otherwise the ids come from the lists. Picking the first entry in all
		// three lists during an edit therefore also sends the saved ids.
		if (!eventId.equals("0") && selectedProvince == 0 && selectedCity == 0 && selectedArea == 0) {
			items.addStringPart("Txt_Province", String.valueOf(provinceId));
			items.addStringPart("Txt_City", String.valueOf(cityId));
			items.addStringPart("Txt_Area", String.valueOf(areaId));
		} else {
			// The city and district lists are only filled when their pickers open in onClick, so
			// these lookups rely on the user having opened each picker.
			items.addStringPart("Txt_Province",
					String.valueOf(provinceList.get(selectedProvince).getId()));
			items.addStringPart("Txt_City",
					String.valueOf(cityList.get(selectedCity).getId()));
			items.addStringPart("Txt_Area",
					String.valueOf(districtList.get(selectedArea).getId()));
		}
		items.addStringPart("Txt_address", addressEdit.getText().toString());
		Log.i("Txt_address", addressEdit.getText().toString() + ">>");
		items.addStringPart("Txt_longitude", longitude);
		Log.i("Txt_longitude", longitude + ">>");
		items.addStringPart("Txt_latitude", latitude);
		Log.i("Txt_latitude", latitude + ">>");
		items.addStringPart("Txt_paymenttype", String.valueOf(paymentType));
		Log.i("Txt_paymenttype", String.valueOf(paymentType) + ">>");
		items.addStringPart("Txt_costs", costsEdit.getText().toString());
		Log.i("Txt_costs", costsEdit.getText().toString() + ">>");
		// Index 0 is the "不限制" entry, which sends "0". Any other index is shifted by one, because
		// the dialog puts that entry before the list. For example, the third dialog row (index 2)
		// sends levelLimitList.get(1).getId().
		if (levelLimitIndex == 0) {
			items.addStringPart("Txt_levellimit", String.valueOf(levelLimitIndex));
			Log.i("Txt_levellimit", levelLimitIndex + ">>");
		} else {
			items.addStringPart("Txt_levellimit", levelLimitList.get(levelLimitIndex - 1).getId());
			Log.i("Txt_levellimit", levelLimitList.get(levelLimitIndex - 1).getId() + ">>");
		}
		if (noSexLimitRadio.isChecked()) {
			items.addStringPart("Txt_issexlimit", "0");
			Log.i("Txt_issexlimit", "0>>");
		} else {
			items.addStringPart("Txt_issexlimit", "1");
			Log.i("Txt_issexlimit", "1>>");
		}
		items.addStringPart("Txt_mannum", manNumEdit.getText().toString());
		Log.i("Txt_mannum", manNumEdit.getText().toString() + ">>");
		items.addStringPart("Txt_womannum", womanNumEdit.getText().toString());
		Log.i("Txt_womannum", womanNumEdit.getText().toString() + ">>");
		items.addStringPart("Txt_totalpeoplenum", totalNumEdit.getText().toString());
		Log.i("Txt_totalpeoplenum", totalNumEdit.getText().toString() + ">>");
		// The ball field uses inverted codes: "0" when the organizer provides gear and "1" when
		// not.
		if (ballYesRadio.isChecked()) {
			items.addStringPart("Txt_ishaveball", "0");
			Log.i("Txt_ishaveball", "0>>");
		} else {
			items.addStringPart("Txt_ishaveball", "1");
			Log.i("Txt_ishaveball", "1>>");
		}
		items.addStringPart("Txt_starttime", startTimeText.getText().toString());
		Log.i("Txt_starttime", startTimeText.getText().toString() + ">>");
		items.addStringPart("Txt_endtime", endTimeText.getText().toString());
		Log.i("Txt_endtime", endTimeText.getText().toString() + ">>");
		items.addStringPart("Txt_info", infoEdit.getText().toString());
		Log.i("Txt_info", infoEdit.getText().toString() + ">>");
		items.addStringPart("Txt_details", detailsEdit.getText().toString());
		Log.i("Txt_details", detailsEdit.getText().toString() + ">>");
		// Public sends "0" and private sends "3". The password below is sent whatever the privacy
		// choice, but it is not logged.
		if (publicRadio.isChecked()) {
			items.addStringPart("Txt_privacytype", "0");
			Log.i("Txt_privacytype", "0>>");
		} else {
			items.addStringPart("Txt_privacytype", "3");
			Log.i("Txt_privacytype", "3>>");
		}
		items.addStringPart("Txt_privacypwd", passwordEdit.getText().toString());
		// An open state sends "0" and a closed state sends "1".
		if (openStateRadio.isChecked()) {
			items.addStringPart("Txt_isopenstate", "0");
			Log.i("Txt_isopenstate", "0>>");
		} else {
			items.addStringPart("Txt_isopenstate", "1");
			Log.i("Txt_isopenstate", "1>>");
		}
		items.addStringPart("EventId", eventId);
		Log.i("EventId", eventId + ">>");
		// The file is attached only for a new image (imageType 1). With imageType 0 no file is
		// sent, and the server gets only ImgType to say the old image stays.
		if (!imagePath.equals("") && imageType == 1) {
			Log.i("上传文件路径1", imagePath);
			items.addFilePart("EventLogo", new File(imagePath));
		}
		items.setMultipost(true);
		// Blocks until the multipart post finishes. Message 1 then tells the handler to read
		// submitResult.
		this.submitResult = Network.postDataService("http://www.clubservice.example/client/EventHandler.ashx", items);
		this.handler.sendEmptyMessage(1);
	}

	/**
	 * 加载修改的活动
	 */
	final void loadEventInfo() {
		// Blocking load of one event by eventId. Message 2 hands eventInfo to the handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "EventInfo");
		params.put("EventId", eventId);
		eventInfoResult = HttpUtils.post("http://www.clubservice.example/client/EventHandler.ashx", params);
		// Parsed into a local and stored once, so the area list arriving meanwhile never reads a
		// half-set record.
		EventInfoModel info = new EventInfoModel();
		try {
			info = JsonUtils.parseObject(eventInfoResult.getData(),
					EventInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If parsing failed, eventInfo becomes the empty model made above, not null.
		eventInfo = info;
		this.handler.sendEmptyMessage(2);
	}

	/**
	 * 获取用户等级
	 */
	final void loadLevelLimits() {
		// Blocking load of the level list. Message 3 follows even when parsing fails, and then the
		// list keeps its earlier contents.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "Levellimit");
		levelLimitResult = HttpUtils.post("http://www.clubservice.example/client/MemberHandler.ashx",
				params);
		try {
			this.levelLimitList = (List<LevellimitModel>) JsonUtils.parseList(
					levelLimitResult.getData(), List.class, LevellimitModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.handler.sendEmptyMessage(3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
		// Only results with RESULT_OK are handled. A cancelled camera, gallery or crop leaves the
		// current poster and imagePath as they were.
		if (resultCode == RESULT_OK) {
			imageResultState = 1;
			switch (requestCode) {
			// 启动相机程序
			case cameraRequestCode:
				// Some camera apps return a thumbnail in "data". When that happens it is saved
				// under a millisecond-timestamp name and used as the poster directly, without
				// cropping. Otherwise the full image written to acimage.jpg is cropped.
				if (imageReturnIntent != null) {
					if (imageReturnIntent.hasExtra("data")) {
						Bitmap bitmap = imageReturnIntent.getParcelableExtra("data");
						String filepath = AppConfig.IMAGE_DIR;
						String filename = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmap(bitmap, filepath, filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath = filepath + filename;
						posterImage.setImageBitmap(bitmap);
						System.gc();
					} else {
						cropImage(AppConfig.IMAGE_DIR + "acimage" + ".jpg");
					}
				} else {
					cropImage(AppConfig.IMAGE_DIR + "acimage" + ".jpg");
				}
				break;
			case galleryRequestCode:
				if (imageReturnIntent != null) {
					Uri uri_ = imageReturnIntent.getData();
					if (uri_ != null) {
						// Queries the DATA column to turn the content URI into a file path for the
						// crop intent. The cursor is closed in finally. A missing column or an
						// empty cursor leaves selectedPath null, which shows a toast and stops.
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor_ = getContentResolver().query(uri_, proj, null, null, null);
						String selectedPath = null;
						if (cursor_ != null) {
							try {
								int colum_index = cursor_.getColumnIndex(proj[0]);
								if (colum_index != -1 && cursor_.moveToFirst()) {
									selectedPath = cursor_.getString(colum_index);
								}
							} finally {
								cursor_.close();
							}
						}
						if (selectedPath == null) {
							Toast.makeText(ReleaseActivityActivity.this, "选择图片文件出错",
									Toast.LENGTH_LONG).show();
							return;
						}
						cropImage(selectedPath);
					} else {
						Toast.makeText(ReleaseActivityActivity.this, "选择图片文件出错",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ReleaseActivityActivity.this, "选择图片文件出错",
							Toast.LENGTH_LONG).show();
				}
				break;
			// Crop result. The unrounded bitmap is saved and its path kept for upload. Only the
			// on-screen copy gets corners of radius 10, because saving happens before
			// toRoundedCorners.
			case 2:
				Bitmap photo = imageReturnIntent.getParcelableExtra("data");
				String filepath = AppConfig.IMAGE_DIR;
				String filename = System.currentTimeMillis() + ".jpg";
				try {
					BitmapUtils.saveBitmap(photo, filepath, filename);
				} catch (IOException e) {
					e.printStackTrace();
				}
				imagePath = filepath + filename;
				Log.i("获取图片路径：：：", imagePath + ">>");
				photo = BitmapUtils.toRoundedCorners(photo, 10.0f);
				posterImage.setImageBitmap(photo);
				System.gc();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.img_logo:
			// The choice listener receives the index of the chosen item, 0 for "拍照上传" or 1 for
			// "本地上传".
			new AlertDialog.Builder(ReleaseActivityActivity.this)
					.setTitle("活动图片")
					.setItems(new String[] { "拍照上传", "本地上传" },
							new ReleaseChoiceDialogListener(this)).show();
			break;
		case R.id.edit_begintime:
			// The picker dialog writes the chosen date and time into the given TextView. Submit
			// later reads that text in the format "yyyy年MM月dd日 HH:mm".
			new DateTimePickerDialog(ReleaseActivityActivity.this,"").showDialog(startTimeText);
			defaultStartTime = startTimeText.getText().toString();
			break;
		case R.id.edit_endtime:
			new DateTimePickerDialog(ReleaseActivityActivity.this,"").showDialog(endTimeText);
			defaultEndTime = endTimeText.getText().toString();
			break;
		case R.id.edit_feetype:
			new AlertDialog.Builder(this).setTitle("收费方式").setItems(
					feeTypeNames, new ReleaseOptionDialogListener(this)).show();
			break;
		case R.id.edit_province:
			// Names are built in provinceList order, so the index the pick listener gets matches
			// provinceList.
			String[] provinceNames = new String[this.provinceList.size()];
			for (int i = 0; i < this.provinceList.size(); i++) {
				provinceNames[i] = this.provinceList.get(i).getName();
			}
			new AlertDialog.Builder(this).setTitle(
					"选择省").setItems(provinceNames,
					new ReleaseProvincePickListener(this)).show();
			break;
		case R.id.edit_city:
			// The city list is rebuilt on every open from areaList entries with level 1 whose
			// parentid equals the selected province's id. For example, a province with id 5 lists
			// every level-1 area with parentid 5.
			cityList.clear();
			for (int i = 0; i < areaList.size(); i++) {
				if (areaList.get(i).getLevel() == 1
						&& areaList.get(i).getParentid() == provinceList
							.get(selectedProvince).getId()) {
					cityList.add(areaList.get(i));
				}
			}
			String[] cityNames = new String[this.cityList.size()];
			for (int i = 0; i < this.cityList.size(); i++) {
				cityNames[i] = this.cityList.get(i).getName();
			}
			new AlertDialog.Builder(this).setTitle("选择市").setItems(cityNames,
					new ReleaseCityPickListener(this)).show();
			break;
		case R.id.edit_zone:
			districtList.clear();
			// Districts are found the same way, from level-2 entries under the selected city. The
			// city list must already be filled and selectedCity must be in range.
			for (int i = 0; i < areaList.size(); i++) {
				if (areaList.get(i).getLevel() == 2
						&& areaList.get(i).getParentid() == cityList.get(
							selectedCity).getId()) {
					districtList.add(areaList.get(i));
				}
			}
			String[] districtNames = new String[this.districtList.size()];
			for (int i = 0; i < this.districtList.size(); i++) {
				districtNames[i] = this.districtList.get(i).getName();
			}
			new AlertDialog.Builder(ReleaseActivityActivity.this).setTitle("选择区").setItems(districtNames, new ReleaseDistrictPickListener(this)).show();
			break;
		case R.id.edit_levellimit:
			// One slot longer than the level list, because row 0 is "不限制". That is why submitEvent
			// subtracts 1 from levelLimitIndex.
			String names[] = new String[levelLimitList.size() + 1];
			names[0] = "不限制";
			for (int i = 0; i < levelLimitList.size(); i++) {
				names[i + 1] = levelLimitList.get(i).getName();
			}
			new AlertDialog.Builder(this).setTitle("会员等级").setItems(names,
					new ReleaseLimitPickListener(this)).show();
			break;
		case R.id.btn_confirm_add:
			// Checks run in a fixed order: name, image, area, coordinates, total people, times.
			// The first one that fails shows a one-button dialog and returns before any network
			// work.
			if (nameEdit.getText().toString().equals("")) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请上输入活动名称", true).setConfirmListener(new ReleaseNameMissingCallback(this));	
				return;
			}
			if (imagePath.equals("")) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请上传活动图片", true)
						.setConfirmListener(new ReleaseImageMissingCallback(this));
				return;
			}
			// The district text still showing "请选择..." or "加载中..." means no district was chosen.
			if (areaText.getText().toString().equals("请选择...") || areaText.getText().toString().equals("加载中...")) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请选择所在区域", true)
						.setConfirmListener(new ReleaseAreaMissingCallback(this));
				return;
			}
			// The coordinates come from geocoding the address, so an empty value means the lookup
			// has not filled them.
			if (longitude.equals("") || latitude.equals("")) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请重新填写活动地点", true)
						.setConfirmListener(new ReleaseLocationMissingCallback(this));
				return;
			}
			// An empty total or a total of 0 stops submission.
			if (totalNumEdit.getText().toString().equals("") || Integer.parseInt(totalNumEdit.getText().toString()) == 0) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请填写活动人数", true)
						.setConfirmListener(new ReleasePeopleMissingCallback(this));
				return;
			}
			// In edit mode an unchanged poster (imagePath still equals the loaded image URL) sets
			// imageType to 0, so no file is uploaded. A new image sets it to 1.
			if (!eventId.equals("0")) {
				if (eventInfo != null) {
					if (eventInfo.getImgurl().equals(imagePath)) {
						imageType = 0;
					} else {
						imageType = 1;
					}
				}
			}
			if (startTimeText.getText().toString().equals("") || endTimeText.getText().toString().equals("")) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "请填写活动时间", true)
						.setConfirmListener(new ReleaseTimeMissingCallback(this));
				return;
			}
			// Both times are parsed in the picker's format. The start must be later than now, so
			// the default start of the current minute fails unless it is changed.
			Date nowDate = new Date(System.currentTimeMillis());
			Date startDate = DateFormatter.parseDate(startTimeText.getText().toString(), "yyyy年MM月dd日 HH:mm");
			Date endDate = DateFormatter.parseDate(endTimeText.getText().toString(), "yyyy年MM月dd日 HH:mm");
			if (startDate.getTime() - nowDate.getTime() <= 0) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "活动开始时间不得小于当前时间", true)
						.setConfirmListener(new ReleaseStartPastCallback(this));
				return;
			}
			// The end-before-start check comes before the one-hour check, so reversed times get
			// their own message.
			if (endDate.getTime() - startDate.getTime() <= 0) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "活动结束时间不得小于开始时间", true)
						.setConfirmListener(new ReleaseEndBeforeStartCallback(this));
				return;
			}
			// 3600000 ms is one hour. For example, 10:00 to 10:45 gives 2700000, which is
			// rejected.
			if ( endDate.getTime() - startDate.getTime() < 3600000) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "活动结束时间和开始时间不得小于一小时", true)
						.setConfirmListener(new ReleaseUnderHourCallback(this));
				return;
			}
			if (!DateFormatter.isSameDay(startDate, endDate)) {
				new SingleButtonDialog(ReleaseActivityActivity.this, "", "活动必须在一天内完成", true)
						.setConfirmListener(new ReleaseNotSameDayCallback(this));
				return;
			}
			// The loading dialog is shown before the submit thread starts. The handler's reply to
			// message 1 is where submitResult is read.
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			new Thread(new ReleaseLoadRunnable(this)).start();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, because initViews looks up every view.
		setContentView(R.layout.activity_release_activity);// 设置Activity显示的内容
		// The first background load starts before the views are bound. Its result comes through
		// the handler.
		new Thread(new ReleaseInitRunnable(this)).start();
		// The geocoder is created and given geoListener here and released in onDestroy. The
		// address watcher added below is what feeds it.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
		initViews();
		// A missing, empty or "0" SendId becomes "0". EventId gets the same rule, and any other
		// EventId means an existing event is being edited.
		sendId = this.getIntent().getStringExtra("SendId");
		if (sendId == null || sendId.equals("") || sendId.equals("0")) {
			sendId = "0";
		}
		this.eventId = this.getIntent().getStringExtra("EventId");
		if (eventId == null || eventId.equals("") || eventId.equals("0")) {
			this.eventId = "0";
		} else {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Edit mode shows the loading dialog and loads the saved event on a background thread.
			// The result comes back through message 2.
			new Thread(new ReleaseUpdateRunnable(this)).start();
		}
		// Both times start at the current time in the picker's Chinese format, so the user must
		// change at least the start before submit passes.
		defaultStartTime = DateFormatter.currentDateTimeChinese();
		defaultEndTime = DateFormatter.currentDateTimeChinese();
		startTimeText.setText(defaultStartTime);
		endTimeText.setText(defaultEndTime);
		// The sex-limit and privacy radios get listeners that show or hide their sections. The
		// count and address fields get text watchers.
		noSexLimitRadio.setOnCheckedChangeListener(new BirdlandclubHideFieldsListener(this));
		sexLimitRadio.setOnCheckedChangeListener(new BirdlandclubShowFieldsListener(this));
		manNumEdit.addTextChangedListener(new PointsSumWatcher(this));
		womanNumEdit.addTextChangedListener(new TotalSumWatcher(this));
		publicRadio.setOnCheckedChangeListener(new ReleaseInverseVisibilityListener(this));
		privateRadio.setOnCheckedChangeListener(new ReleaseToggleVisibilityListener(this));
		addressEdit.addTextChangedListener(new CityAddressGeocodeWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the geocoder created in onCreate.
		geoCoder.destroy();
	}
}
