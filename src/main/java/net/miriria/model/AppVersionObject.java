/*
 * Holds one app version as a name, an integer code and a package-name string, filled through the
 * three-argument constructor or through setters after the empty constructor; each accessor reads
 * or writes one field unchanged.
 */
package net.miriria.model;

public class AppVersionObject {
    private String versionName;        //版本名称
    private int versionCode;        //版本号
    private String packageNames;

    /**
     * Leaves versionName and packageNames null and versionCode 0 until setters run.
     */
    public AppVersionObject() {
    }

    public AppVersionObject(String versionName, int versionCode, String packageNames) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.packageNames = packageNames;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
