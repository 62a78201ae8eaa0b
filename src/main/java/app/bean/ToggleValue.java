/*
 * Keeps only the int; the boolean constructor argument is not stored.
 */
package app.bean;

public class ToggleValue {
    public int value;

    public ToggleValue(boolean exit, int value) {
        this.value = value;
    }
}
