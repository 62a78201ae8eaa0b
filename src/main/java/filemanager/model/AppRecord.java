/*
 * Pairs a display name with its HybridFile.
 */
package filemanager.model;

import app.storage.file.HybridFile;

public class AppRecord {

    public String name;
    public HybridFile info;
}
