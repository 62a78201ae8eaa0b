/*
 * Wraps a single selected boolean set at construction.
 */
package filemanager.model;

public class SelectedFlag {

    public SelectedFlag(boolean s) {
        this.selected = s;
    }

    public boolean selected;
}
