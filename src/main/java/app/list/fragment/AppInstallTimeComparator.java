/*
 * Orders AppSizeBean entries by installTime, newest first: with installTime 500 as o1 and 300 as
 * o2 the result is -1, so o1 sorts earlier.
 */
package app.list.fragment;

import java.util.Comparator;

import app.bean.AppSizeBean;

public class AppInstallTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AppSizeBean appSizeBean1 = (AppSizeBean) o1;
        AppSizeBean appSizeBean2 = (AppSizeBean) o2;
        if (appSizeBean2.installTime > appSizeBean1.installTime) {
            return 1;
        } else if (appSizeBean2.installTime < appSizeBean1.installTime) {
            return -1;
        } else {
            return 0;
        }
    }

    public AppInstallTimeComparator(AppListFragment fragment) {}
}
