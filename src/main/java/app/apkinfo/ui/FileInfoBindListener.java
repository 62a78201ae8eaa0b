/*
 * Fills the image info dialog once its view exists. It binds the label views, then writes the
 * name, path, readable size with byte count, date, an optional extra path, a MIME type, pixel
 * dimensions and the MD5 and SHA-1 digests of the file. When the file has a document, dimensions
 * are left to a background ThumbnailLoader; otherwise they come from a bounds-only decode here.
 * The last two labels get listeners that run an item action and open the image.
 */
package app.apkinfo.ui;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import app.ui.callback.DialogClickListener;

public final class FileInfoBindListener implements DialogClickListener {
    public final ImageInfoDialog2 owner;

    public FileInfoBindListener(ImageInfoDialog2 imageInfoDialog2) {
        this.owner = imageInfoDialog2;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        ImageInfoDialog2 imageInfoDialog2 = this.owner;
        imageInfoDialog2.dialog = messageDialog;
        imageInfoDialog2.label1 = view.findViewById(R.id.label1);
        imageInfoDialog2.label2 = view.findViewById(R.id.label2);
        imageInfoDialog2.label3 = view.findViewById(R.id.label3);
        imageInfoDialog2.label4 = view.findViewById(R.id.label4);
        imageInfoDialog2.label5 = view.findViewById(R.id.label5);
        imageInfoDialog2.label6 = view.findViewById(R.id.label6);
        imageInfoDialog2.label7 = view.findViewById(R.id.label7);
        imageInfoDialog2.sizeView = view.findViewById(R.id.size_view2);
        imageInfoDialog2.label8 = view.findViewById(R.id.label8);
        imageInfoDialog2.label9 = view.findViewById(R.id.label9);
        imageInfoDialog2.label10 = view.findViewById(R.id.label10);
        imageInfoDialog2.label11 = view.findViewById(R.id.label11);
        imageInfoDialog2.label1.setText(imageInfoDialog2.file.getName());
        TextBuilder.setPathText(imageInfoDialog2.file, imageInfoDialog2.label2);
        TextView textView = imageInfoDialog2.label3;
        StringBuilder sb = new StringBuilder();
        // sb is shared by the two calls: the readable size and " (" go in first, and the second
        // call receives the same builder with the closing suffix.
        TextBuilder.appendSizeText(imageInfoDialog2.file.length(), sb, " (");
        TextBuilder.setFileSizeText(imageInfoDialog2.file, sb, "字节)", textView);
        TextBuilder.setFileDateText(imageInfoDialog2.file, null, imageInfoDialog2.label4);
        // An empty path hides both the path heading and its value; otherwise label6 shows it.
        if (imageInfoDialog2.path.isEmpty()) {
            imageInfoDialog2.label5.setVisibility(View.GONE);
            imageInfoDialog2.label6.setVisibility(View.GONE);
        } else {
            imageInfoDialog2.label5.setVisibility(View.VISIBLE);
            imageInfoDialog2.label6.setVisibility(View.VISIBLE);
            imageInfoDialog2.label6.setText(imageInfoDialog2.path);
        }
        // The name-based guess is tried first because it needs no I/O.
        if (URLConnection.guessContentTypeFromName(imageInfoDialog2.file.getName()) != null) {
            imageInfoDialog2.label7.setText(URLConnection.guessContentTypeFromName(imageInfoDialog2.file.getName()));
        } else {
            // Fall back to sniffing the content when the name gives no type
            String contentType = "";
            // guessContentTypeFromStream needs a stream that supports mark and reset, hence the
            // BufferedInputStream; if opening or reading fails, label7 gets an empty string.
            try (InputStream inputStream = imageInfoDialog2.file.openInputStream(imageInfoDialog2.context)) {
                contentType = URLConnection.guessContentTypeFromStream(new BufferedInputStream(inputStream));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageInfoDialog2.label7.setText(contentType);
        }
        if (imageInfoDialog2.file.document != null) {
            // A new thread runs ThumbnailLoader with the whole dialog, so no dimensions are set on
            // this path here.
            new Thread(new ThumbnailLoader(imageInfoDialog2)).start();
        } else {
            // Read only the image bounds, without decoding pixels
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // If the file cannot be decoded, outWidth and outHeight are -1 and the label reads
            // -1x-1; a 1920 by 1080 image reads 1920x1080.
            BitmapFactory.decodeFile(imageInfoDialog2.file.getPath(), options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            Log.d("TAG", "initData: " + outWidth + " outHeight: " + outHeight);
            imageInfoDialog2.sizeView.setText(outWidth + "x" + outHeight);
        }
        // Both digests are computed on the calling thread before the two listeners below are set,
        // and are shown in upper case.
        imageInfoDialog2.label8.setText(FileUtils.computeMd5(imageInfoDialog2.file, imageInfoDialog2.context).toUpperCase());
        imageInfoDialog2.label9.setText(FileUtils.computeSha1(imageInfoDialog2.file, imageInfoDialog2.context).toUpperCase());
        imageInfoDialog2.label10.setOnClickListener(new ItemActionClickListener(imageInfoDialog2));
        imageInfoDialog2.label11.setOnClickListener(new OpenLocationListener(imageInfoDialog2));
    }
}
