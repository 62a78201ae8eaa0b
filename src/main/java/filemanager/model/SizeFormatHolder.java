/*
 * Wraps one integer value set from the constructor's capacity argument.
 */
package filemanager.model;

public class SizeFormatHolder {

    public SizeFormatHolder(int capacity) {
        value = capacity;
    }

    public int value;
}
