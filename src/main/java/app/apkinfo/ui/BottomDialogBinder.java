/*
 * Fills the file bottom sheet when DialogX inflates its layout. It removes the drag indicator and
 * stores each child view in the shared holder. It then shows the node's name and path, picks which
 * actions are visible from the holder's layout mode, and wires each action to a listener built on
 * that same holder. The listeners read their views and data from the holder, so every view field
 * is assigned before any listener is attached.
 */
package app.apkinfo.ui;

import android.view.View;
import android.view.ViewGroup;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import app.common.util.text.TextBuilder;

public class BottomDialogBinder extends OnBindView {
	public final BottomDialogHolder holder;

	@Override
	public void onBind(Object dialog, View v) {
		// The cast holds because BottomDialogHolder hands this binder to BottomDialog.show;
		// binding it to another dialog type would throw ClassCastException.
		BottomDialog bottomDialog = (BottomDialog) dialog;
		// 移除顶部指示条
		if (bottomDialog.getDialogImpl().imgTab != null) {
			((ViewGroup) bottomDialog.getDialogImpl().imgTab.getParent()).removeView(bottomDialog.getDialogImpl().imgTab);
		}
		// Each lookup writes into the shared holder so the listeners created below can reach these
		// views; an id missing from the layout leaves a null field, and the setText or
		// setVisibility calls below would then throw.
		BottomDialogHolder holder = this.holder;
		holder.icon = v.findViewById(R.id.image_file_type);
		holder.titleText = v.findViewById(R.id.text_title);
		holder.subtitleText = v.findViewById(R.id.text_subtitle);
		holder.pathText = v.findViewById(R.id.text_file_path);
		holder.primaryAction = v.findViewById(R.id.btn_card);
		holder.secondaryAction = v.findViewById(R.id.btn_open);
		holder.openAction = v.findViewById(R.id.tv_open);
		holder.deleteAction = v.findViewById(R.id.bd_delete);
		holder.renameAction = v.findViewById(R.id.bd_rename);
		holder.shareAction = v.findViewById(R.id.bd_share);
		holder.copyAction = v.findViewById(R.id.bd_copy);
		holder.moveAction = v.findViewById(R.id.bd_move);
		holder.detailAction = v.findViewById(R.id.tv_detail);
		holder.favoriteAction = v.findViewById(R.id.bd_favorite);
		holder.hideAction = v.findViewById(R.id.bd_hide);
		holder.titleText.setText(holder.node.getName());
		// The subtitle receives the node's path text; pathText is only given a click listener
		// here, not filled.
		TextBuilder.setPathText(holder.node, holder.subtitleText);
		// Type 1 (a folder) hides the two header actions. Any other type shows them and hides the
		// share and hide actions instead.
		if (holder.layoutMode == 1) {
			holder.primaryAction.setVisibility(View.GONE);
			holder.secondaryAction.setVisibility(View.GONE);
		} else {
			holder.primaryAction.setVisibility(View.VISIBLE);
			holder.secondaryAction.setVisibility(View.VISIBLE);
			holder.shareAction.setVisibility(View.GONE);
			holder.hideAction.setVisibility(View.GONE);
		}
		// The toggle label follows the item's current selection: a selected item offers deselect,
		// an unselected one offers select.
		String deleteText;
		if (holder.item.selected) {
			deleteText = holder.context.getResources().getString(R.string.deselect);
		} else {
			deleteText = holder.context.getResources().getString(R.string.select);
		}
		holder.deleteAction.setText(deleteText);
		// checked mirrors the same selection state on the holder.
		holder.checked = holder.item.selected;
		// Every listener receives the holder rather than its view, so it can reach the node, item,
		// context, callback and dialog; the pairing of views to listener classes is fixed here, so
		// moving a view id means moving its listener as well.
		holder.icon.setOnClickListener(new DismissListener(holder));
		holder.pathText.setOnClickListener(new OpenFileListener2(holder));
		holder.openAction.setOnClickListener(new ActionDispatchListener(holder));
		holder.deleteAction.setOnClickListener(new ConfirmOperationListener(holder));
		holder.renameAction.setOnClickListener(new UnderDevelopmentListener(holder));
		holder.shareAction.setOnClickListener(new ShowSelectorListener(holder));
		holder.copyAction.setOnClickListener(new SelectCallbackListener(holder));
		holder.moveAction.setOnClickListener(new CopyFileNameListener(holder));
		holder.detailAction.setOnClickListener(new OpenSelectedListener(holder));
		holder.favoriteAction.setOnClickListener(new OpenInFileManagerListener(holder));
		holder.hideAction.setOnClickListener(new ShareFileListener(holder));
		holder.primaryAction.setOnClickListener(new OpenDetailListener(holder));
		holder.secondaryAction.setOnClickListener(new ActionByTypeListener(holder));
	}

	/**
	 * layoutRes goes to OnBindView, which inflates it and passes the resulting root view to
	 * onBind.
	 */
	public BottomDialogBinder(BottomDialogHolder holder, int layoutRes) {
		super(layoutRes);
		this.holder = holder;
	}
}
