/*
 * Fills a file-detail MessageDialog for the HybridFile in a FileDetailDialogHolder. It binds the
 * layout's views into the holder, then writes the name, path, size, date, MIME type, media
 * duration, media dimensions and MD5 and SHA-1 digests into them. Go by the setter calls rather
 * than the view names: pathView gets the date, dateView the MIME type, typeView the duration,
 * nameView the dimensions, ownerView the MD5 and countView the SHA-1. Two controls close the
 * dialog: permissionView copies the path and closeView opens the video player.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

import app.storage.file.HybridFile;
import app.storage.file.SafDocument;
import app.filemanager.ui.FileUtils;
import app.common.util.text.TextBuilder;
import app.ui.callback.DialogClickListener;

public final class FileInfoDialogBinder2 implements DialogClickListener {
    public final FileDetailDialogHolder owner;

    public FileInfoDialogBinder2(FileDetailDialogHolder fileDetailDialogHolder) {
        this.owner = fileDetailDialogHolder;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        FileDetailDialogHolder fileDetailDialogHolder = this.owner;
        // Stored before anything else because both button listeners dismiss through holder.dialog.
        fileDetailDialogHolder.dialog = messageDialog;
        fileDetailDialogHolder.titleView = view.findViewById(R.id.title_view12);
        fileDetailDialogHolder.contentView = view.findViewById(R.id.content_view);
        fileDetailDialogHolder.sizeView = view.findViewById(R.id.size_view5);
        fileDetailDialogHolder.pathView = view.findViewById(R.id.path_view4);
        fileDetailDialogHolder.dateView = view.findViewById(R.id.date_view);
        fileDetailDialogHolder.typeView = view.findViewById(R.id.type_view3);
        fileDetailDialogHolder.nameView = view.findViewById(R.id.name_view3);
        fileDetailDialogHolder.ownerView = view.findViewById(R.id.owner_view);
        fileDetailDialogHolder.countView = view.findViewById(R.id.count_view3);
        fileDetailDialogHolder.permissionView = view.findViewById(R.id.permission_view2);
        fileDetailDialogHolder.closeView = view.findViewById(R.id.close_view2);
        fileDetailDialogHolder.titleView.setText(fileDetailDialogHolder.fileEntry.getName());
        TextBuilder.setPathText(fileDetailDialogHolder.fileEntry, fileDetailDialogHolder.contentView);
        TextView textView = fileDetailDialogHolder.sizeView;
        StringBuilder sb = new StringBuilder();
        // The size line is built in one StringBuilder: appendSizeText writes the length() value
        // followed by " (", then setFileSizeText gets that builder, the file and the closing text
        // and writes the result to sizeView.
        TextBuilder.appendSizeText(fileDetailDialogHolder.fileEntry.length(), sb, " (");
        TextBuilder.setFileSizeText(fileDetailDialogHolder.fileEntry, sb, "字节)", textView);
        // The date text is written into pathView; null is passed as the middle argument.
        TextBuilder.setFileDateText(fileDetailDialogHolder.fileEntry, null, fileDetailDialogHolder.pathView);
        String str = "";
        // The name-based guess runs first and is computed twice when it succeeds; the file is
        // opened only when that guess returns null.
        if (URLConnection.guessContentTypeFromName(fileDetailDialogHolder.fileEntry.getName()) != null) {
            fileDetailDialogHolder.dateView.setText(URLConnection.guessContentTypeFromName(fileDetailDialogHolder.fileEntry.getName()));
        } else {
            // Fall back to sniffing the file content for its MIME type
            // guessContentTypeFromStream needs mark/reset support, which the
            // BufferedInputStream wrapper supplies.
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(fileDetailDialogHolder.fileEntry.openInputStream(fileDetailDialogHolder.context))) {
                str = URLConnection.guessContentTypeFromStream(bufferedInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // str is still the empty string if opening or reading the stream threw, because both
            // exceptions are only printed.
            fileDetailDialogHolder.dateView.setText(str);
        }
        // SAF-backed files pass their document URI to the duration lookup; plain files pass null
        // alongside the path.
        if (fileDetailDialogHolder.fileEntry.document != null) {
            fileDetailDialogHolder.typeView.setText(FileUtils.formatDuration(FileUtils.getMediaDurationSeconds(fileDetailDialogHolder.fileEntry.getPath(), fileDetailDialogHolder.context, fileDetailDialogHolder.fileEntry.document.uri)));
        } else {
            fileDetailDialogHolder.typeView.setText(FileUtils.formatDuration(FileUtils.getMediaDurationSeconds(fileDetailDialogHolder.fileEntry.getPath(), fileDetailDialogHolder.context, null)));
        }
        HybridFile hybridFile = fileDetailDialogHolder.fileEntry;
        SafDocument safDocument = hybridFile.document;
        String path = hybridFile.getPath();
        // The same URI-or-null choice applies to the dimensions. The first two entries are joined
        // with an x, so a result of 1920 and 1080 shows as 1920x1080, and the array must hold at
        // least two entries.
        String[] mediaSize = safDocument != null ? FileUtils.getMediaSize(path, fileDetailDialogHolder.context, fileDetailDialogHolder.fileEntry.document.uri) : FileUtils.getMediaSize(path, fileDetailDialogHolder.context, null);
        TextView textView2 = fileDetailDialogHolder.nameView;
        textView2.setText(mediaSize[0] + "x" + mediaSize[1]);
        // Both digests are computed on the calling thread inside this method and shown
        // upper-cased. Each must return a non-null string because toUpperCase is called on it.
        fileDetailDialogHolder.ownerView.setText(FileUtils.computeMd5(fileDetailDialogHolder.fileEntry, fileDetailDialogHolder.context).toUpperCase());
        fileDetailDialogHolder.countView.setText(FileUtils.computeSha1(fileDetailDialogHolder.fileEntry, fileDetailDialogHolder.context).toUpperCase());
        // permissionView copies the path to the clipboard and closeView starts VideoPlayActivity;
        // each then dismisses the dialog.
        fileDetailDialogHolder.permissionView.setOnClickListener(new OpenFileListener3(fileDetailDialogHolder));
        fileDetailDialogHolder.closeView.setOnClickListener(new PlayVideoListener(fileDetailDialogHolder));
    }
}
