/*
 * Holds state for a file-info dialog. The constructor shows dialog_file_info through a
 * FileDetailsBinder given this object, and background runnables post results to handler. Message 0
 * carries two strings, which InfoLoadRunnable fills with the uppercase MD5 and SHA-1 of node, into
 * sizeTextView and infoTextView. Message 1 carries a decoded Bitmap whose dimensions go into
 * infoView.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.apkinfo.R;
import app.storage.file.HybridFile;

public class ImageInfoDialog {

    public Context context;
    public String path;
    public int mode;
    public HybridFile node;

    public ImageInfoDialog(Context context ,String path ,int mode ,HybridFile node) {
        this.context = context;
        this.path = path;
        this.mode = mode;
        this.node = node;
        app.filemanager.ui.FileUtils.showCustomDialog(R.layout.dialog_file_info, new FileDetailsBinder(this));
    }

    /**
     * Built during field initialization, so it runs on the looper of the thread constructing the
     * dialog; the view fields must be bound before results arrive.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg && msg.what == 0) {
                String[] data = (String[]) msg.obj;
                sizeTextView.setText(data[0]); // Primary info
                infoTextView.setText(data[1]); // Secondary info
            } else if (null != msg && msg.what == 1 && null != msg.obj) {
                Bitmap bitmap = (Bitmap) msg.obj;
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // Shown as width x height, e.g. "1920x1080".
                infoView.setText(imageWidth + "x" + imageHeight);
            }
        }
    };

    public MessageDialog dialog;

    public TextView nameView;
    public TextView typeView;
    public TextView sizeView;
    public TextView pathView;
    public TextView previewView;
    public TextView infoView;
    public TextView sizeTextView;
    public TextView infoTextView;
    public TextView dimView;
    public TextView openView;
    public TextView closeView;
    public TextView copyView;
}
