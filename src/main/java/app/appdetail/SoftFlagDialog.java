/*
 * Lets the user pick one of four flag values for either user apps or system apps, then saves and
 * broadcasts the choice. The constructor loads the stored value into flag, defaulting to 2, before
 * the dialog is shown. The radio listener then overwrites flag, and onClick saves it.
 */
package app.appdetail;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import app.bean.IntPair;
import app.filemanager.ui.FileUtils;
import app.media.load.PrefsManager;

public class SoftFlagDialog implements View.OnClickListener {
    public Context context;
    public int flag;
    public int type;
    public MessageDialog messageDialog;
    public RadioGroup flagGroup;

    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioOption4;
    public TextView titleView;
    public TextView hintView;

    public SoftFlagDialog(Context context, int appType) {
        this.context = context;
        this.type = appType;
        // 立即初始化 flag
        PrefsManager pm = PrefsManager.getInstance(context);
        // appType 0 selects the user key and any other value selects the system key. onClick uses
        // the same split when saving.
        this.flag = pm.getInt(appType == 0 ? "app_soft_flag_user" : "app_soft_flag_system", 2);
        FileUtils.showCustomDialog(R.layout.view_equal_file, new ChoiceDialogBinder(this));
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();
       // Confirm with a nonzero flag saves it under the key for type and posts IntPair(type,
       // flag); a zero flag is not saved. Cancel only closes the dialog. Any other id returns
       // early and keeps the dialog open. messageDialog must be set before a click reaches the
       // dismiss below.
       if (id == R.id.btnConfirm) {
           if (flag != 0) {
               if (type == 0) {
                   PrefsManager.getInstance(context).putInt("app_soft_flag_user", flag);
               } else {
                   PrefsManager.getInstance(context).putInt("app_soft_flag_system", flag);
               }
               EventBus.getDefault().post(new IntPair(type, flag));
           }
       } else if (id != R.id.btnCancel) {
           return;
       }
       messageDialog.dismiss();
    }
}
