/*
 * Loads the "umeng-qm" native library once, when this class is first initialized.
 */
package app.core.settings;

public class QmNativeLoader {

    static {
        System.loadLibrary("umeng-qm");
    }

}
