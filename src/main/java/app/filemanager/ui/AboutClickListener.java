/*
 * Shows an About message dialog on click, reading the title, body and button label from the
 * activity's string resources on each click rather than caching them.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import androidx.appcompat.app.AppCompatActivity;
public final class AboutClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public AboutClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppCompatActivity a = activity;
        // DialogX MessageDialog.show takes the title, the message and the OK button text, in that
        // order.
        MessageDialog.show(
                a.getResources().getString(R.string.About),
                a.getResources().getString(R.string.About_Description),
                a.getResources().getString(R.string.OK));
    }
}
