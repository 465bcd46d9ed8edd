/*
 * Shows the gender-choice page from a fixed address in a WebView with scripts and DOM storage
 * enabled. A spinner layout and a loading dialog cover it at start. Page events go to the web and
 * chrome clients set at the end of onCreate, and the back button goes to a finish listener. The
 * dialog is dismissed on destroy.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.miriria.widget.LoadingDialog;

/**
 * 首次登录选择性别界面，页面内容由网页提供；页面提示后返回 RESULT_OK
 */
public class ModifySexActivity extends Activity {
	WebView webView;
	RelativeLayout loadingLayout;
	LoadingDialog progressDialog;
	/**
	 * Fixed address; unlike the other web screens, no intent extra is read to build it.
	 */
	String url = "http://www.club-portal.example/mobcenter/message/editsex.aspx?sex=";
	// 首次加载不显示加载对话框
	boolean showLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		progressDialog = LoadingDialog.show(this, null, true);
		webView = (WebView) findViewById(R.id.scroll_web);
		ImageButton backButton = (ImageButton) findViewById(R.id.topbar_button_back);
		backButton.setOnClickListener(new ModifySexFinishListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_rel);
		ImageView loadingImage = (ImageView) findViewById(R.id.x_Loading_image);
		loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sy_spin));
		loadingLayout.setVisibility(View.VISIBLE);

		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new ModifySexWebViewClient(this));
		webView.setWebChromeClient(new ModifySexChromeClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// There is no null check here: progressDialog is assigned in onCreate, so this relies on
		// onCreate having run.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
