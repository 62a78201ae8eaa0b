/*
 * Shows either the user agreement or the privacy policy in a WebView. The intent extra selects the
 * document, and the current process name selects which site's page to load. The page title is set
 * to match the chosen document.
 */
package com.garronex.userprivacy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.privacy.splash.FinishClickListener;

public class UserProtocolActivity extends Activity {
    public int pageType;
    public TextView titleView;
    public ImageView backButton;
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        // Defaults to 1 when the extra is absent; 1 selects the agreement and any other value the
        // privacy policy.
        pageType = getIntent().getIntExtra("page_type",1);
        titleView = findViewById(R.id.page_title);
        backButton = findViewById(R.id.back_btn);
        webView = findViewById(R.id.webview);

        backButton.setOnClickListener(new FinishClickListener(this));
        // Stays empty when the process name matches neither package, and is still passed to
        // loadUrl.
        String url = "";
        if(pageType == 1){
            // Each comparison calls getCurrentProcessName again, so a miss on the first package
            // scans the process list twice.
            if(TextUtils.equals(getCurrentProcessName(UserProtocolActivity.this), "com.acme.appmanage")){
                url = "https://app.acme.example/agreement/yy.html";
            }else if(TextUtils.equals(getCurrentProcessName(UserProtocolActivity.this), "com.acme.filesearch")){
                url = "https://app.acme.example/agreement/ss.html";
            }
            webView.loadUrl(url);
            titleView.setText("用户协议");
        }else{
            if(TextUtils.equals(getCurrentProcessName(UserProtocolActivity.this), "com.acme.appmanage")){
                url = "https://app.acme.example/privacy/yy.html";
            }else if(TextUtils.equals(getCurrentProcessName(UserProtocolActivity.this), "com.acme.filesearch")){
                url = "https://app.acme.example/privacy/ss.html";
            }
            webView.loadUrl(url);
            titleView.setText("隐私政策");
        }
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or "" when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
}
