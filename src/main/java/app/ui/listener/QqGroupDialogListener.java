/*
 * Dialog button handler that tries to open an external app through a custom-scheme URI so the user
 * can join a group. If no activity can take the intent, a toast asks the user to join by hand.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class QqGroupDialogListener implements OnDialogButtonClickListener {
    public final MainActivity activity;

    public QqGroupDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        boolean z;
        MessageDialog messageDialog = (MessageDialog) baseDialog;
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_GROUP_KEY"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws when nothing handles the URI; the exception is caught and reported
        // with a toast instead of crashing.
        try {
            this.activity.context.startActivity(intent);
            z = false;
        } catch (Exception e) {
            PopTip.show("抱歉，您可能没有安装QQ~请手动加群~");
            z = true;
        }
        // The result goes back to the dialog library: false after a successful launch, true after
        // a failed one.
        return z;
    }
}
