package com.garronex.userprivacy.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.garronex.filemanager.base.BaseActivity;
import app.privacy.dialog.PrivacyPolicyDialog;

public class SplashActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public PrivacyPolicyDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("acme", MODE_PRIVATE);// 存储全局变量
        editor = prefs.edit();// 获取编辑器
        // Prefs and editor are kept in fields for later use; the dialog is shown on every
        // onCreate, with a callback that carries this activity.
        dialog = new PrivacyPolicyDialog(this, new SplashTask(this));
        dialog.show();
    }

    /** The dialog's callback: it hands the dialogs this activity. */
    public static class SplashTask implements PrivacyPolicyDialog.PrivacyPolicyCallback {
        public final SplashActivity activity;

        public SplashTask(SplashActivity activity) {
            this.activity = activity;
        }
    }
}
