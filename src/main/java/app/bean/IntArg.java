/*
 * Takes an int but stores nothing, so instances carry no state.
 */
package app.bean;

@SuppressWarnings("unused")
public class IntArg {
    public IntArg(int i) {
    }
}
