/*
 * Holds a name, a size, and install and update times, all as longs, for one ApplicationInfo;
 * toString prints them under the label ApplicationSizeBean.
 */
package app.bean;

import android.content.pm.ApplicationInfo;

public class AppSizeBean {
    public String name;
    public long size;
    public long installTime;
    public long updateTime;
    public ApplicationInfo applicationInfo;
    @Override
    public String toString() {
        return "ApplicationSizeBean{" +
                "name='" + name + '\'' +
                ", size=" + size +
                ", installTime=" + installTime +
                ", updateTime=" + updateTime +
                ", info=" + applicationInfo +
                '}';
    }
}
