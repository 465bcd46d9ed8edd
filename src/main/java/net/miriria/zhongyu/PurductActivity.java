/*
 * Shows a product catalogue web page inside a WebView with a spinning loading overlay and a search
 * box. onCreate configures the WebView, loads productUrl and hands page events, back clicks,
 * search clicks and editor actions to helper classes that take this activity. Those helpers can
 * reach the package-private fields webView, searchEdit, loadingLayout, loadingDialog, productUrl
 * and pageLoaded. onDestroy dismisses the loading dialog if it is still showing.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.miriria.widget.LoadingDialog;

/**
 * 产品展示
 * 
 */
public class PurductActivity extends Activity {
	WebView webView;
	EditText searchEdit;

	private ImageButton backButton;
	private ImageButton searchButton;

	private SharedPreferences prefs;
	RelativeLayout loadingLayout;
	private ImageView loadingImage;

	private Animation loadingAnimation;
	LoadingDialog loadingDialog = null;
	String productUrl = "";
	boolean pageLoaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_index);
		webView = (WebView) findViewById(R.id.wbProduct);
		searchEdit = (EditText) findViewById(R.id.product_edittext_search);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		searchButton = (ImageButton) findViewById(R.id.product_imagebutton_search);

		prefs = getSharedPreferences("TMZYZX", Activity.MODE_PRIVATE);
		loadingDialog = LoadingDialog.show(this, null, true);

		loadingLayout = (RelativeLayout) findViewById(R.id.product_loading_layout);
		loadingImage = (ImageView) findViewById(R.id.product_loading_imgv);
		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_animation);
		// The overlay spins from the moment the screen opens and stays visible until one of the
		// helper classes hides it.
		loadingImage.startAnimation(loadingAnimation);

		loadingLayout.setVisibility(View.VISIBLE);

		webView.getSettings().setJavaScriptEnabled(true);
		// Images load automatically only from API level 19 on; on older releases automatic image
		// loading is turned off.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {

			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// Network images are blocked when the page first loads.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		Log.i("产品裂", "产品裂");
		productUrl = "http://www.club-portal.example/mobile/product/index.aspx";
		webView.loadUrl(productUrl);
		webView.setWebViewClient(new ProductWebViewClient(PurductActivity.this));
		webView.setWebChromeClient(new ProductWebChromeClient(
				PurductActivity.this));

		backButton.setOnClickListener(new ProductCloseListener(
				PurductActivity.this));
		searchButton.setOnClickListener(new ProductCategoryClickListener(
				PurductActivity.this));
		searchEdit
				.setOnEditorActionListener(new ProductSearchListener(
						PurductActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is created in onCreate, so it is never null here; dismissing it while it is
		// still showing stops the window from outliving the activity.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
