package app.apkinfo.ui;

import android.view.View;

public final class DismissEditDialogListener implements View.OnClickListener {
    public final DescribeEditHolder owner;

    public DismissEditDialogListener(DescribeEditHolder describeEditHolder) {
        owner = describeEditHolder;
    }

    @Override
    public final void onClick(View view) {
        // Closes the description editor; nothing is saved here.
        owner.dialog.dismiss();
    }
}
