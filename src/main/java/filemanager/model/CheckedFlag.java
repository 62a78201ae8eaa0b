/*
 * Wraps a single checked boolean set at construction.
 */
package filemanager.model;

public class CheckedFlag {

    public CheckedFlag(boolean z) {
        this.checked = z;
    }

    public boolean checked;
}
