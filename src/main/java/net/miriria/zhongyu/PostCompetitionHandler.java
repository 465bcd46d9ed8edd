/*
 * Applies the results of the competition form's background requests to its views, reading only
 * result objects and lists that the activity has already set. Message 0 delivers the area list, 1
 * the submit result, 2 the existing match when editing, and 3 the level list. Messages 0 and 2
 * both restore the saved area names, and messages 2 and 3 both restore the level. Each does so
 * only when the other's data is already present, so the form is filled whichever message comes
 * last.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.miriria.util.DateFormatter;
import net.miriria.util.ImageLoaderHelper;
import net.miriria.widget.SingleButtonDialog;

/**
 * @description: Handles background responses for competition posting and related views.
 */
class PostCompetitionHandler extends Handler {

  final PostCompetitionActivity activity;

  PostCompetitionHandler(PostCompetitionActivity activity) { this.activity = activity; }

  @Override
  public void handleMessage(android.os.Message msg) {
    super.handleMessage(msg);
    // Dismissing here, before the switch, closes the dialog for every message, including a message
    // that no case handles.
    if (activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    switch(msg.what){
      case 0:
        /*
         * 	获取地址
         */
        if (!activity.areaResult.GetIsError()) {
          // Areas with level 0 are treated as provinces and appended to provinces; the null check
          // in the loop condition skips the loop when the list is null.
          for (int i = 0; activity.allAreas != null && i < activity.allAreas.size(); i++) {
            if (activity.allAreas.get(i).getLevel() == 0) {
              activity.provinces.add(activity.allAreas.get(i));
            }
          }
          // A null list without an error flag shows the failure text in all three pickers and does
          // not make the province picker clickable.
          if (activity.allAreas != null) {
            activity.provinceText.setClickable(true);
            activity.provinceText.setText("请选择...");
            activity.cityText.setText("请选择...");
            activity.areaText.setText("请选择...");
            // When editing, every area is compared with the saved province, city and area ids,
            // which must be numeric strings. For example, a saved city "12" and an area whose id
            // is 12 set the city text to that area's name and cityId to 12.
            if (activity.matchInfo != null) {
              for (int i = 0; i < activity.allAreas.size(); i++) {
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getProvince())) {
                  activity.provinceText.setText(activity.allAreas.get(i).getName());
                  activity.provinceId = activity.allAreas.get(i).getId();
                }
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getCity())) {
                  activity.cityText.setText(activity.allAreas.get(i).getName());
                  activity.cityId = activity.allAreas.get(i).getId();
                }
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getArea())) {
                  activity.areaText.setText(activity.allAreas.get(i).getName());
                  activity.areaId = activity.allAreas.get(i).getId();
                }
              }
            }
          } else {
            activity.provinceText.setText("获取失败");
            activity.cityText.setText("获取失败");
            activity.areaText.setText("获取失败");
          }
        } else {
          // An error flag shows the server message in a dialog whose confirm does nothing.
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.areaResult.getMessage(), true);
          dialog.setConfirmListener(new PostCompetitionNoticeCallback(this));
        }
        break;
      // Both outcomes show the server message; only on success does confirming finish the
      // activity, and after a failure the form stays open for another try.
      case 1:
        /*
         * 	发布比赛
         */
        if (!activity.submitResult.GetIsError()) {
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.submitResult.getMessage(), false);
          dialog.setConfirmListener(new PostCompetitionExitCallback(this));
        } else {
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.submitResult.getMessage(), false);
          dialog.setConfirmListener(new PostCompetitionRetryCallback(this));
        }
        break;
      case 2:
        /*
         * 	编辑情况下，获取比赛信息
         */
        if (!activity.matchInfoResult.GetIsError()) {
          if (activity.matchInfo != null) {
            activity.matchId = activity.matchInfo.getId();
            activity.nameEdit.setText(activity.matchInfo.getName());
            ImageLoaderHelper helper = new ImageLoaderHelper();
            helper.displayAvatar(activity.matchInfo.getImgurl(), activity.matchImage);
            activity.imagePath = activity.matchInfo.getImgurl();
            // When sendId is "1", the four time fields are cleared instead of copied from the
            // saved match.
            if (activity.sendId.equals("1")) {
              activity.regStartText.setText("");
              activity.regEndText.setText("");
              activity.startTimeText.setText("");
              activity.endTimeText.setText("");
            } else {
              // Each time string has every T replaced by a space before formatting, so a value
              // shaped like yyyy-MM-ddTHH:mm:ss reaches formatDateTimeChinese as yyyy-MM-dd
              // HH:mm:ss.
              String time = activity.matchInfo.getRegstarttime();
              if (time.contains("T")) {
                time = time.replace("T", " ");
              }
              time = DateFormatter.formatDateTimeChinese(time);
              activity.regStartText.setText(time);
              time = activity.matchInfo.getRegendtime();
              if (time.contains("T")) {
                time = time.replace("T", " ");
              }
              time = DateFormatter.formatDateTimeChinese(time);
              activity.regEndText.setText(time);
              time = activity.matchInfo.getStarttime();
              if (time.contains("T")) {
                time = time.replace("T", " ");
              }
              time = DateFormatter.formatDateTimeChinese(time);
              activity.startTimeText.setText(time);
              time = activity.matchInfo.getEndtime();
              if (time.contains("T")) {
                time = time.replace("T", " ");
              }
              time = DateFormatter.formatDateTimeChinese(time);
              activity.endTimeText.setText(time);
            }
            activity.costEdit.setText(activity.matchInfo.getCosts());
            // The area names are restored here only if the area list is already present; otherwise
            // message 0 restores them if it comes afterwards.
            if (activity.allAreas != null) {
              // 原有信息
              for (int i = 0; i < activity.allAreas.size(); i++) {
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getProvince())) {
                  activity.provinceText.setText(activity.allAreas.get(i).getName());
                  activity.provinceId = activity.allAreas.get(i).getId();
                }
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getCity())) {
                  activity.cityText.setText(activity.allAreas.get(i).getName());
                  activity.cityId = activity.allAreas.get(i).getId();
                }
                if (activity.allAreas.get(i).getId() == Integer.parseInt(activity.matchInfo.getArea())) {
                  activity.areaText.setText(activity.allAreas.get(i).getName());
                  activity.areaId = activity.allAreas.get(i).getId();
                }
              }
            }
            activity.addressEdit.setText(activity.matchInfo.getAddress());
            activity.arenaEdit.setText(activity.matchInfo.getArena());
            activity.detailsEdit.setText(activity.matchInfo.getDetails());
            activity.longitude = activity.matchInfo.getLongitude();
            activity.latitude = activity.matchInfo.getLatitude();
            // For these yes/no flags, a stored "1" checks the No radio and any other value checks
            // the Yes radio. If the checked state changes, any change listener set on that radio
            // runs.
            if (activity.matchInfo.getIshaveball().equals("1")) {
              activity.hasBallNoRadio.setChecked(true);
            } else {
              activity.hasBallYesRadio.setChecked(true);
            }
            if (activity.matchInfo.getIsrealname().equals("1")) {
              activity.realNameNoRadio.setChecked(true);
            } else {
              activity.realNameYesRadio.setChecked(true);
            }
            if (activity.matchInfo.getIssexlimit().equals("1")) {
              activity.sexLimitNoRadio.setChecked(true);
            } else {
              activity.sexLimitYesRadio.setChecked(true);
            }
            // The level limit must be numeric; 0 means no limit, and any other value is matched
            // against the level ids as strings, and levelIndex becomes the matched row.
            activity.levelIndex = Integer.parseInt(activity.matchInfo.getLevellimit());
            // Example: a saved limit "5" with level ids "3" and "5" matches at i = 1, so
            // levelIndex becomes 2, leaving 0 for no limit; with no matching id, levelIndex stays
            // 5 and levelText is not changed.
            if (activity.levelIndex == 0) {
              activity.levelText.setText("不限制");
            } else {
              if (activity.levelLimits != null) {
                for (int i = 0; i < activity.levelLimits.size(); i++) {
                  if (activity.levelLimits.get(i).getId().equals(activity.matchInfo.getLevellimit())) {
                    activity.levelIndex = i + 1;
                    activity.levelText.setText(activity.levelLimits.get(i).getName());
                  }
                }
              }
            }
            activity.manNumEdit.setText(activity.matchInfo.getMannum());
            activity.womanNumEdit.setText(activity.matchInfo.getWomannum());
            activity.totalPeopleEdit.setText(activity.matchInfo.getTotalpeoplenum());
            // As with the other flags, "1" checks ageLimitNoRadio and any other value checks
            // ageLimitYesRadio.
            if (activity.matchInfo.getIsagelimit().equals("1")) {
              activity.ageLimitNoRadio.setChecked(true);
            } else {
              activity.ageLimitYesRadio.setChecked(true);
            }
            activity.minAgeEdit.setText(activity.matchInfo.getAgemin());
            activity.maxAgeEdit.setText(activity.matchInfo.getAgemax());
            // Entry type "1" sets entryType to 1, shows the group mode and team layouts, and
            // switches the labels to team wording. Any other value sets everything to single entry
            // with entryType 0.
            if (activity.matchInfo.getEntrytype().equals("1")) {
              activity.entryType = 1;
              activity.groupModeLayout.setVisibility(View.VISIBLE);
              activity.teamLayout.setVisibility(View.VISIBLE);
              activity.limitLabelText.setText("队员人数限制：");
              activity.teamModeText.setText("组队报名");
            } else {
              activity.entryType = 0;
              activity.groupModeLayout.setVisibility(View.GONE);
              activity.teamLayout.setVisibility(View.GONE);
              activity.limitLabelText.setText("人数限制：");
              activity.teamModeText.setText("单人报名");
            }
            // Team model "1" sets teamModel to 1 and any other value sets it to 0, each with its
            // own mode label.
            if (activity.matchInfo.getTeammodel().equals("1")) {
              activity.teamModel = 1;
              activity.activeModeText.setText("被动模式");
            } else {
              activity.teamModel = 0;
              activity.activeModeText.setText("主动模式");
            }
            activity.totalTeamEdit.setText(activity.matchInfo.getTotalteamnum());
            // Only privacy type "3" selects the password radio; every other value selects the open
            // radio. The stored password is copied in either case.
            if (activity.matchInfo.getPrivacytype().equals("3")) {
              activity.privacyPasswordRadio.setChecked(true);
            } else {
              activity.privacyOpenRadio.setChecked(true);
            }
            activity.passwordEdit.setText(activity.matchInfo.getPrivacypwd());
          }
        } else {
          // A failed match fetch shows the server message in a dialog whose confirm does nothing.
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.matchInfoResult.getMessage(), false);
          dialog.setConfirmListener(new PostCompetitionSaveCallback(this));
        }
        break;
      case 3:
        /*
         * 	获取等级列表
         */
        if (!activity.levelResult.GetIsError()) {
          // The saved level is restored here only when the match is already loaded and the level
          // list is non-null, using the same id match and 1-based index as message 2.
          if (activity.matchInfo != null) {
            if (activity.levelLimits != null) {
              // 原有信息
              activity.levelIndex = Integer.parseInt(activity.matchInfo.getLevellimit());
              if (activity.levelIndex == 0) {
                activity.levelText.setText("不限制");
              } else {
                if (activity.levelLimits != null) {
                  for (int i = 0; i < activity.levelLimits.size(); i++) {
                    if (activity.levelLimits.get(i).getId().equals(activity.matchInfo.getLevellimit())) {
                      activity.levelIndex = i + 1;
                      activity.levelText.setText(activity.levelLimits.get(i).getName());
                    }
                  }
                }
              }
            }
          }
        } else {
          // A failed level fetch shows the server message in a dialog whose confirm does nothing.
          SingleButtonDialog dialog = new SingleButtonDialog(activity, "", activity.levelResult.getMessage(), false);
          dialog.setConfirmListener(new PostCompetitionLevelCallback(this));
        }
        break;
    }
  }
}
