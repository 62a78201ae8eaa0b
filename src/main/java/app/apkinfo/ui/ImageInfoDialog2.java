/*
 * Shows a simple info dialog for an image file through FileInfoBindListener, then shows the
 * image's pixel size once a decoded bitmap arrives on its handler. ThumbnailLoader posts that
 * bitmap as the message object, or null when loading fails.
 */
package app.apkinfo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;

public class ImageInfoDialog2 {
    public MessageDialog dialog;
    public Context context;
    public HybridFile file;
    public String path;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;
    public TextView label11;
    public TextView sizeView;

    public ImageInfoDialog2(Context context, HybridFile file, String path) {
        this.context = context;
        this.file = file;
        this.path = path;
        FileUtils.showCustomDialog(R.layout.filemanager_dialog_info_simple, new FileInfoBindListener(this));
    }

    @SuppressLint({"SetTextI18n", "HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Any message with a non-null object is taken as a Bitmap; a null object leaves
            // sizeView as it is.
            if (msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // For example, a 1920 by 1080 image shows 1920x1080.
                sizeView.setText(bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        }
    };
}
