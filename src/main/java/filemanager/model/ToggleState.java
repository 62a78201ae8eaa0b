/*
 * Wraps a single enabled boolean set at construction.
 */
package filemanager.model;

public class ToggleState {

    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
