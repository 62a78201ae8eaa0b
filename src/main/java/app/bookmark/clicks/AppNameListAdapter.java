package app.bookmark.clicks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import app.ui.preview.ImagePreviewFragment;
import filemanager.model.ScanItem;

/**
 * Keeps names and appItems as separate lists; the item count comes from names only.
 */
public class AppNameListAdapter extends FragmentStatePagerAdapter {
    public Handler handler;
    public List<String> names = new ArrayList();
    public List<ScanItem> appItems = new ArrayList();

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Fragment getItem(int position) {
        // One preview page per image path; an image reached through SAF also hands its document
        // uri, a plain file an empty one.
        String uri = "";
        for (ScanItem item : appItems) {
            if (item.getPath().equals(names.get(position)) && item.info.document != null) {
                uri = item.info.document.uri.toString();
            }
        }
        return ImagePreviewFragment.newInstance(names.get(position), uri, handler);
    }

    // Every page is rebuilt on notifyDataSetChanged, so a deleted image's page goes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public AppNameListAdapter(FragmentManager listAdapterContext, List<String> nameList, List<ScanItem> itemList, Handler handler) {
        super(listAdapterContext);
        this.names = nameList;
        this.appItems = itemList;
        this.handler = handler;
    }
}
