/*
 * Starts location updates on the Baidu LocationClient held by BaseApplication and records the
 * caller's mode there. Constructing the object does all the work: a running client is stopped,
 * given fresh options and started again; otherwise the options are applied and the client is
 * started.
 */
package net.miriria.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.miriria.application.BaseApplication;

public class LocationStarter {

    private LocationClient locationClient;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coordType = "gcj02";
    private boolean needAddress = true;
    private int scanSpan = 500;

    public LocationStarter(Context context,int mode){

    	locationClient = ((BaseApplication)context.getApplicationContext()).locationClient;
    	((BaseApplication)context.getApplicationContext()).locationMode = mode;

        if (locationClient != null && locationClient.isStarted()) {
        	Log.i("发送定位", "停止之后开始定位");
        	locationClient.stop();
            applyLocationOption();
            locationClient.start();
        } else {
        	Log.i("发送定位", "开始定位");
            applyLocationOption();
            locationClient.start();
        }
    }

    private void applyLocationOption() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(locationMode);// 设置定位模式
        option.setCoorType(coordType);// 返回的定位结果使用gcj02坐标系
        option.setScanSpan(scanSpan);// 设置发起定位请求的间隔时间（毫秒）
        option.setIsNeedAddress(needAddress);// 返回的定位结果包含地址信息

        locationClient.setLocOption(option);
    }
}
