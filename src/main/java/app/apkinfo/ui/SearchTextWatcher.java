/*
 * Restarts the app filter on each text change: it clears matchedApps on the calling thread, then
 * starts a new thread that runs KeywordFilterTask with the search box's current text.
 */
package app.apkinfo.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final RelatedAppPicker owner;

    public SearchTextWatcher(RelatedAppPicker picker) {
        this.owner = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is read from the box itself rather than from the callback argument.
        String keyword = owner.searchBox.getText().toString();
        owner.matchedApps.clear();
        new Thread(new KeywordFilterTask(owner, keyword)).start();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
