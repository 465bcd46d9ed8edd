/*
 * Shows the password recovery web page in a WebView, with a spinning image in a loading layout and
 * a loading dialog on screen while the page loads. onCreate turns on JavaScript, sets image
 * loading, cache mode and DOM storage, loads a fixed page, and then attaches a WebViewClient and a
 * WebChromeClient that are both built with this activity. onDestroy dismisses the loading dialog
 * if it is still showing.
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

public class ForpasswordActivity extends Activity {

    WebView webView;
    private ImageButton backButton = null;
    TextView titleView;

    RelativeLayout loadingLayout;
    private ImageView spinnerImage;
    private Animation spinAnimation;

    LoadingDialog loadingDialog = null;

    private SharedPreferences prefs;

    String url = "";

    /**
     * Set to true again in every onCreate, so each new instance starts in the first-load state.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forpassword);
        webView = (WebView) this.findViewById(R.id.wv_forpassword);
        backButton = (ImageButton) this.findViewById(R.id.imgb_back);
        titleView = (TextView) this.findViewById(R.id.txtvw_title);
        firstLoad = true;

        backButton.setOnClickListener(new ForpasswordBackListener(this));
        titleView.setText("找回密码");

        loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);
        spinnerImage = (ImageView) this.findViewById(R.id.spinner);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spinner);

        // The spinner animation starts and the loading layout is made visible before the page
        // request is made, so the spinner is already on screen while the page loads.
        spinnerImage.startAnimation(spinAnimation);
        loadingLayout.setVisibility(View.VISIBLE);
        prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);

        loadingDialog = LoadingDialog.show(ForpasswordActivity.this, null, true);

        webView.getSettings().setJavaScriptEnabled(true);

        // On API 19 and above images load automatically; on older versions automatic image loading
        // is turned off.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        // Network images are blocked on every API level at this point, whatever the
        // automatic-loading setting above.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        url = "http://www.app-host.example/mobile/passwordback/index.aspx";

        // loadUrl starts the load, and the two clients are attached in the same onCreate call
        // right after it.
        webView.loadUrl(url);

        webView.setWebViewClient(new ForpasswordWebViewClient(this));

        webView.setWebChromeClient(new ForpasswordChromeClient(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing, so one already closed is left as it
        // is.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
