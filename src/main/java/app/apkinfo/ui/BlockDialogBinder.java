/*
 * Binds an opened MessageDialog to the shared ApkTreeScanner. It stores the dialog and two views
 * on the scanner, labels the message view with the item count, and wires cancel and block-generate
 * clicks.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;
import app.common.util.text.TextBuilder;

public final class BlockDialogBinder implements DialogClickListener {
	public final ApkTreeScanner holder;

	public BlockDialogBinder(ApkTreeScanner holder) {
		this.holder = holder;
	}

	@Override
	public final void onDialogClick(MessageDialog dialog, View view) {
		ApkTreeScanner host = holder;
		// Stored first because CancelClickListener and BlockGenerateClickListener both dismiss
		// host.dialog.
		host.dialog = dialog;
		host.titleView = view.findViewById(R.id.title_view9);
		host.messageView = view.findViewById(R.id.message_view3);
		TextView messageView = host.messageView;
		// With 3 items the label reads 阻止生成(3).
		messageView.setText(TextBuilder.of("阻止生成(").append(host.items.size()).append(")").toString());
		host.titleView.setOnClickListener(new CancelClickListener(host));
		host.messageView.setOnClickListener(new BlockGenerateClickListener(host));
	}
}
