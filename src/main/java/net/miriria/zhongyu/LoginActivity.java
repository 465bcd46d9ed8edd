/*
 * Login screen that posts the phone number and password on a worker thread, parses the reply into
 * a LoginModel and signals the handler with message 0. It also links to password recovery and
 * registration. When the "iflogin" preference is set, a WebView loads the mobile index page for
 * the stored member id. mainFlag comes from the "main" intent extra; when it is 1, onDestroy
 * broadcasts the "main" action with TAG 0.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.miriria.model.LoginModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.JsonUtils;
import net.miriria.widget.LoadingDialog;

import org.json.JSONException;

public class LoginActivity extends Activity implements View.OnClickListener {
    EditText accountInput;
    EditText passwordInput;
    private Button loginButton;
    private TextView forgotPasswordLink;
    private TextView registerLink;
    private TextView titleView;
    private ImageButton backButton;
    SharedPreferences prefs;
    WebView webView;
    LoadingDialog loadingDialog = null;
    ServiceResult result = new ServiceResult();
    LoginModel loginModel = new LoginModel();
    /**
     * ready is never changed in this class, and the block in onDestroy that checks it is empty.
     */
    boolean ready = true;
    boolean showContent = false;
    /**
     * Taken from the "main" intent extra; it is cleared on the way to password recovery so that
     * onDestroy sends no broadcast then.
     */
    int mainFlag = 0;

    Handler handler = new LoginResultHandler(this);

    private void initViews() {
        // Also loads prefs, which onCreate reads right after initViews returns.
        loadingDialog = LoadingDialog.show(this, null, true);
        prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
        // Read from the "content" intent extra; it is false when the extra is missing.
        showContent = getIntent().getBooleanExtra("content", false);
        backButton = (ImageButton) this.findViewById(R.id.imgb_back);
        titleView = (TextView) this.findViewById(R.id.txtvw_title);
        accountInput = (EditText) this.findViewById(R.id.et_account);
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        loginButton = (Button) this.findViewById(R.id.btn_login);

        forgotPasswordLink = (TextView) this
                .findViewById(R.id.txtvw_forgot_password);
        registerLink = (TextView) this.findViewById(R.id.txtvw_register);

        webView = (WebView) this.findViewById(R.id.wv_spare);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        titleView.setText("用户登录");
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
        registerLink.setOnClickListener(this);
    }

    /**
     * HttpUtils.post returns its result directly, so this blocks until the server answers; it
     * replaces both result and loginModel.
     */
    final void login() {

        Map<String, String> data = new HashMap<String, String>();
        data.put("txtMobile", accountInput.getText().toString());
        data.put("txtLoginPassword", passwordInput.getText().toString());
        data.put("action", "android");
        result = HttpUtils.post("https://www.app-host.example/filehandle/loginform.ashx", data);
        // A new model is created before parsing, so a failed parse leaves an empty model rather
        // than the one from an earlier attempt.
        loginModel = new LoginModel();

        try {
            loginModel = JsonUtils.parseObject(result.getData(), LoginModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse error message is set only if the post did not already mark result as an
            // error, so an existing error message is kept.
            if (!result.GetIsError()) {
                result.initError("数据分析产生错误！");
            }
        }

        // Message 0 is sent on both success and failure; the handler reads result and loginModel
        // to tell the two apart.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Started on a new thread with the dialog already shown, so the main thread is not
                // held up by the request.
                Thread loginThread = new Thread(new LoginTaskRunnable(this));
                loginThread.start();

                break;

            case R.id.txtvw_forgot_password:

                startActivity(new Intent(LoginActivity.this,
                        ForpasswordActivity.class));
                // finish only queues destruction; mainFlag is set to 0 before onDestroy runs, so
                // leaving for password recovery sends no "main" broadcast.
                this.finish();
                mainFlag = 0;


                break;
            case R.id.txtvw_register:

                startActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
                break;
            case R.id.imgb_back:

                finish();

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
        MobCenterFragment.isActive = true;

        Log.i("登陆过", ">>" + prefs.getBoolean("iflogin", false));
        // The index page loads only when "iflogin" is true; it uses the stored "id", or "" if none
        // was saved.
        if (prefs.getBoolean("iflogin", false)) {
            webView.loadUrl("http://www.app-host.example"
                    + "/mobile/index.aspx?memberid="
                    + prefs.getString("id", ""));
        }
        // Read after initViews, so the value from the intent replaces the field's initial 0.
        mainFlag = getIntent().getIntExtra("main", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ready) {

        }
        // Only a mainFlag of 1 sends the "main" broadcast with TAG 0; any other value sends
        // nothing.
        if (mainFlag == 1) {
            Intent startIntent = new Intent("main");
            startIntent.putExtra("TAG", 0);
            sendBroadcast(startIntent);
        }
    }
}
