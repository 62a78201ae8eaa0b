/*
 * Holds the names given at construction. results stays null until it is assigned.
 */
package filemanager.model;

import java.util.List;

import app.storage.file.HybridFile;

// 具体业务实体（依赖 HybridFile）
public class ScanResultBean {
    public List<HybridFile> results;
    public List<String> names;

    public ScanResultBean(List<String> names) {
        this.names = names;
    }
}
