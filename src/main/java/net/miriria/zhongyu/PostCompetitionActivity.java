/*
 * Drives a form screen for publishing a competition, or for editing one when the launching intent
 * carries a non-zero MatchId, and sends it to the server as one multipart request. The load and
 * submit methods make blocking network calls, keep their ServiceResult and parsed lists in fields,
 * then post empty messages 0 to 3 to handler; onCreate and the submit branch of onClick start them
 * on new threads through the task classes. The area pickers in onClick rebuild cities and
 * districts from allAreas and depend on provinceIndex and cityIndex, which submitMatch later turns
 * into area ids. The logo goes through the camera or gallery, then the system crop action, and
 * ends as a saved JPEG whose path is kept in imagePath.
 */
package net.miriria.zhongyu;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import net.miriria.model.LevellimitModel;
import net.miriria.model.MatchInfoModel;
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
 * Silences lint's warning about findViewById calls that look like copies of each other.
 */
@SuppressLint("CutPasteId")
public class PostCompetitionActivity extends Activity implements OnClickListener {

	ImageButton					backButton;
	TextView					titleText;
	EditText					nameEdit, costEdit, addressEdit, arenaEdit, detailsEdit, manNumEdit, womanNumEdit, minAgeEdit, maxAgeEdit, passwordEdit, totalPeopleEdit, totalTeamEdit;
	TextView					regStartText, regEndText, startTimeText, endTimeText, provinceText, cityText, areaText, teamModeText, limitLabelText, levelText, activeModeText;
	ImageView					matchImage;
	/**
	 * For each yes/no pair, the first radio is sent as "0" and the second as "1" by submitMatch,
	 * except the privacy pair.
	 */
	RadioButton					hasBallYesRadio, hasBallNoRadio, realNameYesRadio, realNameNoRadio, sexLimitYesRadio, sexLimitNoRadio, ageLimitYesRadio, ageLimitNoRadio,
	privacyOpenRadio, privacyPasswordRadio;
	/**
	 * Every one of these sections is set to GONE in initViews.
	 */
	LinearLayout				teamLayout, ballLayout, sexLimitLayout, ageLimitLayout, genderCountLayout, ageRangeLayout, levelLimitLayout, ageInputLayout, groupModeLayout;

	private SharedPreferences	prefs;
	Button						submitButton;
	LoadingDialog				progressDialog	= null;

	/**
	 * The indexes are positions in provinces, cities and districts. The ids are used instead only
	 * when editing an existing match with all three indexes still 0.
	 */
	int							provinceIndex	= 0, cityIndex = 0, areaIndex = 0;
	int							provinceId		= 0, cityId = 0, areaId = 0;
	/**
	 * Position in the level dialog: 0 is the "no limit" entry, and n > 0 maps to levelLimits.get(n
	 * - 1). For example, levelIndex 2 sends the id of levelLimits[1].
	 */
	int							levelIndex		= 0;
	/**
	 * imgType 1 means a logo file is attached on submit. The submit branch sets it to 0 when an
	 * edited match keeps the image url it was loaded with.
	 */
	int							imgType			= 1, entryType = 0, teamModel = 0;
	/**
	 * "0" marks a new match; onCreate replaces it with the intent's MatchId when that is neither
	 * null, empty nor "0".
	 */
	String						matchId			= "0";
	String						sendId			= "0";
	/**
	 * Both stay empty until filled by code elsewhere, and the submit branch refuses to post while
	 * either is empty.
	 */
	String						longitude		= "";
	String						latitude		= "";
	MatchInfoModel				matchInfo		= null;

	/**
	 * The switch in onActivityResult matches these two codes with the literals 100 and 200, plus 2
	 * for the crop result.
	 */
	private final int			requestCamera	= 100;
	private final int			requestPick		= 200;

	private Bitmap				cropBitmap;
	/**
	 * An empty value means no logo has been chosen yet, which blocks submission.
	 */
	String						imagePath		= "";
	private int					imageSource		= 1;
	private File				photoFile;
	private String				imageDir;
	private final int			maxImageSize	= 500;

	GeoCoder					geoCoder;

	/**
	 * These placeholders are overwritten with the current date and time in onCreate, before any
	 * picker can open.
	 */
	private String				regStartDefault	= "2013年9月3日 00:00";
	private String				regEndDefault	= "2013年9月3日 00:00 ";
	private String				startDefault	= "2013年9月3日 00:00";
	private String				endDefault		= "2013年9月3日 00:00 ";

	/**
	 * Holds areas of every level. Cities are the entries with level 1 whose parent id is the
	 * chosen province, and districts are level 2 entries under the chosen city.
	 */
	List<AreaModel>				allAreas		= new ArrayList<AreaModel>();
	List<AreaModel>				provinces		= new ArrayList<AreaModel>();
	List<AreaModel>				cities			= new ArrayList<AreaModel>();
	List<AreaModel>				districts		= new ArrayList<AreaModel>();
	/**
	 * Each load or submit call replaces its result object with the one returned by the network
	 * helper.
	 */
	ServiceResult				areaResult		= new ServiceResult();
	ServiceResult				matchInfoResult	= new ServiceResult();
	ServiceResult				levelResult		= new ServiceResult();
	ServiceResult				submitResult	= new ServiceResult();
	List<LevellimitModel>		levelLimits		= new ArrayList<LevellimitModel>();

	/**
	 * Receives message 0 after areas load, 1 after submit, 2 after the match record loads and 3
	 * after level limits load.
	 */
	Handler						handler			= new PostCompetitionHandler(this);
	OnGetGeoCoderResultListener	geoListener		= new GeoCodeResultListener(this);

	/**
	 * Must run after setContentView, because every findViewById here reads that layout; onCreate
	 * relies on these fields being set before it fills the date texts and attaches listeners.
	 */
	private void initViews() {

		progressDialog = LoadingDialog.show(this, null, true);
		// The stored "id" entry is read by submitMatch as the posting member's id.
		prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);

		backButton = (ImageButton) findViewById(R.id.btnTitleBack);
		titleText = (TextView) findViewById(R.id.txtTitleText);
		titleText.setText("发布比赛");

		nameEdit = (EditText) findViewById(R.id.edtPostCompetitionName);
		matchImage = (ImageView) findViewById(R.id.imgPostCompetitionLogo);
		regStartText = (TextView) findViewById(R.id.txtPostCompetitionRegStartTime);
		regEndText = (TextView) findViewById(R.id.txtPostCompetitionRegEndTime);
		startTimeText = (TextView) findViewById(R.id.txtPostCompetitionStartTime);
		endTimeText = (TextView) findViewById(R.id.txtPostCompetitionEndTime);
		costEdit = (EditText) findViewById(R.id.edtPostCompetitionCost);
		// Numeric inputs start at "0", so untouched fields are sent as "0" rather than an empty
		// string.
		costEdit.setText("0");
		provinceText = (TextView) findViewById(R.id.txtPostCompetitionProvince);
		cityText = (TextView) findViewById(R.id.txtPostCompetitionCity);
		areaText = (TextView) findViewById(R.id.txtPostCompetitionArea);

		addressEdit = (EditText) findViewById(R.id.edtPostCompetitionAddress);
		arenaEdit = (EditText) findViewById(R.id.edtPostCompetitionArena);
		detailsEdit = (EditText) findViewById(R.id.edtPostCompetitionDetails);
		hasBallYesRadio = (RadioButton) findViewById(R.id.radioPostCompetitionHasBall0);
		hasBallNoRadio = (RadioButton) findViewById(R.id.radioPostCompetitionHasBall1);
		realNameYesRadio = (RadioButton) findViewById(R.id.radioPostCompetitionRealName0);
		realNameNoRadio = (RadioButton) findViewById(R.id.radioPostCompetitionRealName1);
		ballLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionBall);
		sexLimitLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionSexLimit);
		genderCountLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionGenderCount);
		ageLimitLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionAgeLimit);
		ageRangeLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionAgeRange);
		ageInputLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionAgeInput);
		// The optional limit sections start hidden, so only the base form shows at first.
		ballLayout.setVisibility(View.GONE);
		sexLimitLayout.setVisibility(View.GONE);
		genderCountLayout.setVisibility(View.GONE);
		ageLimitLayout.setVisibility(View.GONE);
		ageRangeLayout.setVisibility(View.GONE);
		ageInputLayout.setVisibility(View.GONE);

		sexLimitYesRadio = (RadioButton) findViewById(R.id.radioPostCompetitionSexLimit0);
		sexLimitNoRadio = (RadioButton) findViewById(R.id.radioPostCompetitionSexLimit1);
		ageLimitYesRadio = (RadioButton) findViewById(R.id.radioPostCompetitionAgeLimit0);
		ageLimitNoRadio = (RadioButton) findViewById(R.id.radioPostCompetitionAgeLimit1);
		manNumEdit = (EditText) findViewById(R.id.edtPostCompetitionManCount);
		womanNumEdit = (EditText) findViewById(R.id.edtPostCompetitionWomanCount);
		manNumEdit.setText("0");
		womanNumEdit.setText("0");

		minAgeEdit = (EditText) findViewById(R.id.edtPostCompetitionMinAge);
		maxAgeEdit = (EditText) findViewById(R.id.edtPostCompetitionMaxAge);
		minAgeEdit.setText("0");
		maxAgeEdit.setText("0");
		teamModeText = (TextView) findViewById(R.id.txtPostCompetitionTeamMode);
		groupModeLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionGroupModel);
		teamLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionTeamCount);
		groupModeLayout.setVisibility(View.GONE);
		teamLayout.setVisibility(View.GONE);
		limitLabelText= (TextView) findViewById(R.id.postcompetition_grouptext);
		limitLabelText.setText("人数限制：");
		levelText = (TextView) findViewById(R.id.txtPostCompetitionMemberLevel);
		privacyPasswordRadio = (RadioButton) findViewById(R.id.radioPostCompetitionPassword);
		privacyOpenRadio = (RadioButton) findViewById(R.id.radioPostCompetitionOpen);
		levelLimitLayout = (LinearLayout) findViewById(R.id.layoutPostCompetitionMemberLevel);
		levelLimitLayout.setVisibility(View.GONE);
		passwordEdit = (EditText) findViewById(R.id.edtPostCompetitionPassword);
		activeModeText = (TextView) findViewById(R.id.postcompetition_activetype);
		activeModeText.setText("主动模式");
		totalPeopleEdit = (EditText) findViewById(R.id.edtPostCompetitionTotalPeople);
		totalPeopleEdit.setText("0");
		totalTeamEdit = (EditText) findViewById(R.id.edtPostCompetitionTotalTeam);
		totalTeamEdit.setText("0");

		submitButton = (Button) findViewById(R.id.btnPostCompetitionSubmit);

		backButton.setOnClickListener(this);
		matchImage.setOnClickListener(this);
		regStartText.setOnClickListener(this);
		regEndText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		teamModeText.setOnClickListener(this);
		levelText.setOnClickListener(this);
		activeModeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// These calls come after setOnClickListener, which makes a view clickable again. Reversing
		// the order would leave the area pickers tappable before any area data exists.
		provinceText.setClickable(false);
		cityText.setClickable(false);
		areaText.setClickable(false);
	}

	/**
	 * Opens the system crop action on the given file with a 4:3 aspect ratio and a 200x150 output.
	 * The cropped bitmap comes back inline in the "data" extra under request code 2.
	 */
	private void cropImage(String Imagepath) {
		Intent intent = new Intent();
		intent.setDataAndType(Uri.parse("file://" + Imagepath), "image/*");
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
	 * Deletes and recreates poimage.jpg before launching the camera, so the EXTRA_OUTPUT target
	 * holds only the new shot. onActivityResult crops that file when the camera returns no
	 * thumbnail.
	 */
	final void takePhoto() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageDir = AppConfig.IMAGE_DIR;
			File dir = new File(imageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			photoFile = new File(imageDir, "poimage.jpg");
			photoFile.delete();
			if (!photoFile.exists()) {
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Uri uri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, requestCamera);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The gallery result comes back under requestPick as a content Uri, which onActivityResult
	 * resolves to a file path before cropping.
	 */
	final void pickImage() {
		if (BitmapUtils.isExternalStorageMounted()) {
			Intent intent = new Intent();
			intent.setType("image/*");// 查看类型
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, requestPick);
		} else {
			Toast.makeText(getApplicationContext(), "SD卡不存在！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Blocking call that must run off the main thread. If the JSON cannot be parsed, allAreas
	 * keeps its previous list, and message 0 is sent anyway.
	 */
	final void loadAreas() {
		String parameter = "http://www.app.example/client/AreaHandler.ashx";
		areaResult = HttpUtils.postofData(parameter, new HashMap<String, String>());
		try {
			allAreas = (List<AreaModel>) JsonUtils.parseList(areaResult.getData(), List.class, AreaModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		handler.sendEmptyMessage(0);
	}

	/**
	 * Blocking call that copies every form value into a multipart body, with one part per field,
	 * stores the server reply in submitResult and then sends message 1. It assumes the submit
	 * checks in onClick have passed.
	 */
	final void submitMatch() {
		ServiceContent postbody = new ServiceContent();
		postbody.setMethodname("Match");
		postbody.addStringPart("MemberId", prefs.getString("id", ""));
		Log.i("MemberId", prefs.getString("id", "") + ">>");

		postbody.addStringPart("SendId", sendId);
		Log.i("SendId", sendId+">>");

		
		postbody.addStringPart("Txt_name", nameEdit.getText().toString());
		Log.i("Txt_name", nameEdit.getText().toString()+">>");

		
		postbody.addStringPart("Txt_regstarttime", regStartText.getText().toString());
		Log.i("Txt_regstarttime", regStartText.getText().toString()+">>");

		postbody.addStringPart("Txt_regendtime", regEndText.getText().toString());
		Log.i("Txt_regendtime", regEndText.getText().toString()+">>");

		postbody.addStringPart("Txt_starttime", startTimeText.getText().toString());
		Log.i("Txt_starttime", startTimeText.getText().toString()+">>");

		
		postbody.addStringPart("Txt_endtime", endTimeText.getText().toString());
		Log.i("Txt_endtime", endTimeText.getText().toString()+">>");

		
		postbody.addStringPart("Txt_costs", costEdit.getText().toString());
		Log.i("Txt_costs", costEdit.getText().toString()+">>");

		// Editing an existing match while all three area indexes are still 0 (no area re-picked, or
		// the first entries picked): the ids, loaded from the match or written by the pickers, are
		// sent instead of looking up the lists, which may still be empty.
		if (!matchId.equals("0") && provinceIndex == 0 && cityIndex == 0 && areaIndex == 0) {
			postbody.addStringPart("Txt_Province", provinceId + "");
			postbody.addStringPart("Txt_City", cityId + "");
			postbody.addStringPart("Txt_Area", areaId + "");
		} else {
			// New match, or an area re-picked: each list must hold an element at its index. For
			// example, picking the second city makes cityIndex 1, so cities.get(1) supplies
			// Txt_City.
			postbody.addStringPart("Txt_Province", provinces.get(provinceIndex).getId() + "");
			postbody.addStringPart("Txt_City", cities.get(cityIndex).getId() + "");
			postbody.addStringPart("Txt_Area", districts.get(areaIndex).getId() + "");
			Log.i("Txt_Province", provinces.get(provinceIndex).getId() + ">>");
			Log.i("Txt_City", cities.get(cityIndex).getId() + ">>");
			Log.i("Txt_Area", districts.get(areaIndex).getId() + ">>");
		}

		postbody.addStringPart("Txt_address", addressEdit.getText().toString());
		Log.i("Txt_address", addressEdit.getText().toString()+">>");

		
		postbody.addStringPart("Txt_longitude", longitude);
		Log.i("Txt_longitude", longitude+">>");

		postbody.addStringPart("Txt_latitude", latitude);
		Log.i("Txt_latitude", latitude+">>");
		postbody.addStringPart("Txt_arena", arenaEdit.getText().toString());
		Log.i("Txt_arena", arenaEdit.getText().toString()+">>");

		postbody.addStringPart("Txt_details", detailsEdit.getText().toString());
		Log.i("Txt_details", detailsEdit.getText().toString()+">>");

		// A checked first radio is sent as "0" and any other state as "1"; the same inversion
		// applies to the real-name, sex and age pairs below.
		if (hasBallYesRadio.isChecked()) {
			postbody.addStringPart("Txt_ishaveball", "0");
			Log.i("Txt_ishaveball", "0>>");

		} else {
			postbody.addStringPart("Txt_ishaveball", "1");
			Log.i("Txt_ishaveball", "1>>");

		}
		if (realNameYesRadio.isChecked()) {
			postbody.addStringPart("Txt_isrealname", "0");
			Log.i("Txt_isrealname", "0>>");

		} else {
			postbody.addStringPart("Txt_isrealname", "1");
			Log.i("Txt_isrealname", "1>>");

		}
		postbody.addStringPart("Txt_entrytype", entryType + "");
		Log.i("Txt_entrytype", entryType+">>");

		postbody.addStringPart("Txt_teammodel", teamModel + "");
		Log.i("Txt_teammodel", teamModel+">>");

		if (sexLimitYesRadio.isChecked()) {
			postbody.addStringPart("Txt_issexlimit", "0");
			Log.i("Txt_issexlimit", "0>>");

		} else {
			postbody.addStringPart("Txt_issexlimit", "1");
			Log.i("Txt_issexlimit", "1>>");

		}
		postbody.addStringPart("Txt_mannum", manNumEdit.getText().toString());
		Log.i("Txt_mannum", manNumEdit.getText().toString()+">>");

		postbody.addStringPart("Txt_womannum", womanNumEdit.getText().toString());
		Log.i("Txt_womannum", womanNumEdit.getText().toString()+">>");

		postbody.addStringPart("Txt_totalpeoplenum", totalPeopleEdit.getText().toString());
		Log.i("Txt_totalpeoplenum", totalPeopleEdit.getText().toString()+">>");

		postbody.addStringPart("Txt_totalteamnum", totalTeamEdit.getText().toString());
		Log.i("Txt_totalteamnum", totalTeamEdit.getText().toString()+">>");

		if (ageLimitYesRadio.isChecked()) {
			postbody.addStringPart("Txt_isagelimit", "0");
			Log.i("Txt_isagelimit", "0>>");

		} else {
			postbody.addStringPart("Txt_isagelimit", "1");
			Log.i("Txt_isagelimit", "1>>");

		}
		postbody.addStringPart("Txt_agemin", minAgeEdit.getText().toString());
		Log.i("Txt_agemin", minAgeEdit.getText().toString()+">>");

		postbody.addStringPart("Txt_agemax", maxAgeEdit.getText().toString());
		Log.i("Txt_agemax", maxAgeEdit.getText().toString()+">>");

		// Index 0 sends the literal "0" for no limit. Any other index is shifted down by one to
		// skip the dialog's extra first entry.
		if (levelIndex == 0) {
			postbody.addStringPart("Txt_levellimit", String.valueOf(levelIndex));
			Log.i("Txt_levellimit", levelIndex+">>");

		} else {
			postbody.addStringPart("Txt_levellimit", levelLimits.get(levelIndex - 1).getId());
			Log.i("Txt_levellimit", levelLimits.get(levelIndex - 1).getId()+">>");

		}
		postbody.addStringPart("Txt_privacypwd", passwordEdit.getText().toString());
		// 密码不写入日志
		Log.i("Txt_privacypwd", "***>>");

		// The open radio sends privacy type "0"; any other state sends "3".
		if (privacyOpenRadio.isChecked()) {
			postbody.addStringPart("Txt_privacytype", "0");
			Log.i("Txt_privacytype", "0>>");

		} else {
			postbody.addStringPart("Txt_privacytype", "3");
			Log.i("Txt_privacytype", "3>>");

		}
		postbody.addStringPart("MatchId", String.valueOf(matchId));
		Log.i("MatchId", matchId+">>");

		postbody.addStringPart("ImgType", String.valueOf(imgType));
		Log.i("ImgType", imgType+">>");

		// The logo file is attached only when a path exists and imgType is 1. An edited match that
		// keeps its image therefore sends ImgType 0 and no file.
		if (!imagePath.equals("") && imgType == 1) {
			Log.i("上传文件路径1", imagePath);
			postbody.addFilePart("MatchLogo", new File(imagePath));
		}
		postbody.setMultipost(true);

		submitResult = Network.postDataService("http://www.app.example/client/MatchHandler.ashx", postbody);

		handler.sendEmptyMessage(1);
	}

	/**
	 * Blocking fetch of an existing match by matchId, which onCreate starts only when editing.
	 */
	final void loadMatchInfo() {
		String parameter = "http://www.app.example/client/MatchHandler.ashx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "MatchInfo");
		params.put("MatchId", matchId);
		matchInfoResult = HttpUtils.post(parameter, params);

		// Parsed into a local and stored once, so the area list arriving meanwhile never reads a
		// half-set record.
		MatchInfoModel info = new MatchInfoModel();
		try {
			info = JsonUtils.parseObject(matchInfoResult.getData(), MatchInfoModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		matchInfo = info;
		// Message 2 is sent even when parsing fails. In that case matchInfo is the empty model
		// created just above.
		handler.sendEmptyMessage(2);

	}

	/**
	 * Blocking fetch of the member level list that fills the level dialog. If parsing fails,
	 * levelLimits keeps its previous list, and message 3 is still sent.
	 */
	final void loadLevelLimits() {
		String parameter = "http://www.app.example/client/MemberHandler.ashx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "Levellimit");
		levelResult = HttpUtils.post(parameter, params);

		try {
			levelLimits = (List<LevellimitModel>) JsonUtils.parseList(levelResult.getData(), List.class, LevellimitModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(3);

	}

	/**
	 * Results other than RESULT_OK are ignored, so a cancelled camera, gallery or crop leaves
	 * imagePath and the preview unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			imageSource = 1;
			switch (requestCode) {
			case 200: {
				// 选择本地图片
				if (data == null) {
					Toast.makeText(PostCompetitionActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri == null) {
					Toast.makeText(PostCompetitionActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				// Looks up the DATA column for the picked Uri to get a file path for cropImage. A
				// null cursor, a missing column or an empty cursor leaves the path null and shows
				// the error toast.
				String[] selectedImage = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(mImageCaptureUri, selectedImage, null, null, null);
				String imagePath = null;
				if (c != null) {
					try {
						int columnIndex = c.getColumnIndex(selectedImage[0]);
						if (columnIndex != -1 && c.moveToFirst()) {
							imagePath = c.getString(columnIndex);
						}
					} finally {
						c.close();
					}
				}
				if (imagePath == null) {
					Toast.makeText(PostCompetitionActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
				}
				cropImage(imagePath);
			}
				break;
			case 2: {
				// The crop returns the bitmap inline. It is saved under a millisecond-timestamp
				// name, so each crop gets a new file and imagePath points at the latest one.
				Bitmap bitmap = data.getParcelableExtra("data");
				String root = AppConfig.IMAGE_DIR;
				String filename = System.currentTimeMillis() + ".jpg";
				try {
					BitmapUtils.saveBitmap(bitmap, root, filename);
				} catch (IOException e) {
					e.printStackTrace();
				}
				imagePath = root + filename;
				Log.i("获取图片路径：：：", imagePath + ">>");
				// The 10-pixel rounded corners apply only to the preview. The file that is
				// uploaded holds the unrounded bitmap.
				Bitmap dist = BitmapUtils.toRoundedCorners(bitmap, 10.0f);
				matchImage.setImageBitmap(dist);
				System.gc();
			}
				break;
			case 100: // 调用相机拍照
				// If the camera returned a thumbnail in "data", that image is saved and shown
				// without cropping. Otherwise the full photo written to poimage.jpg is sent to the
				// crop step.
				if (data != null) {
					if (data.hasExtra("data")) {
						Bitmap bitmap = data.getParcelableExtra("data");
						String root = AppConfig.IMAGE_DIR;
						String filename = System.currentTimeMillis() + ".jpg";
						try {
							BitmapUtils.saveBitmap(bitmap, root, filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
						imagePath = root + filename;
						matchImage.setImageBitmap(bitmap);
						System.gc();
					} else {
						cropImage(AppConfig.IMAGE_DIR + "poimage.jpg");
					}
				} else {
					cropImage(AppConfig.IMAGE_DIR + "poimage.jpg");
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTitleBack:
				finish();
				break;
			case R.id.imgPostCompetitionLogo:
				new AlertDialog.Builder(this).setTitle("比赛图片").setItems(new String[] { "拍照上传", "本地上传" }, new PostCompetitionChoiceListener(this)).show();
				break;
			case R.id.txtPostCompetitionRegStartTime:
				new DateTimePickerDialog(this, "").showDialog(regStartText);
				regStartDefault = regStartText.getText().toString();
				break;
			case R.id.txtPostCompetitionRegEndTime:
				new DateTimePickerDialog(this, "").showDialog(regEndText);
				regEndDefault = regEndText.getText().toString();
				break;
			case R.id.txtPostCompetitionStartTime:
				new DateTimePickerDialog(this, "").showDialog(startTimeText);
				startDefault = startTimeText.getText().toString();
				break;
			case R.id.txtPostCompetitionEndTime:
				new DateTimePickerDialog(this, "").showDialog(endTimeText);
				endDefault = endTimeText.getText().toString();
				break;
			// The dialog lists provinces in list order, so the tapped position can be used
			// directly as an index into provinces.
			case R.id.txtPostCompetitionProvince: {
				// Dialog item positions match positions in provinces. PostCompetitionProvincePickListener
				// gets the chosen index.
				String[] items = new String[provinces.size()];

				for (int i = 0; i < provinces.size(); i++) {
					items[i] = provinces.get(i).getName();
				}

				new AlertDialog.Builder(this).setTitle("选择省").setItems(items, new PostCompetitionProvincePickListener(this)).show();
			}
				break;
			case R.id.txtPostCompetitionCity:
				// cities is rebuilt on every tap from the current provinceIndex, so it needs
				// provinces to be non-empty. Picking a new province changes the next city list.
				cities.clear();
				for (int i = 0; i < allAreas.size(); i++) {
					if (allAreas.get(i).getLevel() == 1 && allAreas.get(i).getParentid() == provinces.get(provinceIndex).getId()) {
						cities.add(allAreas.get(i));
					}
				}
				String[] items2 = new String[cities.size()];
				for (int i = 0; i < cities.size(); i++) {
					items2[i] = cities.get(i).getName();
				}
				new AlertDialog.Builder(this).setTitle("选择市").setItems(items2, new PostCompetitionCityPickListener(this)).show();
				break;
			case R.id.txtPostCompetitionArea:
				// districts is rebuilt in the same way from cityIndex, so it needs a filled cities
				// list, which comes from opening the city picker first.
				districts.clear();
				for (int i = 0; i < allAreas.size(); i++) {
					if (allAreas.get(i).getLevel() == 2 && allAreas.get(i).getParentid() == cities.get(cityIndex).getId()) {
						districts.add(allAreas.get(i));
					}
				}
				String[] items4 = new String[districts.size()];
				for (int i = 0; i < districts.size(); i++) {
					items4[i] = districts.get(i).getName();
				}
				new AlertDialog.Builder(this).setTitle("选择区").setItems(items4, new PostCompetitionDistrictPickListener(this)).show();
				break;
			case R.id.txtPostCompetitionTeamMode: {
				String[] items = new String[]{"单人报名", "组队报名"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("报名模式").setItems(items, new ReportModeDialogListener(this));
				builder.show();
			}
				break;
			case R.id.txtPostCompetitionMemberLevel: {
				// The array is one longer than levelLimits so that "no limit" can sit at position
				// 0, which matches how submitMatch decodes levelIndex.
				String[] items = new String[levelLimits.size() + 1];
				items[0] = "不限制";
				for (int i = 0; i < levelLimits.size(); i++) {
					items[i + 1] = levelLimits.get(i).getName();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("会员等级").setItems(items, new TeamLimitDialogListener(this));
				builder.show();
			}
				break;
			case R.id.postcompetition_activetype: {
				String[] items = new String[] { "主动模式", "被动模式" };
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("组队方式").setItems(items, new ActiveModeDialogListener(this));
				builder.show();
			}
				break;
			// Checks run in a fixed order, and the first failure shows a one-button dialog and
			// returns, so the user sees only one message at a time.
			case R.id.btnPostCompetitionSubmit:
				if (nameEdit.getText().toString().equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请上输入比赛名称", true);
					dialog.setConfirmListener(new PostCompetitionNameMissingCallback(this));
					return;
				}

				if (imagePath.equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请上传比赛图片", true);
					dialog.setConfirmListener(new PostCompetitionImageMissingCallback(this));
					return;
				}

				// 判断是否选择地区
				if (areaText.getText().toString().equals("请选择...") || areaText.getText().toString().equals("加载中...")) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请选择所在区域", true);
					dialog.setConfirmListener(new PostCompetitionAreaMissingCallback(this));
					return;
				}

				if (longitude.equals("") || latitude.equals("") || addressEdit.getText().toString().equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请重新填写比赛地点", true);
					dialog.setConfirmListener(new PostCompetitionLocationMissingCallback(this));
					return;
				}

				if (arenaEdit.getText().toString().equals("")) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请重新填写比赛场地", true);
					dialog.setConfirmListener(new PostCompetitionArenaMissingCallback(this));
					return;
				}
				// parseInt runs only when the text is non-empty, and a value of 0 is rejected just
				// like an empty field.
				if (totalPeopleEdit.getText().toString().equals("") || Integer.parseInt(totalPeopleEdit.getText().toString()) == 0) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请填写人数数量", true);
					dialog.setConfirmListener(new PostCompetitionPeopleMissingCallback(this));
					return;
				}
				// When editing, comparing the path with the loaded image url decides whether a new
				// file must be uploaded. This runs before the time checks, so imgType can change
				// even when a later check fails.
				if (matchId.equals("0") == false && matchInfo != null) {
					if (matchInfo.getImgurl().equals(imagePath)) {
						imgType = 0;
					} else {
						imgType = 1;
					}
				}

				if (regStartText.getText().toString().equals("") || regEndText.getText().toString().equals("") || startTimeText.getText().toString().equals("")
						|| endTimeText.getText().toString().equals(""))
				{
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "请填写活动时间", true);
					dialog.setConfirmListener(new PostCompetitionTimeMissingCallback(this));
					return;
				}
				Date currentTime = new Date(System.currentTimeMillis());
				// The pickers write text in this Chinese pattern. Each time is compared in
				// milliseconds after parsing.
				Date regStartTime = DateFormatter.parseDate(regStartText.getText().toString(), "yyyy年MM月dd日 HH:mm");

				Date regEndTime = DateFormatter.parseDate(regEndText.getText().toString(), "yyyy年MM月dd日 HH:mm");

				Date startTime = DateFormatter.parseDate(startTimeText.getText().toString(), "yyyy年MM月dd日 HH:mm");

				Date endTime = DateFormatter.parseDate(endTimeText.getText().toString(), "yyyy年MM月dd日 HH:mm");

				String now = DateFormatter.currentDate();
				Date now_current = DateFormatter.parseDate(now, "yyyy-MM-dd");
				// 报名开始时间必须晚于当前时间
				if (regStartTime.getTime() - currentTime.getTime() <= 0) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "报名时间不得小于当前时间", true);
					dialog.setConfirmListener(new PostCompetitionRegStartPastCallback(this));
					return;
				}

				// 报名结束时间必须大于报名开始时间
				if (regEndTime.getTime() - regStartTime.getTime() <= 0) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "报名结束时间不得小于开始时间", true);
					dialog.setConfirmListener(new PostCompetitionRegEndBeforeStartCallback(this));
					return;
				}

				// 比赛开始时间必须大于报名结束时间
				if (startTime.getTime() - regEndTime.getTime() <= 0) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "比赛开始时间不得小于报名时间", true);
					dialog.setConfirmListener(new PostCompetitionStartBeforeRegEndCallback(this));
					return;
				}

				// 活动结束日期必须大于开始日期
				if (endTime.getTime() - startTime.getTime() <= 0) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "比赛结束时间不得小于开始时间", true);
					dialog.setConfirmListener(new PostCompetitionEndBeforeStartCallback(this));
					return;
				}

				// 活动日期起始时间和结束时间不得小于一小时
				if (endTime.getTime() - startTime.getTime() < 3600000) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "比赛结束时间和开始时间不得小于一小时", true);
					dialog.setConfirmListener(new PostCompetitionUnderHourCallback(this));
					return;
				}

				// 开始日期和结束日期必须在同一天
				if (DateFormatter.isSameDay(startTime, endTime) == false) {
					SingleButtonDialog dialog = new SingleButtonDialog(this, "", "比赛必须在一天内完成", true);
					dialog.setConfirmListener(new PostCompetitionNotSameDayCallback(this));
					return;
				}

				// The loading dialog is shown before the submit thread starts, so the user cannot
				// edit the form while the request is in flight.
				if (progressDialog != null) {
					progressDialog.show();
				}
				new Thread(new PostCompetitionSubmitTask(this)).start();
				break;
		}
	}

	/**
	 * Area loading is started before initViews, and the match load afterwards. Both only post to
	 * handler when they finish, and the views exist by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postcompetition);
		new Thread(new PostCompetitionRefreshTask(this)).start();
		geoCoder = GeoCoder.newInstance();
		initViews();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
		sendId = getIntent().getStringExtra("SendId");
		// A null, empty or "0" SendId all become "0", so submitMatch always has a value to send.
		if (sendId == null || sendId.equals("") ||sendId.equals("0")) {
			sendId = "0";
		} 
		matchId = getIntent().getStringExtra("MatchId");
		// Only a real match id starts the record load. Any other value resets matchId to "0",
		// which switches submit into create mode.
		if (matchId != null && !matchId.equals("") && !matchId.equals("0")) {
			if (progressDialog != null) {
				progressDialog.show();
			}
			new Thread(new PostCompetitionLoadTask(this)).start();
		} else {
			matchId = "0";
		}
		Log.i("MatchId", matchId+">>");

		// All four times start at the current minute, so the user must change at least the
		// registration start before submitting.
		regStartDefault = DateFormatter.currentDateTimeChinese();
		regEndDefault = DateFormatter.currentDateTimeChinese();
		regStartText.setText(regStartDefault);
		regEndText.setText(regEndDefault);

		startDefault = DateFormatter.currentDateTimeChinese();
		endDefault = DateFormatter.currentDateTimeChinese();
		startTimeText.setText(startDefault);
		endTimeText.setText(endDefault);

		// Listeners are attached after initViews has set the initial texts and visibility, so that
		// setup does not trigger them.
		realNameYesRadio.setOnCheckedChangeListener(new AllLimitToggleListener(this));
		realNameNoRadio.setOnCheckedChangeListener(new NoLimitToggleListener(this));
		sexLimitYesRadio.setOnCheckedChangeListener(new GenderToggleListener(this));
		sexLimitNoRadio.setOnCheckedChangeListener(new GenderLimitToggleListener(this));
		ageLimitYesRadio.setOnCheckedChangeListener(new AgeToggleListener(this));
		ageLimitNoRadio.setOnCheckedChangeListener(new CompetitionVisibilityListener(this));
		privacyOpenRadio.setOnCheckedChangeListener(new CompetitionHideOnCheckListener(this));
		privacyPasswordRadio.setOnCheckedChangeListener(new CompetitionShowOnCheckListener(this));

		// The count and address fields get text watchers only after their "0" and empty defaults
		// are set, so the initial values do not fire them.
		manNumEdit.addTextChangedListener(new TeamTotalWatcher(this));
		womanNumEdit.addTextChangedListener(new PeopleTotalWatcher(this));
		addressEdit.addTextChangedListener(new GeocodeTextWatcher(this));
	}

}
