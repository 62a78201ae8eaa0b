/*
 * LitePal model that links a file path to an app by its package name and display name. It also
 * carries an isRestore flag and an int position, which are saved with the row like the other
 * fields.
 */
package com.garronex.filemanager.bean;

import org.litepal.crud.LitePalSupport;

public class RelatedAppBean extends LitePalSupport {
    private String pkgName;
    private boolean isRestore;
    private int id;
    private String path;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The name is lowercased on every read, so comparisons ignore case while the stored value
     * keeps its original case; pkgName must be set before this is called.
     */
    public String getPkgName() {
        return pkgName.toLowerCase();
    }

    public boolean isRestore() {
        return isRestore;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRestore(boolean restore) {
        isRestore = restore;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
