package com.appkit.util;

import android.os.Environment;

import app.media.load.AppConstants;

/**
 * Runs once storage may be written: makes the app's backup folders under external storage, where
 * the APK and icon exports go.
 */
public class StorageScanTask implements Runnable {
    @Override
    public void run() {
        String root = AppConstants.childFile(Environment.getExternalStorageDirectory().getAbsolutePath(), "ExampleVendor").getAbsolutePath();
        AppConstants.childFile(root, "AppBackup");
        AppConstants.childFile(root, "IconBackup");
    }
}
