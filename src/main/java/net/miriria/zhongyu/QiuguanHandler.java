/*
 * Main-thread handler that applies the results of background work to QiuguanActivity. Message 0
 * follows the area load, 1 the submission and 2 the load of existing info; each reads the matching
 * result object that the activity already holds. The area and info messages can come in either
 * order. Whichever arrives second finds both allAreas and info in place and fills in the province,
 * city and area labels and ids, although message 0 does this only when type is 1.
 */
package net.miriria.zhongyu;

import android.os.Handler;
import android.os.Message;

import net.miriria.util.ImageLoaderHelper;

class QiuguanHandler extends Handler {
    final QiuguanActivity activity;

    QiuguanHandler(QiuguanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed for every message, unknown codes included, so any reply ends the
        // loading state.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 0:// 返回省份城市区域
                // Only areas whose level is 0 are copied into provinces; cities and districts stay
                // only in allAreas.
                if (!activity.areaResult.GetIsError()) {
                    // 获取省份信息
                    for (int m = 0; m < activity.allAreas.size(); m++) {
                        if (activity.allAreas.get(m).getLevel() == 0) {
                            activity.provinces.add(activity.allAreas.get(m));
                        }
                    }
                    if (activity.allAreas != null) {
                        activity.provinceView.setClickable(true);
                        // All three labels start at the prompt text, but only the province label
                        // is made clickable here.
                        activity.provinceView.setText("请选择...");
                        activity.cityView.setText("请选择...");
                        activity.areaView.setText("请选择...");
                        // When type is 1 and info has already arrived, the saved province, city
                        // and area ids are looked up here instead of in message 2.
                        if (activity.type == 1) {
                            // 设置地区默认数据
                            if (activity.info != null) {
                                // A single pass checks each area against all three saved ids,
                                // which are parsed from strings. For example, with province "11"
                                // and city "1101", the area with id 11 sets the province label and
                                // provinceId, and the area with id 1101 sets the city label and
                                // cityId. A non-numeric id string makes Integer.parseInt throw
                                // NumberFormatException.
                                for (int d = 0; d < activity.allAreas.size(); d++) {
                                    if (activity.allAreas.get(d).getId() == Integer
                                            .parseInt(activity.info
                                                    .getProvince())) {
                                        activity.provinceView
                                                .setText(activity.allAreas.get(
                                                        d).getName());
                                        activity.provinceId = activity.allAreas
                                                .get(d).getId();
                                    }
                                    if (activity.allAreas.get(d).getId() == Integer
                                            .parseInt(activity.info.getCity())) {
                                        activity.cityView
                                                .setText(activity.allAreas.get(
                                                        d).getName());
                                        activity.cityId = activity.allAreas
                                                .get(d).getId();
                                    }
                                    if (activity.allAreas.get(d).getId() == Integer
                                            .parseInt(activity.info.getArea())) {
                                        activity.areaView
                                                .setText(activity.allAreas.get(
                                                        d).getName());
                                        activity.areaId = activity.allAreas
                                                .get(d).getId();
                                    }

                                }
                            }
                        }

                    } else {
                        activity.provinceView.setText("获取失败");
                        activity.cityView.setText("获取失败");
                        activity.areaView.setText("获取失败");
                    }
                } else {
                    // 地址获取失败
                    new net.miriria.widget.SingleButtonDialog(activity, "",
                            activity.areaResult.getMessage(), true)
                            .setConfirmListener(new QiuguanAreaErrorCallback(this));
                }
                break;
            case 1:// 提交结果
                // Success and failure both show the server message. On success, confirming runs
                // QiuguanFinishCallback, which sets RESULT_OK and finishes the activity; on
                // failure, QiuguanSubmitErrorCallback runs instead.
                if (!activity.submitResult.GetIsError()) {// 提交成功
                    new net.miriria.widget.SingleButtonDialog(activity, "",
                            activity.submitResult.getMessage(), false)
                            .setConfirmListener(new QiuguanFinishCallback(this));
                } else {
                    // 提交失败
                    new net.miriria.widget.SingleButtonDialog(activity, "",
                            activity.submitResult.getMessage(), false)
                            .setConfirmListener(new QiuguanSubmitErrorCallback(this));

                }

                break;
            case 2:// 返回信息设置默认值
                if (!activity.infoResult.GetIsError()) {

                    if (activity.info != null) {
                        // The form is filled from info in this order: title, logo, phone, address
                        // and coordinates. The logo address is also stored as logoPath.
                        activity.nameEdit.setText(activity.info.getTitle());

                        // A new ImageLoaderHelper is created for each message and loads the logo
                        // into logoView.
                        ImageLoaderHelper imageLoader = new ImageLoaderHelper();
                        imageLoader.displayAvatar(activity.info.getLogo(),
                                activity.logoView);
                        activity.logoPath = activity.info.getLogo();

                        activity.phoneEdit.setText(activity.info.getPhone());
                        activity.addressEdit.setText(activity.info.getAddress());
                        activity.longitude = activity.info.getLongitude();
                        activity.latitude = activity.info.getLatitude();
                        // 设置地区默认数据
                        if (activity.allAreas != null) {
                            for (int i = 0; i < activity.allAreas.size(); i++) {
                                // Same matching as in message 0: each area is compared with the
                                // province, city and area ids parsed from info, and any match sets
                                // both the label and the id.
                                if (activity.allAreas.get(i).getId() == Integer
                                        .parseInt(activity.info.getProvince())) {
                                    activity.provinceView
                                            .setText(activity.allAreas.get(i)
                                                    .getName());
                                    activity.provinceId = activity.allAreas
                                            .get(i).getId();
                                }
                                if (activity.allAreas.get(i).getId() == Integer
                                        .parseInt(activity.info.getCity())) {
                                    activity.cityView
                                            .setText(activity.allAreas.get(i)
                                                    .getName());
                                    activity.cityId = activity.allAreas.get(i)
                                            .getId();
                                }
                                if (activity.allAreas.get(i).getId() == Integer
                                        .parseInt(activity.info.getArea())) {
                                    activity.areaView
                                            .setText(activity.allAreas.get(i)
                                                    .getName());
                                    activity.areaId = activity.allAreas.get(i)
                                            .getId();
                                }
                            }
                        }
                    }
                } else {

                    // 服务错误
                    new net.miriria.widget.SingleButtonDialog(activity, "",
                            activity.infoResult.getMessage(), false)
                            .setConfirmListener(new QiuguanInfoErrorCallback(this));

                }
                break;

            // An unknown message code only dismisses the loading dialog.
            default:
                break;
        }
    }
}
