/*
 * A mutable holder for scan settings and results: tags, rows, grouped files, flags, message, type
 * and path.
 */
package filemanager.model;

import java.util.List;
import java.util.Map;

import app.storage.file.HybridFile;

public class ScanConfig {

    public String title;
    public List<String> tags;
    public List<Map<String, String>> rows;
    public boolean hidden;
    public boolean enabled;
    public int count;
    public HybridFile info;
    /**
     * Leaves every field at its default value.
     */
    public ScanConfig(String received) {
    }
    /**
     * Sets only hidden. Every other field keeps its default value.
     */
    public ScanConfig(boolean b) {
        this.hidden = b;
    }
    public List<Map<String, HybridFile>> groups;
    public boolean recursive;
    public String message;
    public boolean finished;
    public boolean success;
    public int type;
    public String path;
    public boolean deleted;
    public boolean refresh;
}
