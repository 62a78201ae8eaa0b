/*
 * Starts the app's launcher activity, or shows a short tip when the package has none, and closes
 * the dialog either way.
 */
package app.appdetail;

import android.content.Intent;
import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;

public final class LaunchClickListener implements View.OnClickListener{
    public final AppInfoDialog owner;

    public LaunchClickListener(AppInfoDialog appInfo){
        owner = appInfo;
    }
    @Override
    public final void onClick(View view) {
        // A package without a launcher entry gives a null intent here.
        Intent next_intent = owner.context.getPackageManager().getLaunchIntentForPackage(owner.appInfo.packageName);
        if (next_intent != null) {
            owner.context.startActivity(next_intent);
        }else{
            PopTip.show("该应用没有默认启动页面");
        }

        owner.dialog.dismiss();

    }
}
