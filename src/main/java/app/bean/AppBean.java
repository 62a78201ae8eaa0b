/*
 * Plain data holder for one Android package's details, with public mutable fields that callers
 * fill: package metadata, APK file, signature text, size and install and update times; toString
 * prints every field under the label ApplicationBean.
 */
package app.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.Serializable;

public class AppBean implements Serializable {
    public int currentPager;
    public String name;
    public String packageName;
    public Drawable icon;
    public boolean checked;
    public String versionName;
    public int versionCode;
    public File apkFile;
    /**
     * minSdk and targetSdk are kept as strings, unlike versionCode, which is an int.
     */
    public String minSdk;
    public String targetSdk;
    public String sign;
    public String className;
    public float size;
    public long firstTime;
    public long updateTime;
    public ApplicationInfo applicationInfo;
    public PackageInfo packageInfo;

    @Override
    public String toString() {
        // firstTime and updateTime are longs but are printed inside quotes like strings; icon,
        // applicationInfo and packageInfo print through their own toString.
        return "ApplicationBean{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon=" + icon +
                ", checked=" + checked +
                ", versionName='" + versionName + '\'' +
                ", apkFile=" + apkFile +
                ", size=" + size +
                ", firstTime='" + firstTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sign='" + sign + '\'' +
                ", targetSdk='" + targetSdk + '\'' +
                ", minSdk='" + minSdk + '\'' +
                ", versionCode=" + versionCode +
                ", className='" + className + '\'' +
                ", mApplicationInfo=" + applicationInfo +
                ", currentPager=" + currentPager +
                ", mPackageInfo=" + packageInfo +
                '}';
    }
}
