/*
 * Redirects the shared element transition to the image view of whichever pager page is currently
 * shown.
 */
package app.filemanager.ui;

import android.app.SharedElementCallback;
import android.view.View;

import com.garronex.filemanager.ImagePagerActivity;

import app.ui.preview.ImagePreviewFragment;

import java.util.List;
import java.util.Map;

/**
 * Maps the shared element transition to the image of the current page
 */
public class ImageSharedElementCallback extends SharedElementCallback {

    private final ImagePagerActivity activity;

    public ImageSharedElementCallback(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        String name = activity.imagePaths.get(activity.viewPager.getCurrentItem());
        // Fetches the fragment for the current position from the pager adapter to reach its image
        // view.
        ImagePreviewFragment localImagePreviewFragment = (ImagePreviewFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem());
        // Any default mappings are dropped so only the current image, keyed by its path, takes
        // part.
        sharedElements.clear();
        sharedElements.put(name, localImagePreviewFragment.imageView);
    }
}
