/*
 * Filter predicate that accepts every object, including null, unconditionally.
 */
package app.filemanager.ui;

public class AlwaysAcceptFilter {

    public static boolean accept(Object object) {
        return true;
    }
}
