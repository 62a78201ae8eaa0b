/*
 * Records that a file path belongs to an app, by package and name, plus selection, checksum and
 * MIME type.
 */
package filemanager.model;

import app.common.util.text.TextBuilder;

public class FileMatchBean {


    public String   path;
    public String pkgName;
    public String appName;
    public boolean selected;
    public String   checksum;
    public String mimeType;

    public FileMatchBean() {

    }

    public FileMatchBean(String   pathStr, String packageName, String name, boolean selected) {
        this.path = pathStr;
        this.pkgName = packageName;
        this.appName = name;
        this.selected = selected;
    }

    /**
     * Leaves out selected, checksum and mimeType. For example, the output is
     * FileMatchBean{path='/a', pkgName='p', appName='n'}.
     */
    @Override
    public String toString() {
        return TextBuilder.of("FileMatchBean{path='").append(path).append('\'')
                .append(", pkgName='").append(pkgName).append('\'')
                .append(", appName='").append(appName).append('\'').append('}')
                .toString();
    }
}
