/*
 * Reads the running package's own version name, version code and package name from PackageManager
 * and returns them together in one AppVersionObject.
 */
package net.miriria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.miriria.model.AppVersionObject;

public class AppVersionHelper {

    /**
     * 获取APP版本号信息
     *
     * @param context 上下文
     * @return AppVersionObject
     */
    public static AppVersionObject getAppVersion(Context context) {
        AppVersionObject object = new AppVersionObject();
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package data; if the lookup fails, the stack trace is
            // logged and the returned object keeps its untouched defaults.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            object.setVersionName(info.versionName);
            object.setVersionCode(info.versionCode);
            object.setPackageNames(info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }
}
