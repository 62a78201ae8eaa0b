/*
 * A mutable holder for a single long size value.
 */
package filemanager.model;

public class SizeBean {
    public long size;

}
