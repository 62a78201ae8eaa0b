/*
 * Implements ModuleMarker with no members; the constructor discards the adapter passed in.
 */
package app.ui.adapter;

import app.core.marker.ModuleMarker;

public class PanelCallback implements ModuleMarker {

    public PanelCallback(AppListAdapter adapter) {
    }
}
