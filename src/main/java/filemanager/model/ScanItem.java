/*
 * A serializable scan entry that wraps a HybridFile with display fields, group and sort keys, and
 * flags.
 */
package filemanager.model;

import java.io.Serializable;

import app.storage.file.HybridFile;

public class ScanItem implements Serializable {

    public HybridFile info;
    public int count;
    public String label;
    /**
     * group and sortKey default to "-1" until assigned.
     */
    public String group = "-1";
    public String  sortKey= "-1";
    public long   size;
    public int index;
    public boolean hidden;
    public boolean selected;
    public String   fileName;
    public SizeBean sizeHolder;

    public long getSize() {
        return  this.info.lastModified();
    }

    /**
     * Delegates to info, so info must be set before calling.
     */
    public String getName() {
        return  this.info.getName();
    }

    public String getPath() {
        return  this.info.getPath();
    }
}
