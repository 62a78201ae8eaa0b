/*
 * Click handler that makes a view trigger the image pager's back action.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.ImagePagerActivity;

public final class ImagePagerBackListener implements View.OnClickListener {
    public final ImagePagerActivity activity;

    public ImagePagerBackListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
