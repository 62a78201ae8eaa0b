package com.appkit.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.bean.TextHolder;

/**
 * An app was uninstalled: its package name goes out on the event bus, and the lists and the
 * action sheet drop it.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && intent.getData() != null
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            EventBus.getDefault().post(new TextHolder(intent.getData().getSchemeSpecificPart()));
        }
    }
}
