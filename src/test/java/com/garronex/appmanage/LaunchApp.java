/*
 * Launches the manifest's launcher activity under Robolectric, then follows each activity it
 * starts. For every screen it prints the class name and writes a PNG of the window, plus one of a
 * showing dialog, to target/screens. A dialog button with the agree text is clicked so a
 * first-start notice can lead on to the next activity.
 */
package com.garronex.appmanage;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app, launches the manifest's launcher
 * activity, follows the activities it starts, prints each one's name and writes a PNG of each
 * screen (with its dialog, if one shows) under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops once no activity was started or after ten steps, so two screens that start each
        // other cannot loop forever.
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Each activity is built with the intent that started it, so its extras reach it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("shown: " + type.getName());
            // The latest dialog may come from an earlier step, so it is only saved when still
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            save(activity.getWindow().getDecorView(), new File(dir, step + "-" + type.getSimpleName() + ".png"));
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, step + "-" + type.getSimpleName() + "-dialog.png"));
                // The user agrees to the privacy notice, as a first start asks.
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) agree.performClick();
                ShadowLooper.idleMainLooper();
            }
            // Consumes the next started intent; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Depth-first, first match in child order; contentEquals compares text held as any
     * CharSequence, spans included.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void save(View view, File file) throws Exception {
        // An unlaid-out view reports width 0, and a zero-size bitmap cannot be created, so
        // phone-sized fallbacks are used.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on the class.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
