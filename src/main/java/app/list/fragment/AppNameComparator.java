/*
 * Orders AppSizeBean entries by name using a Collator for Locale.CHINA, so order follows that
 * locale's collation rules rather than raw character codes.
 */
package app.list.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.bean.AppSizeBean;

public class AppNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AppSizeBean appSizeBean1 = (AppSizeBean) o1;
        AppSizeBean appSizeBean2 = (AppSizeBean) o2;
        return Collator.getInstance(Locale.CHINA).compare(appSizeBean1.name, appSizeBean2.name);
    }

    public AppNameComparator(AppListFragment fragment) {}
}
