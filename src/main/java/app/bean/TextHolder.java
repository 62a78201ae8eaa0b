/*
 * Public mutable wrapper for one string, accepted without a null check.
 */
package app.bean;

public class TextHolder {
    public String text;
    public TextHolder(String text) {
        this.text = text;
    }
}
