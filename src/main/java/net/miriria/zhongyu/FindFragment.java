/*
 * Shows a fixed portal start page in a WebView behind a loading overlay and a loading dialog,
 * which FindWebViewClient hides when a page finishes or fails. The inflated root view is cached
 * and rebuilt only when none exists or when the build time saved under FragmentPage3Time is two or
 * more minutes off; a rebuild also reloads the page and attaches new clients. The web clients read
 * and write the package-visible fields directly.
 */
package net.miriria.zhongyu;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;

import net.miriria.widget.LoadingDialog;

public class FindFragment extends Fragment {

	LoadingDialog loadingDialog = null;
	RelativeLayout loadingLayout;
	WebView webView;
	ImageView loadingImage;
	Animation loadingAnimation;

	/**
	 * Last portal page that FindWebViewClient saw finish; the objc:refresh link reloads it.
	 */
	String currentUrl = "";
	/**
	 * FindWebViewClient sets this true when any page starts and false only when a portal page
	 * finishes.
	 */
	boolean loading = true;

	private View rootView;
	private SharedPreferences prefs;

	private void initViews(View rootView) {
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_loading);
		loadingImage = (ImageView) rootView.findViewById(R.id.image_loading);
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_animation);
		loadingImage.startAnimation(loadingAnimation);
		loadingLayout.setVisibility(View.VISIBLE);

		webView = (WebView) rootView.findViewById(R.id.find_web);
		loadingDialog = LoadingDialog.show(getActivity(), null, true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Before KitKat, automatic image loading starts off, and FindWebViewClient switches it on
		// once the page has finished.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false); // 用于阻止网页自动加载图片
		}
		webView.getSettings().setBlockNetworkImage(true); // 用于阻止网页自动加载网络图片
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true); // 开启DOM storage API
	}

	/**
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		prefs = getActivity().getSharedPreferences("TMZYZX", Context.MODE_PRIVATE);
		Date curDate = new Date(System.currentTimeMillis());
		long time = prefs.getLong("FragmentPage3Time", 0);
		long subsTime = curDate.getTime() - time;

		// Example: a stored time of 10:00:00 and a current time of 10:01:30 give 90000 ms, under
		// 120000, so the cached view is reused; abs() also forces a rebuild when the clock has
		// moved back more than two minutes.
		if (rootView == null || Math.abs(subsTime) >= 2 * 60 * 1000) {
			SharedPreferences.Editor et = prefs.edit();
			et.putLong("FragmentPage3Time", curDate.getTime());
			et.commit();

			rootView = inflater.inflate(R.layout.find_page, null);
			initViews(rootView);

			webView.loadUrl("http://www.portal.example/mobile/find/index.aspx");
			currentUrl = "http://www.portal.example/mobile/find/index.aspx";
			webView.setWebViewClient(new FindWebViewClient(this));
			webView.setWebChromeClient(new FindChromeClient(this));
		}

		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

}
