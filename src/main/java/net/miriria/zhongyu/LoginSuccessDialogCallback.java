/*
 * Runs after the user confirms the login-success dialog. A member with an empty nickname either
 * returns an OK result to the caller when showContent is set, or is sent to the avatar editor; the
 * login activity then closes in every case.
 */
package net.miriria.zhongyu;

import android.app.Activity;
import android.content.Intent;

import net.miriria.widget.SingleButtonCallback;

class LoginSuccessDialogCallback implements SingleButtonCallback {

	final LoginResultHandler owner;
	
	LoginSuccessDialogCallback(LoginResultHandler parent) {
		owner = parent;
	}
	
	@Override
	public void onConfirm() {
		// getNicheng must return a non-null value here for equals to be called.
		if (owner.owner.loginModel.getNicheng().equals("")) { 
			if(owner.owner.showContent){
				Intent resultIntent = new Intent(owner.owner, ContentAcitvity.class);
				owner.owner.setResult(Activity.RESULT_OK, resultIntent);
			}else{
				Intent intent = new Intent(owner.owner, ModifyAvatarActivity.class);
				owner.owner.startActivity(intent);
				owner.owner.mainFlag=0;
			}
			
			owner.owner.ready=false;
		}
		owner.owner.finish();
	}

}
