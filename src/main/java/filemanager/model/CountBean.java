/*
 * Wraps a single integer count set at construction.
 */
package filemanager.model;

public class CountBean {

    public int count;

    public CountBean(int count) {
        this.count = count;
    }
}
