/*
 * When a message arrives and the result has no error, copies the fetched profile and
 * authentication flags from the main activity into shared preferences. Otherwise it logs the
 * server message.
 */
package net.miriria.zhongyu;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ProfileInfoHandler extends Handler {

	final MainActivity owner;
	
	ProfileInfoHandler(MainActivity parent) {
		owner = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// memberInfo and authentication must both be filled whenever the result is not an error,
		// because every getter is called without a check.
		if (!owner.result.GetIsError()) {
			SharedPreferences.Editor e = owner.prefs.edit();
			e.putString("nicheng", owner.memberInfo.getNicheng());
			e.putString("nichenglogo", owner.memberInfo.getNichenglogo());
			e.putString("sex", owner.memberInfo.getSex());
			e.putString("signed", owner.memberInfo.getSigned());
			e.putString("giftCount", owner.memberInfo.getGiftCount());
			e.putString("memberRank", owner.memberInfo.getMemberRank());
			
			e.putString("isbirdlandclub", owner.authentication.getIsbirdlandclub());
			e.putString("iscoach", owner.authentication.getIscoach());
			e.putString("isqiuguan", owner.authentication.getIsqiuguan());
			e.putString("isrealname", owner.authentication.getIsrealname());
			e.putString("ismerchant", owner.authentication.getIsmerchant());
			// commit stores all eleven values together before returning.
			e.commit();
		}else {
			Log.e("获取个人信息", owner.result.getMessage()+"");
		}
		
	}

}
