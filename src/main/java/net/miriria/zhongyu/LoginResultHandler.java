/*
 * Handles the outcome of a login attempt and first closes the loading dialog. On success it saves
 * the returned member fields to preferences, notifies the application handler, loads the member
 * web page, and shows a message whose confirm continues in LoginSuccessDialogCallback. On failure
 * it shows the server message with a no-op confirm.
 */
package net.miriria.zhongyu;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.miriria.application.BaseApplication;
import net.miriria.widget.SingleButtonDialog;

class LoginResultHandler extends Handler {

	final LoginActivity owner;
	
	LoginResultHandler(LoginActivity parent){
		owner = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Dismiss the dialog before branching, so the spinner is cleared for both success and
		// failure.
		if (owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		
		if (!owner.result.GetIsError()) {
			SharedPreferences.Editor e = owner.prefs.edit();
			e.putString("id", owner.loginModel.getId());
			e.putString("loginmobile", owner.accountInput.getText().toString());
			// Only the login mobile is kept for next time; any saved password is dropped.
			e.remove("loginpassword");
			e.putString("membercode", owner.loginModel.getMembercode());
			e.putString("username", owner.loginModel.getUsername());
			e.putString("nicheng", owner.loginModel.getNicheng());
			e.putString("nichenglogo", owner.loginModel.getNichenglogo());
			e.putString("sex", owner.loginModel.getSex());
			e.putBoolean("iflogin", true);
			// commit writes synchronously, so the iflogin read just below and the id used for the
			// web page are already stored.
			e.commit();
			Log.i("登陆过", ">>"+owner.prefs.getBoolean("iflogin", false));
			Log.i("是否有资料", ">>"+owner.loginModel.getNicheng()+">>");
			
			SingleButtonDialog dialog = new SingleButtonDialog(owner, "", owner.result.getMessage(),false);
			
			BaseApplication application = (BaseApplication)owner.getApplicationContext();
			// Code 100 is sent to the application-wide handler to announce the login.
			application.messageHandler.sendEmptyMessage(100);
					
			//登陆成功后加载Web
			owner.webView.loadUrl("http://www.golfclub.example/mobile/index.aspx?memberid="+owner.prefs.getString("id", ""));
			// The confirm press decides the next screen from the saved nickname.
			dialog.setConfirmListener(new LoginSuccessDialogCallback(this));
		}else {
			//显示错误信息
			SingleButtonDialog dialog = new SingleButtonDialog(owner, "", owner.result.getMessage(), true);
			dialog.setConfirmListener(new LoginFailDialogCallback(this));
		}
	}

}
