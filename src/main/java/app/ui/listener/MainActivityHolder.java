/*
 * Keeps a reference to the main activity and registers as a PanelView callback; it declares no
 * methods of its own.
 */
package app.ui.listener;

import com.garronex.appmanage.activity.MainActivity;

import app.widget.base.view.panel.PanelView;

public final class MainActivityHolder implements PanelView.Callback {

    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
