/*
 * Walks one directory level and counts its entries: each child adds one to queued, and each
 * subdirectory is submitted as another NodeDeleteTask. A node that cannot be listed counts once.
 * Every run ends with message 2 so the manager re-checks whether the pool has drained.
 */
package app.apkinfo.ui;

import app.storage.file.HybridFile;

public class NodeDeleteTask implements Runnable {
	public final FileDeleteManager owner;
	public final HybridFile node;

	@Override
	public void run() {
		HybridFile[] lists = node.listFiles();
		if (lists != null) {
			for (HybridFile list : lists) {
				if (list.isDirectoryCached()) {
					synchronized (owner.executor) {
						FileDeleteManager.incrementQueued(owner);
					}
					owner.executor.execute(new NodeDeleteTask(owner, list));
				} else {
					synchronized (owner.executor) {
						FileDeleteManager.incrementQueued(owner);
					}
				}
			}
		} else {
			synchronized (owner.executor) {
				FileDeleteManager.incrementQueued(owner);
			}
		}
		owner.handler.sendEmptyMessage(2);
	}

	public NodeDeleteTask(FileDeleteManager owner, HybridFile node) {
		this.owner = owner;
		this.node = node;
	}
}
