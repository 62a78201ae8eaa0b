/*
 * Mutable rectangle edges; the two-argument constructor sets only left and top, leaving right and
 * bottom at 0.
 */
package app.bean;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds(int x, int y){
        left = x;
        top = y;
    }

    public Bounds(int l, int t, int r, int b){
        left = l;
        top = t;
        right = r;
        bottom = b;
    }
}
