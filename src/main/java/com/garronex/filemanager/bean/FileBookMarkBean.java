package com.garronex.filemanager.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 书签Bean
 */
public class FileBookMarkBean extends LitePalSupport {
    /**
     * LitePal model of a bookmarked file or folder path; id serves as the row key.
     */
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
