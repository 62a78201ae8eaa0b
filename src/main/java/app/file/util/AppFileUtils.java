/*
 * Static helpers: a heuristic that hides the soft keyboard when the visible window area has
 * shrunk, backups of an app's APK and icon into folders on external storage, drawable-to-bitmap
 * conversion, navigation bar height measurement, and two builders for DialogX message dialogs.
 * hideKeyboardIfShown relies on getNavigationBarHeight, and backupIcon relies on drawableToBitmap.
 * The static inputMethodManager field is shared state that every hideKeyboardIfShown call
 * rewrites.
 */
package app.file.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.appdetail.DismissDialogListener;
import app.appdetail.OpenFileManagerListener;
import app.bean.AppBean;
import app.media.load.AppConstants;
import app.media.load.FileCopyManager;
import app.storage.file.HybridFile;

public class AppFileUtils {
    public static PackageManager packageManager;
    public static InputMethodManager inputMethodManager;

    public static void hideKeyboardIfShown(Activity activity) {
        // Each call replaces the value in the shared static field.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // 获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        // 选取screenHeight*2/3进行判断
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Looks for a decor child whose resource entry name is navigationBarBackground. Only
        // children with an id are checked, and the first match ends the scan.
        boolean hasNavigationBar = false;
        if (rootView != null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View childView = rootView.getChildAt(i);
                String resourceId;
                Context context = childView.getContext();
                String packageName = context.getPackageName();
                if (childView.getId() != View.NO_ID) {
                    resourceId = activity.getResources().getResourceEntryName(childView.getId());
                    if ("navigationBarBackground".equals(resourceId)) {
                        hasNavigationBar = true;
                        break;
                    }
                }
            }
        }
        // When that view is present, screenHeight is raised by the navigation bar height before
        // the comparison below.
        if (hasNavigationBar) {
            screenHeight += getNavigationBarHeight(activity);
        }
        if (inputMethodManager != null) {
            // Hides the keyboard when two thirds of screenHeight exceed the visible bottom plus
            // the bar height. Example with no bar view and a bar height of 0: a decor height of
            // 2000 gives 2000*2/3 = 1333 in integer math. A keyboard that lifts rect.bottom to
            // 1200 gives 1333 > 1200, so the keyboard is hidden, while rect.bottom 2000 leaves it
            // shown.
            if (screenHeight * 2 / 3 > rect.bottom + getNavigationBarHeight(activity)) {
                // 隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Copies the APK to external storage under ExampleVendor/AppBackup as name_versionName.apk and returns
     * that target path.
     */
    public static File backupApk(AppBean package1, FileCopyManager manager, Context ctx) {
        HybridFile sourceDoc = new HybridFile(package1.apkFile);
        File parent = AppConstants.childFile(Environment.getExternalStorageDirectory().getAbsolutePath(), "ExampleVendor");
        File apk = AppConstants.childFile(parent.getAbsolutePath(), "AppBackup");
        // Example: name Notes and versionName 1.2 give AppBackup/Notes_1.2.apk. The same name and
        // version always map to the same path.
        File file = new File(apk.getAbsolutePath() + File.separator + package1.name + "_" + package1.versionName + ".apk");
        HybridFile targetDoc = new HybridFile(file);
        // The returned File does not depend on any result from copyDocument; callers get the
        // target path either way.
        manager.copyDocument(sourceDoc, targetDoc);
        return file;
    }

    /**
     * Saves the icon as name_ICON.png under ExampleVendor/IconBackup. With a null icon, or when writing
     * fails, the path is still returned and no file is written.
     */
    public static File backupIcon(AppBean package1) {
        File parent = AppConstants.childFile(Environment.getExternalStorageDirectory().getAbsolutePath(), "ExampleVendor");
        File icon = AppConstants.childFile(parent.getAbsolutePath(), "IconBackup");
        File file = new File(icon.getAbsolutePath() + File.separator + package1.name + "_ICON.png");
        Drawable drawable = package1.icon;
        if (drawable == null) {
            return file;
        }
        // This runs outside the try block. An icon that is neither adaptive nor a BitmapDrawable
        // makes drawableToBitmap throw ClassCastException, which reaches the caller instead of
        // being printed.
        Bitmap bitmap = drawableToBitmap(drawable);
        try {
            OutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //同理png图片转换成 jpeg图片,把图片格式修改为JPEG即可
        return file;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // On API 26 and above, an AdaptiveIconDrawable is drawn into a new ARGB_8888 bitmap at its
        // intrinsic size. Its bounds are set to the whole canvas so it fills the bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (drawable instanceof AdaptiveIconDrawable) {  //处理Android 8.0以上 自适应图标(Adaptive Icon)
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        // Every other drawable is treated as a BitmapDrawable, and any other type throws
        // ClassCastException here. The bitmap returned is the drawable's own, not a copy.
        BitmapDrawable icon = (BitmapDrawable) drawable;
        return icon.getBitmap();
    }

    /**
     * 获取底部导航栏高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Read before getRealMetrics refills the same metrics object on the next call.
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: a real height of 2340 and a usable height of 2214 give 126. When the two
        // heights match, 0 is returned.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }







    /**
     * Shows a dialog whose OK button, labelled resText, closes it through DismissDialogListener.
     * Its cancel button, labelled s, opens a file manager at path via OpenFileManagerListener. ctx
     * is only passed on to that listener.
     */
    public static void showMessageDialog(Context ctx, String title, String message, String resText, String s, String path) {
        MessageDialog.show(title, message)
                .setOkButton(resText)
                .setCancelButton(s)
                .setOkButtonClickListener(new DismissDialogListener())
                .setCancelButtonClickListener(new OpenFileManagerListener(ctx, path)).show();
    }

    /**
     * Sets only the title, message and button labels. No click listeners are attached and the
     * dialog is not shown, so the caller must add both and call show.
     */
    public static MessageDialog buildMessageDialog(String message, String info, String resText, String s) {

        return MessageDialog.build().setTitle(message)
                .setMessage(info)
                .setOkButton(resText)
                .setCancelButton(s);
    }


}
