package com.appkit.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.PopTip;

/**
 * 访问作者空间: the author's page of this app in the app store.
 */
public final class AuthorSpaceClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AuthorSpaceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            PopTip.show("没有找到应用商店");
        }
    }
}
