/*
 * Shows phone number registration as a web page in a WebView, with a spinning loading icon and a
 * loading dialog shown while it starts. The activity hands itself to RegisterWebViewClient and
 * RegisterWebChromeClient, which receive the page's load and browser events. onDestroy dismisses
 * the dialog if it is still showing.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.miriria.widget.LoadingDialog;

public class RegisterActivity extends Activity {
	RelativeLayout loadingLayout;
	TextView titleText;
	WebView webView;
	private ImageButton backButton;
	private SharedPreferences prefs;
	// 进度框
	private ImageView loadingIcon;
	private Animation loadingAnimation;
	LoadingDialog loadingDialog = null;
	String url = "";
	boolean loaded = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		webView = (WebView)findViewById(R.id.webView_register);
		// 返回
		backButton = (ImageButton) findViewById(R.id.back_imagebutton);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		titleText.setText("手机号注册");

		prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
		
		loadingDialog = LoadingDialog.show(this, null, true);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_log);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		// The loading layout is made visible with the spinning icon until other code hides it.
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		loadingIcon.startAnimation(loadingAnimation);
		loadingLayout.setVisibility(View.VISIBLE);
		// JavaScript is on so the registration page's scripts can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// Images load automatically only from API 19; below that it stays off.
		if(Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
	    } else {
	    	webView.getSettings().setLoadsImagesAutomatically(false);
	    } 
		// Images fetched from the network are blocked for now; text and scripts still load.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// DOM storage is on so page scripts can use localStorage and sessionStorage.
		webView.getSettings().setDomStorageEnabled(true);
		url = "https://www.service.example/mobile/reg/reg.aspx";
		webView.loadUrl(url);
		webView.setWebViewClient(new RegisterWebViewClient(this));
		webView.setWebChromeClient(new RegisterWebChromeClient(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops the dialog from outliving the activity's window.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
}
