/*
 * Takes a boolean but stores nothing, so instances carry no state.
 */
package app.bean;

@SuppressWarnings("unused")
public class FlagArg {
    public FlagArg(boolean b) {
    }
}
