/*
 * Runs a form for certifying a venue: a logo photo taken by camera or picked from the gallery and
 * then cropped, a name, a phone number, a province/city/district chosen from a region list fetched
 * from the server, and an address with its longitude and latitude. loadAreas, loadInfo and submit
 * make blocking network calls, so onCreate and onClick start them on new threads; each stores its
 * result in a field and ends by sending handler an empty message (0, 1 or 2) to bring it back to
 * the UI thread. The "type" intent extra set to 1 selects edit mode, which also loads the saved
 * record and may skip re-uploading an unchanged logo.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miriria.config.AppConfig;
import net.miriria.model.AreaModel;
import net.miriria.model.QiuGuanInfoModel;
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

public class QiuguanActivity extends Activity implements View.OnClickListener {

	private Bitmap logoBitmap;
	LoadingDialog loadingDialog = null;

	private File imageFile;
	private String imageDir;

	ImageView logoView;
	EditText nameEdit;
	EditText phoneEdit;
	TextView provinceView;
	TextView cityView;
	TextView areaView;
	ImageButton backButton;
	TextView titleView;
	EditText addressEdit;
	Button submitButton;

	private SharedPreferences prefs;

	/**
	 * Positions in provinces, cities and areas of the current choice; submit reads them back with
	 * get(), so each must stay inside its list.
	 */
	int provinceIndex = 0, cityIndex = 0, areaIndex = 0;
	/**
	 * Saved region ids, sent in place of list entries by submit when editing with all three
	 * indexes still at 0.
	 */
	int provinceId = 0, cityId = 0, areaId = 0;

	/**
	 * Both request codes are final ints set to constants, which makes them compile-time constants
	 * usable as case labels in onActivityResult; the crop request uses the literal 2, so neither
	 * may be changed to 2.
	 */
	private final int cameraRequestCode = 100;
	private final int galleryRequestCode = 200;
	String logoPath = "";

	ServiceResult areaResult = new ServiceResult();
	ServiceResult submitResult = new ServiceResult();
	ServiceResult infoResult = new ServiceResult();
	QiuGuanInfoModel info = null;

	// 地址信息
	List<AreaModel> allAreas = new ArrayList<AreaModel>();

	// 省份信息
	List<AreaModel> provinces = new ArrayList<AreaModel>();

	// 城市信息
	List<AreaModel> cities = new ArrayList<AreaModel>();

	// 地区信息
	List<AreaModel> areas = new ArrayList<AreaModel>();

	/**
	 * 1 means editing an existing record, 0 (the default when the extra is absent) means a new
	 * one; set once in onCreate.
	 */
	int type = 0;
	int logoType = 1;   // 属性为1，并且path不为空才传文件，为0不传文件
	/**
	 * Both stay empty until filled from outside this class; onClick refuses to submit while either
	 * is empty.
	 */
	String longitude = "";
	String latitude = "";
	Handler handler = new QiuguanHandler(this);
	GeoCoder geoCoder;
	OnGetGeoCoderResultListener geoListener = new QiuguanGeoCoderListener(this);

	/**
	 * Posts an empty form, parses the reply into the full flat region list, then signals message
	 * 0; if parsing throws, allAreas keeps its earlier value (an empty list at first) and the
	 * message is still sent.
	 */
	final void loadAreas() {
		Map<String, String> map = new HashMap<String, String>();
		areaResult = HttpUtils.postofData("http://www.courts.example/client/AreaHandler.ashx", map);
		try {
			allAreas = (List<AreaModel>) JsonUtils.parseList(
					areaResult.getData(), List.class, AreaModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0); // 向handler发消息，该消息参数值为0
	}

	/**
	 * 图片裁剪
	 */
	private void cropImage(String filePathName) {
		// Asks a crop activity for a 4:3 selection scaled to 200x150 and returned inline as a
		// Bitmap ("return-data"), which the request-code-2 branch of onActivityResult reads from
		// the "data" extra.
		Intent intent = new Intent();
		intent.setDataAndType(Uri.parse("file://" + filePathName), "image/*");
		intent.setAction("com.android.camera.action.CROP");
		intent.putExtra("crop", "true"); // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 200); // outputX, outputY是裁剪图片宽高
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	private void initViews() {
		// The dialog is created here and shown later by onCreate in edit mode and by onClick
		// before submitting.
		loadingDialog = LoadingDialog.show(QiuguanActivity.this, null, true);

		prefs = getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);

		backButton = (ImageButton) findViewById(R.id.lefticon);
		titleView = (TextView) findViewById(R.id.title_string);
		titleView.setText("球馆认证");

		provinceView = (TextView) findViewById(R.id.provinceView);
		cityView = (TextView) findViewById(R.id.cityView);
		areaView = (TextView) findViewById(R.id.areaView);

		logoView = (ImageView) findViewById(R.id.logoView);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		submitButton = (Button) findViewById(R.id.submitButton);

		backButton.setOnClickListener(this);
		logoView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		areaView.setOnClickListener(this);

		// 禁止选择
		provinceView.setClickable(false);
		cityView.setClickable(false);
		areaView.setClickable(false);

	}

	/**
	 * 拍照获取标志图片
	 */
	final void takePhoto() {
		// 判断存储卡是否可用，存储照片文件
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size picture to this fixed file, which onActivityResult
			// later crops by building the same path from AppConfig.IMAGE_DIR.
			imageDir = AppConfig.IMAGE_DIR; // 用于存放照片的文件夹
			File fileDir = new File(imageDir);
			if (!fileDir.exists())
				fileDir.mkdirs();  //创建预存储照片的文件夹

			// 先获取文件名，再删除文件
			String imageName = "qiuimage.jpg";
			imageFile = new File(imageDir, imageName);
			// Deleting and re-creating the file means the camera writes into an empty file rather
			// than one holding an earlier shot.
			imageFile.delete();   //先删除文件，再配置文件
			// 判断文件是否存在，不存在则，创建
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile(); // 创建文件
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
	 * 从本地获取标志图片
	 */
	final void pickImage() {
		// 判断存储卡是否可用，存储照片文件
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The result comes back as a content URI, which onActivityResult converts to a file
			// path before cropping.
			startActivityForResult(intent, galleryRequestCode);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！",
					Toast.LENGTH_LONG).show();
		}
	}

	final void submit() {
		ServiceContent content = new ServiceContent();
		content.setMethodname("QiuGuan");
		// The member id comes from the "id" preference; if it is absent an empty string is sent.
		content.addStringPart("memberid", prefs.getString("id", ""));
		Log.i("memberid", prefs.getString("id", ""));
		content.addStringPart("title", nameEdit.getText().toString());
		Log.i("title", nameEdit.getText().toString());
		content.addStringPart("phone", phoneEdit.getText().toString());
		Log.i("phone", phoneEdit.getText().toString());

		// 获取省份id
		if (type == 1 && provinceIndex == 0 && cityIndex == 0 && areaIndex == 0) {
			content.addStringPart("province", String.valueOf(provinceId));
			content.addStringPart("city", String.valueOf(cityId));
			content.addStringPart("area", String.valueOf(areaId));
		} else {
			content.addStringPart("province", String.valueOf(provinces.get(provinceIndex).getId()));
			content.addStringPart("city", String.valueOf(cities.get(cityIndex).getId()));
			content.addStringPart("area", String.valueOf(areas.get(areaIndex).getId()));
		}

		content.addStringPart("address", addressEdit.getText().toString());
		Log.i("address", addressEdit.getText().toString());
		content.addStringPart("longitude", longitude);
		Log.i("longitude", longitude);
		content.addStringPart("latitude", latitude);
		Log.i("latitude", latitude);
		content.addStringPart("qLogoType", String.valueOf(logoType));
		Log.i("qLogoType", String.valueOf(logoType));
		content.addStringPart("type", String.valueOf(type));
		Log.i("type", String.valueOf(type));
		// 如果logoPath为空或logoType=0（在编辑且未修改），则不上传文件
		if (!logoPath.equals("") && logoType == 1) {
			Log.i("上传文件路径1", logoPath);
			content.addFilePart("qiuguanlogo", new File(logoPath));
		}

		// Multipart posting is switched on so the optional file part and the string parts travel
		// in one request.
		content.setMultipost(true);
		submitResult = Network.postDataService("http://www.courts.example/client/AuthenticationHandler.ashx",
				content);
		// Message 1 is sent whether or not the request succeeded, so the result must be judged
		// from submitResult.
		handler.sendEmptyMessage(1);
	}

	/**
	 * Edit mode only: loads the saved record, then message 2; until then, and on a parse error,
	 * info stays null, so the area list arriving first does not read an empty record.
	 */
	final void loadInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// Unlike submit, the method name travels as an ordinary form field here.
		map.put("method", "QiuGuanInfo");
		map.put("memberid", prefs.getString("id", ""));
		infoResult = HttpUtils.post("http://www.courts.example/client/AuthenticationHandler.ashx", map);
		try {
			info = JsonUtils.parseObject(infoResult.getData(),
					QiuGuanInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera apps given EXTRA_OUTPUT may return no intent or no "data" extra; only an
			// inline thumbnail is saved directly, otherwise the file written by takePhoto is
			// cropped.
			case cameraRequestCode:   //跳转到相机
				if (data != null) {
					if(data.hasExtra("data")){//不裁剪
						Bitmap image = data.getParcelableExtra("data");   //返回选择图片的bitmap
						String fileDir = AppConfig.IMAGE_DIR;   // 图片目录
						// A millisecond timestamp name keeps each saved logo distinct, so a new
						// logo's path differs from the saved record's logo path.
						String fileName = System.currentTimeMillis()+".jpg";   // 要存储的文件名
						try {
							BitmapUtils.saveBitmap(image,fileDir,fileName);    //存储图片
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Concatenation rather than new File(dir, name) means this path names the
						// saved file only when IMAGE_DIR ends with a separator.
						logoPath = fileDir + fileName;//取得图片路径
						logoView.setImageBitmap(image);
						System.gc();
					}else{  //拍完照片进行裁剪
						String fileDir = AppConfig.IMAGE_DIR;   // 图片目录
						// Same fixed name as in takePhoto; this is the path the camera was told to
						// write to.
						String filePathName = fileDir + "qiuimage.jpg";
						cropImage(filePathName);
					}
				}else{  //拍完照片进行裁剪
					String fileDir = AppConfig.IMAGE_DIR;   // 图片目录
					String filePathName = fileDir + "qiuimage.jpg";
					cropImage(filePathName);
				}
				break;
			// Matches the literal request code passed by cropImage; the cropped bitmap arrives
			// inline because return-data was requested.
			case 2: //跳转到裁剪图片
				// 设置文件保存路径
				Bitmap image = data.getParcelableExtra("data");
				String fileDir = AppConfig.IMAGE_DIR;   // 图片目录
				String fileName = System.currentTimeMillis()+".jpg";   // 要存储的文件名
				try {
					BitmapUtils.saveBitmap(image,fileDir,fileName);    //存储图片
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The unrounded bitmap is what was saved and will be uploaded; rounding below only
				// changes what is displayed.
				logoPath = fileDir + fileName;//取得图片路径
				Log.i("获取图片路径：：：",logoPath+">>");
				// 把图片变成圆角
				Bitmap roundedRect = BitmapUtils.toRoundedCorners(image, 10f);
				logoView.setImageBitmap(roundedRect);
				System.gc();
				break;
			case galleryRequestCode:              //本地获取图片
				//检查文件是否存在
				if (data == null) {
					Toast.makeText(QiuguanActivity.this,"选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				Uri originalUri = data.getData();        //获得图片的uri
				if(originalUri == null){
					Toast.makeText(QiuguanActivity.this,"选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				//将获取的图片uri转换为绝对路径
				String [] proj={MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(originalUri,proj,null,null,null);
				String imgPath = null;
				if (cursor != null) {
					try {
						int columnIndex = cursor.getColumnIndex(proj[0]);
						// A missing column (-1) or an empty cursor leaves imgPath null, which ends
						// in the same error toast as a missing intent or URI.
						if (columnIndex != -1 && cursor.moveToFirst()) {
							imgPath = cursor.getString(columnIndex);
						}
					} finally {
						// Closed in finally so the cursor is released even if reading the column
						// throws.
						cursor.close();
					}
				}
				if (imgPath == null) {
					Toast.makeText(QiuguanActivity.this,"选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				//进行图片的裁剪
				cropImage(imgPath);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lefticon:
			finish();
			break;
		case R.id.logoView:
			new AlertDialog.Builder(QiuguanActivity.this).setTitle("球馆照片")
					.setItems(new String[] { "拍照上传", "本地上传" }, new QiuguanOptionDialogListener(this))
					.show();
			break;
		case R.id.submitButton:
			// 设置logotype
			if (logoPath.equals("")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请上传球馆照片", true)
						.setConfirmListener(new QiuguanLogoMissingCallback(this));
				return;
			}
			
			if (nameEdit.getText().toString().equals("")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请填写球馆名称", true)
						.setConfirmListener(new QiuguanNameMissingCallback(this));
				return;
			}

			if (phoneEdit.getText().toString().equals("")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请填写球馆电话", true)
						.setConfirmListener(new QiuguanPhoneMissingCallback(this));
				return;
			}
			if(!Validator.isPhoneValid(phoneEdit.getText().toString())){
				new SingleButtonDialog(QiuguanActivity.this, "", "请填写正确的手机号码", true)
				.setConfirmListener(new QiuguanPhoneInvalidCallback(this));
				return;
			}

			// The district view still shows placeholder text until a district has been chosen, so
			// its text doubles as the "region chosen" test.
			if (areaView.getText().toString().equals("请选择...")
					|| areaView.getText().toString().equals("加载中...")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请选择所在区域", true)
						.setConfirmListener(new QiuguanAreaMissingCallback(this));
				return;
			}

			if (addressEdit.getText().toString().equals("")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请填写球馆地址", true)
						.setConfirmListener(new QiuguanAddressMissingCallback(this));
				return;
			}
			if (longitude.equals("") || latitude.equals("")) {
				new SingleButtonDialog(QiuguanActivity.this, "", "请重新填写球馆地址", true)
						.setConfirmListener(new QiuguanLocationMissingCallback(this));
				return;
			} else {

				if (type == 1) {
					// 如果图片与原来没有发生改变，则不重新上传照片
					if (info != null && info.getLogo().equals(logoPath)) {
						logoType = 0;
					}
				}

				if(loadingDialog != null){
					loadingDialog.show();
				}
				// submit runs off the UI thread because the upload blocks; its outcome returns
				// through handler message 1.
				new Thread(new QiuguanSubmitRunnable(this)).start();
			}
			break;

		case R.id.provinceView:
			// Lists the provinces by name in list order, so the picked position lines up with
			// provinces and becomes provinceIndex.
			String[] provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).getName();
			}

			new AlertDialog.Builder(QiuguanActivity.this).setTitle("选择省")
					.setItems(provinceNames, new QiuguanProvincePickListener(this)).show();
			break;

		case R.id.cityView:
			// Rebuilds the city list each time from allAreas: level-1 entries whose parent id
			// equals the id of the province at provinceIndex; for example, with province id 5
			// picked, only level-1 rows with parentid 5 are offered.
			cities.clear();
			for (int i = 0; i < allAreas.size(); i++) {
				if (allAreas.get(i).getLevel() == 1
						&& allAreas.get(i).getParentid() == provinces.get(
								provinceIndex).getId()) {
					cities.add(allAreas.get(i));
				}
			}

			String[] cityNames = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				cityNames[i] = cities.get(i).getName();
			}

			new AlertDialog.Builder(QiuguanActivity.this).setTitle("选择市")
					.setItems(cityNames, new QiuguanCityPickListener(this)).show();
			break;

		case R.id.areaView:
			// Same filtering one level down: level-2 entries whose parent id equals the id of the
			// city at cityIndex.
			areas.clear();
			for (int i = 0; i < allAreas.size(); i++) {
				if (allAreas.get(i).getLevel() == 2
						&& allAreas.get(i).getParentid() == cities.get(
								cityIndex).getId()) {
					areas.add(allAreas.get(i));
				}
			}

			String[] areaNames = new String[areas.size()];
			for (int i = 0; i < areas.size(); i++) {
				areaNames[i] = areas.get(i).getName();
			}

			new AlertDialog.Builder(QiuguanActivity.this).setTitle("选择区")
					.setItems(areaNames, new QiuguanAreaPickListener(this)).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiuguan);
		// 加载省份信息
		new Thread(new QiuguanLoadAreasRunnable(this)).start();

		initViews();

		// 处理地址
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);

		// Read after initViews so the loading dialog exists before edit mode shows it.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			new Thread(new QiuguanLoadInfoRunnable(this)).start();
		}
		// The address watcher is attached last, after the geocoder and its listener are set up.
		addressEdit.addTextChangedListener(new AddressWatcher(this));
	}
}
