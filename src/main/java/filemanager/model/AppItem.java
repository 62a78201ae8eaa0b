/*
 * Holds one installed app's path, display name, ApplicationInfo and tag.
 */
package filemanager.model;

import android.content.pm.ApplicationInfo;

public class AppItem {
    public String path;
    public String appName;
    public ApplicationInfo appInfo;
    public String tag;
}
