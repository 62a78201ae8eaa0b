package app.apkinfo.ui;

import android.view.View;

// "Cancel" button of InputDialog: dismisses the dialog without creating
// anything.
public final class CancelClick implements View.OnClickListener {
    public final InputDialog state;

    @Override public final void onClick(View v) {
        // Nothing is created and no event is posted.
        state.dialog.dismiss();
    }

    public CancelClick(InputDialog o) { state = o; }
}
