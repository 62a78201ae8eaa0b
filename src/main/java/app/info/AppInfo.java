/*
 * Plain mutable holder for one app's display data, sizes and sort key. The binding classes read
 * title, packageName, icon, versionName and summary from it.
 */
package app.info;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import app.player.control.RoundRectDrawable;

public class AppInfo {
    public String versionName;
    public ApplicationInfo applicationInfo;
    public Bitmap icon;
    public String title;
    public String packageName;
    public String summary;
    public int sortOrder;
    public RoundRectDrawable preferences;

    public long cacheSize;  //appCache
    public long dataSize;   //appData
    public long codeSize;   //appCode
    public long externalSize;   //externalApp
}
