/*
 * Applies results loaded for ReleaseActivityActivity to its form on the thread of this Handler's
 * looper. Every message first closes the loading dialog. message.what then picks the result: 0 for
 * the area list, 1 for the submit, 2 for the event details and 3 for the level-limit list; other
 * values do nothing more. Each case checks its result object and, on error, shows that result's
 * message in a dialog. Cases 0 and 2 both map province, city and area ids to names, and cases 2
 * and 3 both map the level limit. Whichever message of a pair arrives second therefore finds the
 * other's data in place and fills those fields.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.miriria.util.DateFormatter;
import net.miriria.util.ImageLoaderHelper;
import net.miriria.widget.SingleButtonDialog;

class ReleaseActivityMessageHandler extends Handler {
    /**
     * owner holds every view, list and result the cases read, and the handler works only through
     * its fields.
     */
    final ReleaseActivityActivity owner;

    ReleaseActivityMessageHandler(ReleaseActivityActivity releaseactivityactivity) {
        owner = releaseactivityactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The dialog is closed before the switch, so it closes for unknown what values and for
        // error results as well.
        if (owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        switch (message.what) {
            case 3:
                // If eventInfo or levelLimitList is still null, nothing is shown here. Case 2
                // fills the level field later if the list has arrived by then.
                if (!owner.levelLimitResult.GetIsError()) {
                    if (owner.eventInfo != null && owner.levelLimitList != null) {
                        // levellimit must parse as an int; 0 means no limit, and other values are
                        // level ids, and levelLimitIndex becomes the matching 1-based row.
                        owner.levelLimitIndex = Integer.parseInt(owner.eventInfo.getLevellimit());
                        if (owner.levelLimitIndex == 0) {
                            owner.levelLimitText.setText("\u4e0d\u9650\u5236");
                        } else if (owner.levelLimitList != null) {
                            // Example: levellimit "5", with the matching id at list index 2, gives
                            // levelLimitIndex 3 and shows that entry's name. If no id matches,
                            // levelLimitIndex keeps the parsed 5 and the text is left unchanged.
                            for (int l = 0; l < owner.levelLimitList.size(); l++) {
                                if (owner.levelLimitList.get(l).getId().equals(owner.eventInfo.getLevellimit())) {
                                    owner.levelLimitIndex = l + 1;
                                    owner.levelLimitText.setText(owner.levelLimitList.get(l).getName());
                                }
                            }
                            return;
                        }
                    }
                } else {
                    (new SingleButtonDialog(owner, "", owner.levelLimitResult.getMessage(), false)).setConfirmListener(new ReleaseLevelLimitErrorCallback(this));
                    return;
                }
                break;

            case 0:
                if (!owner.areaResult.GetIsError()) {
                    // Collect the top-level (province) entries
                    for (int i = 0; owner.areaList != null && i < owner.areaList.size(); i++) {
                        // Level 0 marks a province entry. provinceList is appended to here, not
                        // cleared first.
                        if (owner.areaList.get(i).getLevel() == 0) {
                            owner.provinceList.add(owner.areaList.get(i));
                        }
                    }

                    if (owner.areaList != null) {
                        // An eventId of "0" leaves the location fields for input. The province
                        // view becomes clickable, and all three views show the same prompt text
                        // the Qiuguan listeners use.
                        if (owner.eventId.equals("0")) {
                            owner.provinceText.setClickable(true);
                            owner.provinceText.setText("\u8bf7\u9009\u62e9...");
                            owner.cityText.setText("\u8bf7\u9009\u62e9...");
                            owner.areaText.setText("\u8bf7\u9009\u62e9...");
                            return;
                        }
                        if (owner.eventInfo != null) {
                            // The ids in eventInfo are parsed again on each pass and compared with
                            // each entry's int id. One list holds entries of every level, so a
                            // single pass can fill province, city and area.
                            for (int j = 0; j < owner.areaList.size(); j++) {
                                if (owner.areaList.get(j).getId() == Integer.parseInt(owner.eventInfo.getProvince())) {
                                    owner.provinceText.setText(owner.areaList.get(j).getName());
                                    owner.provinceId = owner.areaList.get(j).getId();
                                }
                                if (owner.areaList.get(j).getId() == Integer.parseInt(owner.eventInfo.getCity())) {
                                    owner.cityText.setText(owner.areaList.get(j).getName());
                                    owner.cityId = owner.areaList.get(j).getId();
                                }
                                if (owner.areaList.get(j).getId() == Integer.parseInt(owner.eventInfo.getArea())) {
                                    owner.areaText.setText(owner.areaList.get(j).getName());
                                    owner.areaId = owner.areaList.get(j).getId();
                                }
                            }
                        }
                    } else {
                        // A null list shows the same failure text in all three views.
                        owner.provinceText.setText("\u83b7\u53d6\u5931\u8d25");
                        owner.cityText.setText("\u83b7\u53d6\u5931\u8d25");
                        owner.areaText.setText("\u83b7\u53d6\u5931\u8d25");
                    }
                    break;
                }
                (new SingleButtonDialog(owner, "", owner.areaResult.getMessage(), true)).setConfirmListener(new ReleaseAreaErrorCallback(this));
                break;

            case 2:
                if (!owner.eventInfoResult.GetIsError()) {
                    if (owner.eventInfo != null) {
                        // eventId is taken from the loaded event, so a later area message skips
                        // the "0" branch unless the event's id is "0".
                        owner.eventId = owner.eventInfo.getId();
                        owner.nameEdit.setText(owner.eventInfo.getName());
                        (new ImageLoaderHelper())
                                .displayAvatar(owner.eventInfo.getImgurl(), owner.posterImage);
                        owner.imagePath = owner.eventInfo.getImgurl();
                        // A sendId of "1" blanks both time views instead of showing the event's
                        // times, and defaultStartTime and defaultEndTime keep whatever they held.
                        if (owner.sendId.equals("1")) {
                            owner.startTimeText.setText("");
                            owner.endTimeText.setText("");
                        } else {
                            // As with the birthday in the real-name form, a date, T, time value
                            // becomes date, space, time before formatDateTimeChinese converts it.
                            // The result is shown and kept as the default.
                            String s1 = owner.eventInfo.getStarttime();
                            if (owner.eventInfo.getStarttime().contains("T")) {
                                s1 = owner.eventInfo.getStarttime().replace("T", " ");
                            }
                            s1 = DateFormatter.formatDateTimeChinese(s1);
                            owner.startTimeText.setText(s1);
                            Log.i("ssssss", s1 + ">>>");
                            owner.defaultStartTime = s1;
                            s1 = owner.eventInfo.getEndtime();
                            if (owner.eventInfo.getEndtime().contains("T")) {
                                s1 = owner.eventInfo.getEndtime().replace("T", " ");
                            }
                            s1 = DateFormatter.formatDateTimeChinese(s1);
                            owner.endTimeText.setText(s1);
                            owner.defaultEndTime = s1;
                        }
                        // paymenttype must parse to a valid index of feeTypeNames; for example,
                        // "1" shows feeTypeNames[1].
                        owner.paymentType = Integer.parseInt(owner.eventInfo.getPaymenttype());
                        owner.feeTypeText.setText(owner.feeTypeNames[owner.paymentType]);
                        owner.costsEdit.setText(owner.eventInfo.getCosts());
                        // This is the same id-to-name mapping as case 0, and it runs only if the
                        // area list arrived first.
                        if (owner.areaList != null) {
                            for (int k = 0; k < owner.areaList.size(); k++) {
                                if (owner.areaList.get(k).getId() == Integer.parseInt(owner.eventInfo.getProvince())) {
                                    owner.provinceText.setText(owner.areaList.get(k).getName());
                                    owner.provinceId = owner.areaList.get(k).getId();
                                }
                                if (owner.areaList.get(k).getId() == Integer.parseInt(owner.eventInfo.getCity())) {
                                    owner.cityText.setText(owner.areaList.get(k).getName());
                                    owner.cityId = owner.areaList.get(k).getId();
                                }
                                if (owner.areaList.get(k).getId() == Integer.parseInt(owner.eventInfo.getArea())) {
                                    owner.areaText.setText(owner.areaList.get(k).getName());
                                    owner.areaId = owner.areaList.get(k).getId();
                                }
                            }
                        }
                        owner.addressEdit.setText(owner.eventInfo.getAddress());
                        // The coordinates are copied as the strings eventInfo holds, with no
                        // parsing.
                        owner.longitude = owner.eventInfo.getLongitude();
                        owner.latitude = owner.eventInfo.getLatitude();
                        // An ishaveball value of "1" checks ballNoRadio; any other value checks
                        // ballYesRadio.
                        if (owner.eventInfo.getIshaveball().equals("1")) {
                            owner.ballNoRadio.setChecked(true);
                        } else {
                            owner.ballYesRadio.setChecked(true);
                        }
                        // This is the same level mapping as case 3. The name lookup is skipped
                        // when the level list has not arrived, but levelLimitIndex still takes the
                        // parsed value.
                        owner.levelLimitIndex = Integer.parseInt(owner.eventInfo.getLevellimit());
                        if (owner.levelLimitIndex == 0) {
                            owner.levelLimitText.setText("\u4e0d\u9650\u5236");
                        } else if (owner.levelLimitList != null) {
                            for (int l = 0; l < owner.levelLimitList.size(); l++) {
                                // The level is matched by id string, as in case 3.
                                if (owner.levelLimitList.get(l).getId().equals(owner.eventInfo.getLevellimit())) {
                                    owner.levelLimitIndex = l + 1;
                                    owner.levelLimitText.setText(owner.levelLimitList.get(l).getName());
                                }
                            }
                        }
                        // An issexlimit value of "1" checks sexLimitRadio; any other value checks
                        // noSexLimitRadio.
                        if (owner.eventInfo.getIssexlimit().equals("1")) {
                            owner.sexLimitRadio.setChecked(true);
                        } else {
                            owner.noSexLimitRadio.setChecked(true);
                        }
                        // The counts and texts are set as the raw strings from eventInfo, with no
                        // parsing or checks.
                        owner.manNumEdit.setText(owner.eventInfo.getMannum());
                        owner.womanNumEdit.setText(owner.eventInfo.getWomannum());
                        owner.totalNumEdit.setText(owner.eventInfo.getTotalpeoplenum());
                        owner.detailsEdit.setText(owner.eventInfo.getDetails());
                        owner.infoEdit.setText(owner.eventInfo.getInfo());
                        // privacytype "3" selects privateRadio; isopenstate "1" selects the closed state.
                        if (owner.eventInfo.getPrivacytype().equals("3")) {
                            owner.privateRadio.setChecked(true);
                        } else {
                            owner.publicRadio.setChecked(true);
                        }
                        // The password field is filled whatever privacy type was selected above.
                        owner.passwordEdit.setText(owner.eventInfo.getPrivacypwd());
                        if (owner.eventInfo.getIsopenstate().equals("1")) {
                            owner.closedStateRadio.setChecked(true);
                        } else {
                            owner.openStateRadio.setChecked(true);
                        }
                    }
                    break;
                }
                (new SingleButtonDialog(owner, "", owner.eventInfoResult.getMessage(), false)).setConfirmListener(new ReleaseEventInfoErrorCallback(this));
                break;

            case 1:
                // The submit message is shown either way. Success attaches
                // ReleaseSubmitDoneCallback and failure attaches ReleaseSubmitErrorCallback, so
                // what follows the dialog lives in those classes.
                if (!owner.submitResult.GetIsError()) {
                    (new SingleButtonDialog(owner, "", owner.submitResult.getMessage(), false)).setConfirmListener(new ReleaseSubmitDoneCallback(this));
                } else {
                    (new SingleButtonDialog(owner, "", owner.submitResult.getMessage(), false)).setConfirmListener(new ReleaseSubmitErrorCallback(this));
                }
                break;

            default:
                break;

        }
    }
}
