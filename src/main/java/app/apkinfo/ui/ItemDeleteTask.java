/*
 * Deletes one scanned item for FileDeleteManager. A directory without a document handle is emptied
 * recursively through collectDeletable, while a file or a document-backed directory is deleted in
 * a single call. Each successful deletion is counted under the executor lock, rescanned for small
 * batches, and reported with message 0.
 */
package app.apkinfo.ui;

import app.filemanager.ui.FileUtils;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

public class ItemDeleteTask implements Runnable {
	public final FileDeleteManager owner;
	public final ScanItem item;

	@Override
	public void run() {
		boolean deleted;
		HybridFile root = item.info;
		if (root.isDirectoryCached()) {
			if (root.document == null) {
				owner.collectDeletable(root);
			} else {
				deleted = root.delete();
				// A failed delete returns without posting, so the progress stays unchanged.
				if (!deleted) return;
				if (owner.total <= 10) FileUtils.scanMedia(owner.context, root);
				synchronized (owner.executor) {
					owner.deletedNames.add(root.getPath());
					owner.deletedCount++;
				}
				owner.handler.sendEmptyMessage(0);
			}
		} else {
			deleted = root.delete();
			if (!deleted) return;
			if (owner.total <= 10) FileUtils.scanMedia(owner.context, root);
			synchronized (owner.executor) {
				owner.deletedNames.add(root.getPath());
				owner.deletedCount++;
			}
			owner.handler.sendEmptyMessage(0);
		}
	}

	public ItemDeleteTask(FileDeleteManager owner, ScanItem item) {
		this.owner = owner;
		this.item = item;
	}
}
