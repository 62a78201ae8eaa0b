/*
 * Menu click handler that opens a SoftFlagDialog for the current page, passing the pager index,
 * then closes the menu dialog.
 */
package app.ui.listener;

import android.view.View;

import com.garronex.appmanage.activity.MainActivity;

import app.appdetail.SoftFlagDialog;

public final class ShowPagerClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShowPagerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog object is created but not kept; its constructor receives the context and the
        // page index.
        new SoftFlagDialog(this.activity.context, this.activity.viewPager.getCurrentItem());
        this.activity.menuDialog.dismiss();
    }
}
