/*
 * Keeps the image pager's header and footer in step with the selected page: it looks up the scan
 * item for the page's path, refreshes name, date, size and page label, records the new index, and
 * broadcasts the selected path on the default EventBus. Scrolling callbacks are ignored.
 */
package app.filemanager.ui;

import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.R;

import app.ui.preview.ImagePreviewFragment;
import filemanager.model.ScanItem;
import filemanager.model.StringValueBean;
import app.media.load.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class ImagePageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    private final ImagePagerActivity activity;

    public ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        activity.rootImageInfos.clear();
        for (ScanItem scanItem : activity.imageInfos) {
            String name = scanItem.getPath();
            // Only the scan item whose path is the page path counts.
            if (name.equals(activity.imagePaths.get(paramInt))) {
                activity.rootImageInfos.add(scanItem);
            }
        }
        // Assumes at least one scan item has this page's path; the first match supplies the file
        // info.
        ScanItem rootItem = activity.rootImageInfos.get(0);
        activity.currentInfo = rootItem.info;

        activity.currentName = activity.currentInfo.getName();
        activity.sizeText = FileUtils.formatDate(activity.currentInfo.lastModified(), null);
        activity.sizeLabel = FileUtils.formatFileSize(activity.currentInfo.length());
        // Position is shown one-based, e.g. page index 0 of 4 images gives 1 and 4.
        String label = activity.getString(R.string.menu_page_index, paramInt + 1, activity.imagePaths.size());
        activity.pageIndexView.setText(label);
        activity.titleView.setText(activity.currentName);
        if (ImagePreviewFragment.imageSizes != null && ImagePreviewFragment.imageSizes.get(activity.imagePaths.get(paramInt)) != null) {
            String imSize = ImagePreviewFragment.imageSizes.get(activity.imagePaths.get(paramInt));
            activity.countView.setText(activity.sizeText + "(" + activity.sizeLabel + " " + imSize + ")");
        }
        // Stored after the views are updated so delete handling later removes the path at this
        // position.
        activity.imageIndex = paramInt;

        // Subscribers receive the selected path wrapped in a StringValueBean.
        StringValueBean stringValueBean = new StringValueBean();
        stringValueBean.value = activity.imagePaths.get(paramInt);
        EventBus.getDefault().post(stringValueBean);
    }
}
