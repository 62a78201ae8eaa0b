/*
 * Forwards every result unchanged to the holder's callback, which must be assigned before a result
 * arrives.
 */
package app.apkinfo.ui;

import app.ui.callback.ResultCallback;

public class ActionResultCallback implements ResultCallback {
	public final BottomDialogHolder outer;

	@Override
	public void onResult(Object object) {
		outer.callback.onResult(object);
	}

	public ActionResultCallback(BottomDialogHolder holder) {
		outer = holder;
	}

}
