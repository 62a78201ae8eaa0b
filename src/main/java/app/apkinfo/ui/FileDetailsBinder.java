/*
 * Fills the file-details MessageDialog from the ImageInfoDialog's node: name, path, size, date,
 * and a content type taken from the name or, failing that, from the file's first bytes. Mode 1
 * hides the close and copy views and writes the image dimensions and upper-cased hashes. Other
 * modes hand that work to InfoLoadRunnable on a new thread. The views are stored in owner, and
 * owner is the object the runnables and listeners are given.
 */
package app.apkinfo.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import app.ui.callback.DialogClickListener;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

public final class FileDetailsBinder implements DialogClickListener {
    public final ImageInfoDialog owner;

    public FileDetailsBinder(ImageInfoDialog fileDetailHolder) {
        owner = fileDetailHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        owner.dialog = messageDialog;
        owner.nameView = view.findViewById(R.id.name_view);
        owner.pathView = view.findViewById(R.id.path_view);
        owner.sizeView = view.findViewById(R.id.size_view);
        owner.typeView = view.findViewById(R.id.type_view);
        owner.dimView = view.findViewById(R.id.dim_view);
        owner.closeView = view.findViewById(R.id.close_view);
        owner.copyView = view.findViewById(R.id.copy_view);
        owner.sizeTextView = view.findViewById(R.id.size_text_view);
        owner.infoView = view.findViewById(R.id.info_view);
        owner.infoTextView = view.findViewById(R.id.info_text_view);
        owner.previewView = view.findViewById(R.id.preview_view);
        owner.openView = view.findViewById(R.id.open_view);
        if (owner.mode == 1) {
            owner.closeView.setVisibility(View.GONE);
            owner.copyView.setVisibility(View.GONE);
        } else {
            owner.closeView.setVisibility(View.VISIBLE);
            owner.copyView.setVisibility(View.VISIBLE);
        }
        owner.nameView.setText(owner.node.getName());
        TextBuilder.setPathText(owner.node, owner.pathView);
        TextView textView = owner.sizeView;
        StringBuilder builder = new StringBuilder();
        // The builder is shared: appendSizeText writes first, and setFileSizeText then adds its
        // own part and sets sizeView.
        TextBuilder.appendSizeText(owner.node.length(), builder, " (");
        TextBuilder.setFileSizeText(owner.node, builder, "字节)", textView);
        // The date text goes into typeView, and the content type below goes into dimView.
        TextBuilder.setFileDateText(owner.node, null, owner.typeView);
        String str = "";
        // When the name lookup succeeds, it is run a second time on the next line to get the
        // value.
        if (URLConnection.guessContentTypeFromName(owner.node.getName()) != null) {
            owner.dimView.setText(URLConnection.guessContentTypeFromName(owner.node.getName()));
        } else {
            // Name gives no type, so sniff it from the content
            try (BufferedInputStream in = new BufferedInputStream(owner.node.openInputStream(owner.context))) {
                str = URLConnection.guessContentTypeFromStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            owner.dimView.setText(str);
        }
        if (owner.mode == 1) {
            // A node with a SAF document is measured on a background ImageDecodeRunnable. Otherwise only the
            // bounds of owner.path are decoded, so no pixels are loaded.
            if (owner.node.document != null) {
                new Thread(new ImageDecodeRunnable(owner)).start();
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills
                // outWidth and outHeight, giving text such as "1920x1080". An undecodable file
                // leaves both at -1, giving "-1x-1".
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(owner.path, options);
                owner.sizeTextView.setText(options.outWidth + "x" + options.outHeight);
            }
        }
        // Mode 1 shows upper-cased created and modified times directly; other modes start
        // InfoLoadRunnable on a new thread instead.
        if (owner.mode == 1) {
            // In mode 1, infoView gets the MD5 and infoTextView the SHA-1, both upper-cased and
            // computed on the calling thread.
            owner.infoView.setText(FileUtils.computeMd5(owner.node, owner.context).toUpperCase());
            owner.infoTextView.setText(FileUtils.computeSha1(owner.node, owner.context).toUpperCase());
        } else {
            new Thread(new InfoLoadRunnable(owner)).start();
        }
        // previewView copies the node path to the clipboard through OpenFileListener, and openView
        // only dismisses the dialog.
        owner.previewView.setOnClickListener(new OpenFileListener(owner));
        owner.openView.setOnClickListener(new DismissSecondaryDialogListener(owner));
    }
}
