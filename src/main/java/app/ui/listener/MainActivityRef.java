/*
 * Keeps a reference to the main activity and serves as a PopupView listener; it declares no
 * methods of its own.
 */
package app.ui.listener;

import com.garronex.appmanage.activity.MainActivity;

import app.widget.base.view.popup.PopupView;

public class MainActivityRef implements PopupView.Listener {
    public final MainActivity activity;

    public MainActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
