/*
 * Holds a text label taken from the constructor's name argument.
 */
package filemanager.model;

public class NamedValue {

    public NamedValue(int choice, String   name) {
        label          = name;
    }

    public String   label;
}
