/*
 * A node of a file tree that holds a name, depth, expanded flag, directory flag, HybridFile and
 * child nodes.
 */
package filemanager.model;

import java.util.ArrayList;
import java.util.List;

import app.storage.file.HybridFile;

public class FileNode {
    public String name; // 文件/文件夹名称
    public List<FileNode> children = new ArrayList<>(); // 子节点列表
    public int depth; // 文件/文件夹的深度
    public boolean expanded; // 是否展开
    public boolean isDirectory;
    public HybridFile info;

    public FileNode() {

    }

    /**
     * Stores the given list itself as children, replacing the empty list the field starts with.
     */
    public FileNode(boolean isDir, List<FileNode> subNodes) {
        this.isDirectory = isDir;
        this.children = subNodes;
    }

    public FileNode(String name, int d, boolean exp, HybridFile mf, boolean isDir) {
        this.isDirectory = isDir;
        this.info = mf;
        this.name = name;
        this.depth = d;
        this.expanded = exp;
    }
}
