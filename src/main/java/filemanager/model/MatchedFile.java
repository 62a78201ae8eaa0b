/*
 * Holds a HybridFile with a title, a summary and a start/end range.
 */
package filemanager.model;

import app.storage.file.HybridFile;

public class MatchedFile {

    public HybridFile info;
    public int start;
    public int end;
    public String title;
    public String summary;
    /**
     * path is stored as title, name as summary, skip as start and take as end.
     */
    public MatchedFile(String path, String name, int skip, int take, HybridFile info) {
        this.title = path;
        this.summary = name;
        this.start = skip;
        this.end = take;
        this.info = info;

    }
}
