/*
 * Orders AppSizeBean entries by size, largest first; equal sizes return 0, so a stable sort such
 * as Collections.sort keeps their original relative order.
 */
package app.list.fragment;

import java.util.Comparator;

import app.bean.AppSizeBean;

public class AppSizeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AppSizeBean appSizeBean1 = (AppSizeBean) o1;
        AppSizeBean appSizeBean2 = (AppSizeBean) o2;
        if (appSizeBean2.size > appSizeBean1.size) {
            return 1;
        } else if (appSizeBean2.size < appSizeBean1.size) {
            return -1;
        } else {
            return 0;
        }
    }

    public AppSizeComparator(AppListFragment fragment) {}
}
