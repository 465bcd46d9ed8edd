/*
 * Shows the sport listing page: a pull-to-refresh WebView whose address carries the user's
 * location, with a title bar, a filter button and a sort popup. onCreateView builds the view tree
 * only once and caches it, wiring the WebView clients, click listeners and a receiver for the
 * Page1 broadcast. Later calls detach and return the same tree. A result with request code 2
 * supplies a location, from which onActivityResult builds query and currentUrl, loads the page and
 * stores the position in the TMZYZX preferences. The popup listeners write sortType back onto this
 * fragment while a mask dims the page.
 */
package net.miriria.zhongyu;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import net.miriria.widget.LoadingDialog;

@SuppressLint("CutPasteId")
public class SportFragment extends Fragment {

	/**
	 * Cached view tree, built on the first onCreateView call and returned again on later calls.
	 * This keeps the WebView and its loaded page alive.
	 */
	private View rootView;
	private ImageButton filterButton;// 筛选按钮
	private ImageButton secondButton;

	/**
	 * Inner WebView of refreshView. It is package-private so the listener and client classes in
	 * this package can load pages into it.
	 */
	WebView webView;
	PullToRefreshWebView refreshView;
	RelativeLayout loadingLayout;// 加载布局
	private ImageView loadingIcon;// 加载动画
	private Animation loadingAnimation;// 加载动画
	FrameLayout maskLayout;// 蒙板
	TextView titleView;// 主页面标题
	/**
	 * Created and shown inside initViews, so it is already visible before the first page starts.
	 */
	LoadingDialog loadingDialog = null;// 加载中对话框

	PopupWindow popupWindow;// 弹出层
	SharedPreferences prefs;

	private BroadcastReceiver receiver;

	/**
	 * Address that PullRefreshListener reloads. onCreateView sets it to the portal index, and a
	 * location result replaces it with the sportapp index plus query.
	 */
	String currentUrl = "";// 当前地址
	
	/**
	 * Set only in onActivityResult, as a string starting with ?memberid= followed by the location
	 * parameters.
	 */
	String query = "";// 数据查询条件，主要是包括位置信息
	String latitude = "";// 纬度
	String longitude = "";// 经度
	String province = "";// 省份
	String city = "";// 城市
	String cityCode = "";// 城市代码
	String district = "";// 区县
	String street = "";// 街道
	String streetNumber = "";// 门牌号
	
	/**
	 * Stays -1 until a tab is clicked. The event, match and training tab listeners set it to 0, 1
	 * and 2.
	 */
	int sortType = -1;// 排序类型
	/**
	 * The default value requests ascending order by distance.
	 */
	String sortQuery = "qSort=distance&qType=asc";// 数据排序条件，和筛选分开
	boolean isReady = true;
	private boolean firstLoad = true;

	/**
	 * Looks up the views from the inflated layout, starts the spinner, shows the loading layout
	 * and dialog, opens the TMZYZX preferences and configures the WebView. onCreateView must call
	 * it before wiring listeners, because those use the fields set here.
	 */
	private void initViews(View rootView) {
		this.isReady = true;
		this.loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.container_sport_loading);
		this.loadingIcon = (ImageView) rootView
				.findViewById(R.id.container_sport_loading_item_loading);
		this.loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.rotate_anim);
		loadingIcon.startAnimation(loadingAnimation);// 开始加载动画
		this.loadingLayout.setVisibility(View.VISIBLE);

		this.maskLayout = (FrameLayout) rootView
				.findViewById(R.id.container_sport_layout_mask);
		// 0x88000000 is black with alpha 136 of 255, about 53 percent. The mask stays hidden until
		// the sort popup opens.
		this.maskLayout.setBackgroundColor(0x88000000);
		this.maskLayout.setVisibility(View.GONE);

		this.refreshView = (PullToRefreshWebView) rootView
				.findViewById(R.id.container_sport_webview_refresh);
		// The WebView is taken from the pull-to-refresh wrapper, so pulling and loading act on the
		// same view.
		this.webView = this.refreshView.getRefreshableView();
		this.filterButton = (ImageButton) rootView
				.findViewById(R.id.container_sport_title_button_filter);
		this.secondButton = (ImageButton) rootView
				.findViewById(R.id.container_sport_title_button_myposition);

		this.loadingDialog = LoadingDialog.show(getActivity(), null, true);
		this.prefs = getActivity().getSharedPreferences(
				"TMZYZX", Context.MODE_PRIVATE);

		this.webView.getSettings().setJavaScriptEnabled(true);
		// On API 19 and later images load automatically. On older versions automatic loading
		// starts off. Network images are blocked on every version at this point.
		if (Build.VERSION.SDK_INT >= 19){
    	    this.webView.getSettings().setLoadsImagesAutomatically(true);
    	}else{
    	    this.webView.getSettings().setLoadsImagesAutomatically(false);
    	}
		this.webView.getSettings().setBlockNetworkImage(true);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.titleView = (TextView) rootView
				.findViewById(R.id.container_sport_title_textview_city);
	}

	/**
	 * 显示筛选的弹窗
	 * 
	 * @param parent
	 */
	final void showSortPopup(View parent) {
		// Inflates popup_sort anew on each call, so tab and checkbox state start from the layout
		// defaults every time the popup opens.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_sort, null);
		final TextView firstTab = (TextView) popupView
				.findViewById(R.id.popup_sort_first_tab);
		final TextView secondTab = (TextView) popupView
				.findViewById(R.id.popup_sort_second_tab);
		final TextView thirdTab = (TextView) popupView
				.findViewById(R.id.popup_sort_third_tab);
		final TextView fourthTab = (TextView) popupView
				.findViewById(R.id.popup_sort_fourth_tab);
		final CheckBox distanceCheckbox = (CheckBox) popupView
				.findViewById(R.id.popup_sort_content_checkbox_sortby_distance);
		final CheckBox costCheckbox = (CheckBox) popupView
				.findViewById(R.id.popup_sort_content_checkbox_sortby_cost);
		final CheckBox timeCheckbox = (CheckBox) popupView
				.findViewById(R.id.popup_sort_content_checkbox_sortby_time);
		final CheckBox popularCheckbox = (CheckBox) popupView
				.findViewById(R.id.popup_sort_content_checkbox_sortby_popular);
		Button popupConfirmButton = (Button) popupView
				.findViewById(R.id.popup_sort_button_confirm);

		// 设置提交按钮
		popupConfirmButton
				.setOnClickListener(new SortConfirmListener(this));
		// 设置tab按钮事件
		firstTab.setOnClickListener(new SortResetListener(this,
				firstTab, secondTab, thirdTab, fourthTab));
		// Each tab listener gets all four tabs, so one click can restyle the whole row together.
		secondTab.setOnClickListener(new SortEventTabListener(this,
				firstTab, secondTab, thirdTab, fourthTab));
		thirdTab.setOnClickListener(new SortMatchTabListener(this,
				firstTab, secondTab, thirdTab, fourthTab));
		fourthTab.setOnClickListener(new SortTrainingTabListener(this,
				firstTab, secondTab, thirdTab, fourthTab));

		// 设置排序项事件
		distanceCheckbox.setOnCheckedChangeListener(new SortDistanceListener(this,
				costCheckbox, timeCheckbox, popularCheckbox));
		// Each checkbox listener is given the other three checkboxes of the same popup, not the
		// one it listens to.
		costCheckbox.setOnCheckedChangeListener(new SortCostListener(this,
				distanceCheckbox, timeCheckbox, popularCheckbox));
		timeCheckbox.setOnCheckedChangeListener(new SortStartTimeListener(this,
				distanceCheckbox, costCheckbox, popularCheckbox));
		popularCheckbox.setOnCheckedChangeListener(new SortHotListener(this,
				distanceCheckbox, costCheckbox, timeCheckbox));

		// Full width and content height, anchored below parent by showAsDropDown.
		this.popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置Popupwindow
		ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);// 空白处
		// 0xb0000000 is black with alpha 176 of 255, about 69 percent. On older Android versions,
		// a non-null background is what lets a focusable PopupWindow close on an outside touch or
		// back press.
		this.popupWindow.setBackgroundDrawable(colorDrawable);
		this.popupWindow.setFocusable(true);
		this.popupWindow.showAsDropDown(parent);
		// 开启蒙层
		this.maskLayout.setVisibility(View.VISIBLE);
		// 取消蒙层
		this.popupWindow
				.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 carries the location picker's result; backing out of it gives no data.
		if (requestCode == 2 && data != null) {// 根据是否是返回，判断id
			this.latitude = data.getStringExtra("latitude");
			// The key is spelled lontitude here, in the URL parameter and in the preferences key
			// alike, so all three must change together.
			this.longitude = data.getStringExtra("lontitude");
			this.province = data.getStringExtra("province");
			this.city = data.getStringExtra("city");
			this.cityCode = data.getStringExtra("citycode");
			this.district = data.getStringExtra("district");
			this.street = data.getStringExtra("street");
			this.streetNumber = data.getStringExtra("streetnumber");
			// A missing or empty city only updates the title. The fields above are still
			// overwritten, but query, currentUrl, the page and the saved preferences stay as they
			// were.
			if (city==null||city.equals("")==true) {
				this.titleView.setText("未获取位置信息");
			} else {
				// 切换城市动作
				this.titleView.setText("周边活动-"
						+ data.getStringExtra("city"));
				StringBuffer stringBuffer = new StringBuffer();
				// memberid is the stored id, or an empty value if none has been saved.
				stringBuffer.append("?memberid=" + this.prefs.getString("id", ""));
				stringBuffer.append("&latitude=" + this.latitude);
				stringBuffer.append("&lontitude=" + this.longitude);
				stringBuffer.append("&province=" + this.province);
				stringBuffer.append("&city=" + this.city);
				stringBuffer.append("&citycode=" + this.cityCode);
				// District, street and number are joined with no separator into one parameter. For
				// example, district A, street B and number 3 give district=AB3.
				stringBuffer.append("&district=" + this.district+this.street+this.streetNumber);
				// changelt is false only when both coordinates equal the ones saved by the
				// previous result. The comparison runs before the new values are written below, so
				// moving the save earlier would always yield false.
				if (this.latitude.equals(this.prefs.getString("latitude", ""))&&this.longitude.equals(this.prefs.getString("lontitude", ""))){
					stringBuffer.append("&changelt=false");
				}else{
					stringBuffer.append("&changelt=true");
				}
				this.query = stringBuffer.toString();

				// The address is rebuilt from the sportapp index each time, so a previous query is
				// replaced, not extended.
				this.currentUrl = "http://www.sportapp.example/mobile/index.aspx";
				currentUrl = currentUrl + this.query;
				this.webView.loadUrl(currentUrl);
				// Saves the position after loading, so the next result compares against it.
				// District, street, number and city code are not stored.
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putString("latitude", this.latitude);
				editor.putString("lontitude", this.longitude);
				editor.putString("province", this.province);
				editor.putString("city", this.city);
				editor.commit();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first call builds and wires views, so listeners, the receiver and the location
		// lookup are set up once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_sport, null);
			initViews(rootView);
			// Start address before any location result arrives. Nothing in this method loads it
			// into the WebView.
			this.currentUrl = "http://www.portal.example/mobile/index.aspx";
			// 设置重新加载
			this.refreshView
					.setOnRefreshListener(new PullRefreshListener(this));
			// 设置webview
			this.webView.setWebViewClient(new MainWebViewClient(this));
			this.webView.setWebChromeClient(new MainChromeClient(this));
			// 做筛选点击事件
			this.filterButton
					.setOnClickListener(new FilterButtonListener(this));
			this.secondButton.setOnClickListener(new NoOpClickListener(this));
			this.titleView
					.setOnClickListener(new LocationPickListener(this));
			// Created only inside the first-build branch, so returning a cached view does not
			// start another lookup.
			new net.miriria.util.LocationStarter(
					getActivity(), 0);// 每次进来都获取一次位置信息
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("Page1");
			// Integer.MAX_VALUE is the highest priority, so this receiver gets ordered Page1
			// broadcasts ahead of lower-priority receivers.
			intentFilter.setPriority(Integer.MAX_VALUE);
			this.receiver = new LocationReceiver(this);
			getActivity().registerReceiver(this.receiver, intentFilter);
		}
		// A cached rootView can still be attached to the previous container. It must be removed
		// before being returned, or adding it again throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is null if the view was never built. It is unregistered from the same
		// activity that registered it.
		if (this.receiver != null) {
			getActivity().unregisterReceiver(this.receiver);
		}
	}
}
