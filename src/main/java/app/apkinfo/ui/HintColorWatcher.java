/*
 * Recolors the rename dialog's confirm text as the user types: gray when the trimmed input is
 * empty, blue otherwise.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class HintColorWatcher implements TextWatcher {
	public final RenameDialogHelper holder;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the EditText rather than s and trims it, so whitespace-only input such as three
		// spaces still shows gray.
		String inputText = holder.input.getText().toString().trim();
		if (TextUtils.equals(inputText, "")) {
			holder.confirmView.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
		} else {
			holder.confirmView.setTextColor(holder.context.getResources().getColor(R.color.blue));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public HintColorWatcher(RenameDialogHelper holder) {
		this.holder = holder;
	}
}
