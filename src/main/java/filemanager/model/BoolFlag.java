/*
 * Stateless class whose only constructor takes a boolean.
 */
package filemanager.model;

public class BoolFlag {

    public BoolFlag(boolean isDark) {
    }

}
