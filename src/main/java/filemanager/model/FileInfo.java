/*
 * Describes a file: name, path, size, modification time and checksum. The constructor argument
 * sets kind, while type stays 0 until assigned.
 */
package filemanager.model;

public class FileInfo {
    public FileInfo(int type) {
        this.kind = type;
    }
    public String name; // 文件名字
    public String md5;
    public int kind;
    public String filePath; // 文件路径
    public long sizeBytes; // 文件大小
    public long lastModified; // 最后修改时间
    public long totalBytes;
    public int type;
    public int level;
}
