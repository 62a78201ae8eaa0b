/*
 * LitePal model that pairs a file path with a description text, saved as one row per object with
 * id as its row key.
 */
package com.garronex.filemanager.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 文件描述Bean
 */
public class FileDescribeBean extends LitePalSupport {
    private int id;
    private String path;
    private String describe;

    public String getDescribe() {
        return describe;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
