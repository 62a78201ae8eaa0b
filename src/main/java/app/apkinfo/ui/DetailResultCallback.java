/*
 * Passes each result straight to the callback on the given BottomDialogHolder, which must be
 * non-null.
 */
package app.apkinfo.ui;

import app.ui.callback.ResultCallback;

public class DetailResultCallback implements ResultCallback {
	public final BottomDialogHolder outer;

	@Override
	public void onResult(Object object) {
		outer.callback.onResult(object);
	}

	public DetailResultCallback(BottomDialogHolder holder) {
		outer = holder;
	}
}
