/*
 * Records the chosen sort option of a SortDialog radio group in its mode field, mapping each known
 * button id to a number from 1 to 11; an unknown id leaves mode unchanged.
 */
package app.apkinfo.ui;

import android.widget.RadioGroup;

public class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SortDialog dialog;

    public FilterRadioListener(SortDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Name, size and count give 1 to 3, the read, write, change and delete options give 4 to
        // 7, and the media add, delete, album and artist options give 8 to 11.
        if (id == R.id.sort_bar_name) {
            dialog.mode = 1;
        } else if (id == R.id.sort_bar_size) {
            dialog.mode = 2;
        } else if (id == R.id.sort_bar_count) {
            dialog.mode = 3;
        } else if (id == R.id.sort_bar_read) {
            dialog.mode = 4;
        } else if (id == R.id.sort_bar_write) {
            dialog.mode = 5;
        } else if (id == R.id.sort_bar_change) {
            dialog.mode = 6;
        } else if (id == R.id.sort_bar_delete) {
            dialog.mode = 7;
        } else if (id == R.id.sort_media_add) {
            dialog.mode = 8;
        } else if (id == R.id.sort_media_delete) {
            dialog.mode = 9;
        } else if (id == R.id.sort_media_album) {
            dialog.mode = 10;
        } else if (id == R.id.sort_media_artist) {
            dialog.mode = 11;
        }
    }
}
