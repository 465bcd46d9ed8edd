/*
 * Launch screen that runs full screen and checks the installed client version with the server.
 * onCreate starts VersionCheckTask on a new thread. checkVersion posts the platform "android" and
 * the installed version name, stores the reply in result and sends what 0 to
 * StartVersionCheckHandler. The back key is swallowed while this screen is shown.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import net.miriria.model.ClientVersionModel;
import net.miriria.model.ServiceResult;
import net.miriria.network.HttpUtils;
import net.miriria.util.AppVersionHelper;

public class StartActivity extends Activity {
	// 程序配置参数
	// 默认用户配置
	private SharedPreferences prefs;
	ServiceResult result = new ServiceResult();
	ClientVersionModel versionInfo = new ClientVersionModel();
	Handler handler = new StartVersionCheckHandler(this);
	
	/**
	 * Blocks on HttpUtils.post. result is assigned before the message is sent, so the handler
	 * reads the new reply.
	 */
	final void checkVersion() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "android");
		Log.i("vcode",
				String.valueOf(AppVersionHelper
						.getAppVersion(getApplicationContext())
						.getVersionName()) + ">>");
		params.put(
				"vcode",
				String.valueOf(AppVersionHelper.getAppVersion(
						getApplicationContext()).getVersionName()));
		result = HttpUtils.post("http://www.service.example/client/ClientVersionHandler.ashx", params);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start);
		prefs = getSharedPreferences("TMZYZX", MODE_PRIVATE);
		Thread nextTask = new Thread(new VersionCheckTask(this));
		nextTask.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it cannot close the launch screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
