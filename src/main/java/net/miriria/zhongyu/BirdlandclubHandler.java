/*
 * Applies results delivered as Message codes to a BirdlandclubActivity's views and fields, and
 * dismisses the activity's progress dialog first for every message. Code 0 updates the resend
 * button, 1 reports a save result, 2 handles a mobile check result and 3 fills the club form. Each
 * case reads a result object that the activity must have stored before it sent the message.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;

import net.miriria.util.ImageLoaderHelper;
import net.miriria.widget.SingleButtonDialog;

// Handler管理器
class BirdlandclubHandler extends Handler {

	final BirdlandclubActivity activity;

	BirdlandclubHandler(BirdlandclubActivity activity) {
		// The no-argument Handler constructor binds to the Looper of the creating thread, so the
		// view updates below run on whichever thread built this object.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			// The countdown text is set first; when isFirstRequest is false it is replaced at once
			// by the resend prompt, the button becomes clickable again and the flag is set to
			// true.
			activity.resendView.setText(activity.resendCountdown
					+ "秒后重新发送");
			if (!activity.isFirstRequest) {
				activity.resendView.setText("重新获取验证码");
				activity.resendView
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.bg_confirm_button));
				activity.resendView.setClickable(true);
				activity.isFirstRequest = true;
			}
			break;
		case 1:
			// Both outcomes show the same message dialog; only the confirm callback differs.
			if (!activity.saveResult.GetIsError()) {
				new SingleButtonDialog(activity, "",
						activity.saveResult.getMessage(), false)
						.setConfirmListener(new AuthResultCallback(
								this));
			} else {
				new SingleButtonDialog(activity, "",
						activity.saveResult.getMessage(), false)
						.setConfirmListener(new NoopConfirmCallback(
								this));
			}
			break;
		case 2:
			if (activity.checkMobileResult.GetIsError()) {
				new SingleButtonDialog(activity, "",
						activity.checkMobileResult.getMessage(), false)
						.setConfirmListener(new BirdlandclubMobileCheckCallback(this));
			} else {
				// The message holds a reason and a code separated by a pipe, and split takes a
				// regex, hence the escape. For example "ok|4821" gives reason "ok" and verifyCode
				// "4821".
				if (activity.checkMobileResult.getMessage().contains("|")) {
					String[] StringInfo = activity.checkMobileResult
							.getMessage().split("\\|");
					activity.verifyCode = StringInfo[1];
					activity.reason = StringInfo[0];
				}
			}
			break;
		case 3:
			if (!activity.infoResult.GetIsError()) {
				// Fields are filled only on success with a non-null clubInfo, and the logo and
				// photo URLs are kept in logoPath and photoPath.
				if (activity.clubInfo != null) {
					activity.clubNameInput.setText(activity.clubInfo.getName());
					new ImageLoaderHelper().displayAvatar(activity.clubInfo.getLogo(), activity.logoView);
					activity.logoPath = activity.clubInfo.getLogo();
					new ImageLoaderHelper().displayAvatar(activity.clubInfo.getRealphotos(), activity.chairmanPhotoView);
					activity.photoPath = activity.clubInfo.getRealphotos();
					activity.phoneInput.setText(activity.clubInfo.getTel());
				}
			} else {
				new SingleButtonDialog(activity, "",
						activity.infoResult.getMessage(), false)
						.setConfirmListener(new BirdlandclubInfoErrorCallback(this));
			}
			break;
		default:
			break;
		}
	}
}
