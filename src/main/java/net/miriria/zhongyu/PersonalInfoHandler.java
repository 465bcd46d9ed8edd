/*
 * Applies the results of background work on the personal information screen, reading result
 * objects that the activity has already filled in. Message 0 follows an avatar upload: it closes
 * the loading dialog and either shows the new bitmap and starts a thread that reloads member info,
 * or shows the server message in a dialog. Message 1 follows a member info load: it copies the
 * profile and the authentication flags into the activity's preferences, then redraws the profile
 * views from those preferences.
 */
package net.miriria.zhongyu;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import net.miriria.util.ImageLoaderHelper;
import net.miriria.widget.SingleButtonDialog;

/**
 * @description: Handles background responses for avatar uploads and member info fetches.
 */
class PersonalInfoHandler extends Handler {

  final PersonalInformationActivity activity;

  PersonalInfoHandler(PersonalInformationActivity activity) { this.activity = activity; }

  @Override
  public void handleMessage(android.os.Message msg) {
    super.handleMessage(msg);
    switch(msg.what){
      case 0: // 上传头像
        // The dialog is dismissed only if it is showing, so a message that arrives after it has
        // closed skips this step.
        if (activity.loadingDialog.isShowing()) {
          activity.loadingDialog.dismiss();
        }
        if (!activity.uploadResult.GetIsError()) {
          activity.avatarView.setImageBitmap(activity.avatarBitmap);
          // The avatar is shown at once from the local bitmap, while a new thread calls
          // loadMemberInfo so the stored profile is fetched again.
          new Thread(new PersonalInfoReloadRunnable(this)).start();
          System.gc();
        } else {
          // On failure the server message is shown in a dialog whose confirm callback does
          // nothing, and the avatar view is left unchanged.
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "",
              activity.uploadResult.getMessage(), false);
          dialog.setConfirmListener(new PersonalInfoErrorCallback(this));
        }
        break;
      case 1: // 获取个人信息
        if (!activity.memberResult.GetIsError()) {
          SharedPreferences.Editor editor = activity.prefs.edit();
          editor.putString("nicheng", activity.memberInfo.getNicheng());
          editor.putString("nichenglogo", activity.memberInfo.getNichenglogo());
          editor.putString("sex", activity.memberInfo.getSex());
          editor.putString("signed", activity.memberInfo.getSigned());
          editor.putString("giftCount", activity.memberInfo.getGiftCount());
          editor.putString("memberRank", activity.memberInfo.getMemberRank());
          editor.putString("isbirdlandclub", activity.authentication.getIsbirdlandclub());
          editor.putString("iscoach", activity.authentication.getIscoach());
          editor.putString("isqiuguan", activity.authentication.getIsqiuguan());
          editor.putString("isrealname", activity.authentication.getIsrealname());
          editor.putString("ismerchant", activity.authentication.getIsmerchant());
          // commit writes synchronously, so every read below sees the values just stored.
          editor.commit();
          // An empty logo URL falls back to the bundled personal_image drawable; otherwise the
          // image loader loads that URL into the avatar view.
          if (activity.prefs.getString("nichenglogo", "").equals("")) {
            activity.avatarView.setImageResource(R.drawable.personal_image);
          } else {
            ImageLoaderHelper helper = new ImageLoaderHelper();
            helper.displayImage(activity.prefs.getString("nichenglogo", ""), activity.avatarView);
          }
          if (activity.prefs.getString("nicheng", "").equals("")) {
            activity.nicknameView.setText("");
          } else {
            activity.nicknameView.setText(activity.prefs.getString("nicheng", ""));
          }
          if (activity.prefs.getString("sex", "").equals("")) {
            activity.sexView.setText("");
          } else {
            // Only "1" selects the male views; any other non-empty sex value selects the female
            // ones. The gift count is written only to the visible side, and an empty count is
            // shown as "0".
            if (activity.prefs.getString("sex", "").equals("1")) {
              activity.sexText = "男";
              activity.femaleIcon.setVisibility(View.GONE);
              activity.femaleGiftView.setVisibility(View.GONE);
              activity.maleIcon.setVisibility(View.VISIBLE);
              activity.maleGiftView.setVisibility(View.VISIBLE);
              // 男士显示男士的礼物数量
              if (activity.prefs.getString("giftCount", "").equals("")) {
                activity.maleGiftView.setText("0");
              } else {
                activity.maleGiftView.setText(activity.prefs.getString("giftCount", ""));
              }
            } else {
              activity.sexText = "女";
              activity.femaleIcon.setVisibility(View.VISIBLE);
              activity.femaleGiftView.setVisibility(View.VISIBLE);
              activity.maleIcon.setVisibility(View.GONE);
              activity.maleGiftView.setVisibility(View.GONE);
              // 女士显示女士的礼物数量
              if (activity.prefs.getString("giftCount", "").equals("")) {
                activity.femaleGiftView.setText("0");
              } else {
                activity.femaleGiftView.setText(activity.prefs.getString("giftCount", ""));
              }
            }
            activity.sexView.setText(activity.sexText);
          }
          if (activity.prefs.getString("signed", "").equals("")) {
            activity.signedView.setText("");
          } else {
            activity.signedView.setText(activity.prefs.getString("signed", ""));
          }
          // Each authentication flag shows its icon only when stored as "1"; a missing key
          // defaults to "0", which hides the icon.
          if (activity.prefs.getString("isrealname", "0").equals("1")) {
            activity.realnameIcon.setVisibility(View.VISIBLE);
          } else {
            activity.realnameIcon.setVisibility(View.GONE);
          }
          if (activity.prefs.getString("iscoach", "0").equals("1")) {
            activity.coachIcon.setVisibility(View.VISIBLE);
          } else {
            activity.coachIcon.setVisibility(View.GONE);
          }
          if (activity.prefs.getString("isqiuguan", "0").equals("1")) {
            activity.qiuguanIcon.setVisibility(View.VISIBLE);
          } else {
            activity.qiuguanIcon.setVisibility(View.GONE);
          }
          if (activity.prefs.getString("isbirdlandclub", "0").equals("1")) {
            activity.birdlandIcon.setVisibility(View.VISIBLE);
          } else {
            activity.birdlandIcon.setVisibility(View.GONE);
          }
          if (activity.prefs.getString("ismerchant", "0").equals("1")) {
            activity.merchantIcon.setVisibility(View.VISIBLE);
          } else {
            activity.merchantIcon.setVisibility(View.GONE);
          }
          if (activity.prefs.getString("memberRank", "").equals("")) {
            activity.rankView.setText("");
          } else {
            activity.rankView.setText(activity.prefs.getString("memberRank", ""));
          }
        } else {
          // On failure nothing is stored, the views keep their current content, and only the
          // message is logged.
          Log.e("获取个人信息", activity.memberResult.getMessage() + "");
        }
        break;
    }
  }
}
