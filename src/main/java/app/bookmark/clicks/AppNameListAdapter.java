package app.bookmark.clicks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import u5d1.u5dd.u5d2.u5e9;
import u5d1.u5dd.u5d2.u621;
import filemanager.model.ScanItem;

/**
 * Keeps names and appItems as separate lists; the item count comes from names only.
 */
public class AppNameListAdapter extends u621 {
    public Handler handler;
    public List<String> names = new ArrayList();
    public List<ScanItem> appItems = new ArrayList();

    @Override
    public int ג() {
        return this.names.size();
    }

    public AppNameListAdapter(u5e9 listAdapterContext, List<String> nameList, List<ScanItem> itemList, Handler handler) {
        super(listAdapterContext);
        this.names = nameList;
        this.appItems = itemList;
        this.handler = handler;
    }
}
