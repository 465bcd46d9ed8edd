/*
 * Activity-center tab fragment that hosts a JavaScript-enabled WebView wired to
 * MobCenterWebViewClient and MobCenterChromeClient. Those clients and ReleaseHandler share its
 * package fields. needLoad, pendingRefresh, currentUrl, pendingAction and result carry state
 * between page events, the check thread and the main thread. The view is kept across onCreateView
 * calls and rebuilt only when needed. checkRealName runs on a worker thread and reports back
 * through handler.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.widget.LoadingDialog;

/****************************************************************************
 * Filename          : MobCenterFragment
 * Function          : 活动中心首页Fragment
 ***************************************************************************/
public class MobCenterFragment extends Fragment {
	// 加载进度条
	ImageView loadingIcon;
	// 加载动画
	Animation loadingAnimation;
	// 根布局
	View rootView;
	WebView webView;
	// 本地配置
	SharedPreferences prefs;
	RelativeLayout loadingLayout;
	// 加载对话框
	LoadingDialog progressDialog = null;
	// 当前网址
	String currentUrl = "";
	// 网络响应结果
	ServiceResult result = new ServiceResult();
	// 当前操作
	int pendingAction = 0;
	// 是否需要刷新页面
	boolean needLoad = true;
	// 是否有待刷新
	boolean pendingRefresh = false;
	// 是否处于前台
	public static boolean isActive = false;
	// 实名认证结果处理
	Handler handler = new ReleaseHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs = getActivity().getSharedPreferences("TMZYZX",
				Context.MODE_PRIVATE);
		// 判断是否需要载入活动中心
		Date curDate = new Date(System.currentTimeMillis());
		long time = prefs.getLong("FragmentPage4Time", 0);
		long difference = curDate.getTime() - time;
		// Rebuild when there is no view, when the stored time is 300000 ms (five minutes) or more
		// away in either direction, or when needLoad is set. Example: stored 1,000,000 and now
		// 1,200,000 give 200,000, so a kept view is reused unless needLoad is true.
		if (rootView == null || Math.abs(difference) >= 300000 || needLoad) {
			SharedPreferences.Editor editor = prefs.edit();
			// The stamp is renewed on each rebuild; the web client writes 0 to force the next
			// rebuild.
			editor.putLong("FragmentPage4Time", curDate.getTime());
			editor.commit();
			rootView = inflater.inflate(R.layout.page4, null);
			initViews(rootView);
			// 载入网址
			webView.loadUrl("http://www.appserver.example/mobcenter/index.aspx");
			webView.setWebViewClient(new MobCenterWebViewClient(this));
			webView.setWebChromeClient(new MobCenterChromeClient(this));
		}
		// A kept view may still be attached to its old container, and a view cannot have two
		// parents, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	// 检查实名认证
	final void checkRealName() {
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		// 接口
		params.put("method", "CheckIsRealName");
		// 会员Id
		params.put("memberid", prefs.getString("id", ""));
		// 联网操作
		result = HttpUtils.postofData(
				"http://www.appserver.example/client/MemberHandler.ashx", params);
		// 按服务端应答判断是否通过实名认证
		if (!result.GetIsError()) {
			// After a successful request, the data is parsed into a new ServiceResult whose error
			// flag decides the outcome; a null parse becomes a default ServiceResult.
			ServiceResult answer = result.DeserializeObject(result.getData());
			result = answer != null ? answer : new ServiceResult();
		}
		// ReleaseHandler then reads result and pendingAction to choose what to open.
		handler.sendEmptyMessage(0);
	}

	// 初始化界面元素
	private void initViews(View view) {
		// 加载页面，播放过渡动画
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading);
		loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_animation);
		loadingIcon.startAnimation(loadingAnimation);
		// The overlay stays until the web client hides it when a page finishes or fails.
		loadingLayout.setVisibility(View.VISIBLE);
		// 网页控件
		webView = (WebView) view.findViewById(R.id.mobcenter);
		// 加载进度条
		progressDialog = LoadingDialog.show(
				getActivity(), null, true);
		// 设置网页的参数
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Before KitKat, automatic image loading starts off; onPageFinished turns it on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		// 异步加载
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
	}


}
