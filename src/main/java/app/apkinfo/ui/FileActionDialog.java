/*
 * Shows a file detail dialog and acts as the click listener for its open buttons. Each recognised
 * button opens the node with the matching viewer from the media FileUtils and then dismisses the
 * dialog.
 */
package app.apkinfo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.filemanager.ui.FileUtils;
import app.storage.file.HybridFile;

/**
 * 文件操作对话框
 */
public class FileActionDialog implements View.OnClickListener {
	public Context context;
	public TextView deleteText, renameText, moveText, copyText, shareText, detailText;
	public MessageDialog dialog;
	public HybridFile node;

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.m_doc:
				app.media.load.FileUtils.openText(context, node);
				break;
			case R.id.m_audio:
				app.media.load.FileUtils.openAudio(context, node);
				break;
			case R.id.m_image:
				app.media.load.FileUtils.openImage(context, node);
				break;
			case R.id.m_video:
				app.media.load.FileUtils.openVideo(context, node);
				break;
			case R.id.m_file:
				app.media.load.FileUtils.openAnyFile(context, node);
				break;
			// Close opens nothing and falls through to dismiss.
			case R.id.m_close:
				break;
			// Clicks from any other view return early, leaving the dialog open.
			default:
				return;
		}
		dialog.dismiss();
	}

	public FileActionDialog(Context context, HybridFile node) {
		this.context = context;
		this.node = node;
		// The dialog field is not set here, yet onClick dismisses it, so it must be assigned
		// before the first recognised click.
		FileUtils.showCustomDialog(R.layout.dialog_filemanager_detail, new FileDetailBindListener(this));
	}
}
