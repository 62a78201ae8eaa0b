/*
 * Fills the APK info MessageDialog once its layout exists. It stores the dialog and every view on
 * the shared ApkInfoHolder, then writes the file's name, TextBuilder path text, size, date,
 * optional filePath and MIME type into them. The MIME type comes from the file name first and,
 * when that gives null, from sniffing the file's leading bytes. A PackageInfoLoader is then
 * started on a new thread with the same holder. ExportClickListener and ConfirmClickListener are
 * attached to two views, and both later dismiss the stored dialog.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.TextView;

import app.ui.callback.DialogClickListener;

import com.kongzue.dialogx.dialogs.MessageDialog;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import app.common.util.text.TextBuilder;

public final class FileInfoDialogBinder implements DialogClickListener {
	public final ApkInfoHolder holder;

	public FileInfoDialogBinder(ApkInfoHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onDialogClick(MessageDialog dialog, View view) {
		ApkInfoHolder host = holder;
		// Stored so the two click listeners wired at the end can dismiss this dialog.
		host.dialog = dialog;
		host.nameView = view.findViewById(R.id.name_view2);
		host.versionView = view.findViewById(R.id.version_view);
		host.sizeView = view.findViewById(R.id.size_view4);
		host.fileView = view.findViewById(R.id.file_view);
		host.pathView = view.findViewById(R.id.path_view3);
		host.permissionView = view.findViewById(R.id.permission_view);
		host.signatureView = view.findViewById(R.id.signature_view);
		host.titleView = view.findViewById(R.id.title_view7);
		host.packageNameView = view.findViewById(R.id.package_name_view);
		host.md5View = view.findViewById(R.id.md5_view);
		host.firstDigestView = view.findViewById(R.id.first_digest_view);
		host.secondDigestView = view.findViewById(R.id.second_digest_view);
		host.installerView = view.findViewById(R.id.installer_view);
		host.countView = view.findViewById(R.id.count_view2);
		host.nameView.setText(host.apkFile.getName());
		TextView versionView = host.versionView;
		TextBuilder.setPathText(host.apkFile, versionView);
		TextView sizeView = host.sizeView;
		StringBuilder builder = new StringBuilder();
		// One builder is shared: it first receives the length with the " (" suffix, then goes with
		// the "字节)" suffix and the size view to setFileSizeText, which sets the view.
		TextBuilder.appendSizeText(host.apkFile.length(), builder, " (");
		TextBuilder.setFileSizeText(host.apkFile, builder, "字节)", sizeView);
		TextView fileView = host.fileView;
		TextBuilder.setFileDateText(host.apkFile, null, fileView);
		// An empty filePath hides both pathView and permissionView; otherwise both are shown and
		// permissionView holds filePath.
		if (host.filePath.isEmpty()) {
			host.pathView.setVisibility(View.GONE);
			host.permissionView.setVisibility(View.GONE);
		} else {
			host.pathView.setVisibility(View.VISIBLE);
			host.permissionView.setVisibility(View.VISIBLE);
			host.permissionView.setText(host.filePath);
		}
		// Both calls pass the same name, so the branch test and the value set agree.
		if (URLConnection.guessContentTypeFromName(host.apkFile.getName()) != null) {
			host.signatureView.setText(URLConnection.guessContentTypeFromName(host.apkFile.getName()));
		} else {
			// Starts empty so a failed open leaves the view blank; a null from the sniffer is
			// passed to setText as is.
			String type = "";
			try (InputStream inputStream = host.apkFile.openInputStream(host.context)) {
				// guessContentTypeFromStream needs a stream that supports mark/reset so it can
				// peek at the first bytes, which BufferedInputStream provides.
				BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
				type = URLConnection.guessContentTypeFromStream(bufferedInputStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			host.signatureView.setText(type);
		}
		// Runs on a separate thread, so this method returns and wires the listeners without
		// waiting for it.
		new Thread(new PackageInfoLoader(host)).start();
		host.installerView.setOnClickListener(new ExportClickListener(host));
		host.countView.setOnClickListener(new ConfirmClickListener(host));
	}
}
