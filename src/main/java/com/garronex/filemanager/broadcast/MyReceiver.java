package com.garronex.filemanager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * The launcher's answer to a pinned-shortcut request: the shortcut is on the home screen.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "快捷方式已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
