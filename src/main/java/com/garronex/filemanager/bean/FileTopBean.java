package com.garronex.filemanager.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 置顶Bean
 */
public class FileTopBean extends LitePalSupport {
    /**
     * LitePal model of a pinned file: its name, the folder it is pinned in (path) and its own
     * path (filePath); id serves as the row key.
     */
    private int id;
    private String name;
    private String path;
    private String filePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
