/*
 * Wraps a java.io.File together with an optional SafDocument, and sends streams, listing,
 * creation, deletion, renaming and metadata either to plain file calls or to the content resolver,
 * depending on whether a document is attached. On scoped-storage devices, refreshState asks
 * StorageManager2 instances (type 1 first, then the default instance) to prepare the file, which
 * may attach a document; exists, create, listing and renaming call it before the branch is chosen.
 * Name, path, length, modification time and file/directory state are cached in public fields until
 * copyFrom clears them. When useDocument is set, the metadata getters fill those fields through
 * document.fillFileInfo(this) instead of reading the File.
 */
package app.storage.file;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.filemanager.ui.FileUtils;

public class HybridFile {

    public File file;
    public String name;
    public String lowerName;
    public int rootMatched = 0;
    public int rootIndex = 0; //index passed to StorageManager2.getInstanceByType
    /**
     * When non-null, streams, deletion and renaming go through this document's uri instead of the
     * File.
     */
    public SafDocument document;
    /**
     * Makes the metadata getters read through the document; it is set by the three-argument
     * constructor, and exists() can turn it on.
     */
    public boolean useDocument = false;
    public int fileState = 0; //0 unknown, 1 is directory, 2 is file
    public int syncState = 0; //0 until refreshState has run
    /**
     * Result kept by listFiles, with listedAt as the millisecond time it was filled; listedAt 0
     * forces the next listFiles to refill it.
     */
    public HybridFile[] children;
    public long listedAt = 0;
    public String path;
    public String lowerPath;
    /**
     * The value -1 means not read yet, and any negative value makes length() read it again.
     */
    public long cachedLength = -1;
    /**
     * The value -2 marks "not loaded", which stays apart from the 0 that File.lastModified gives
     * for a missing file.
     */
    public long cachedModified = -2;
    /**
     * A value of 1 makes refreshState(2) drop the document and resolve it again, and makes
     * getParentFile skip building a parent document.
     */
    public int treeMode = 0;

    public HybridFile(File f) {
        file = f;
    }

    public HybridFile(File f, SafDocument doc) {
        file = f;
        document = doc;
    }

    public HybridFile(File f, SafDocument doc, boolean old) {
        file = f;
        document = doc;
        useDocument = old;
    }

    public HybridFile(String stringPath) {
        file = new File(stringPath);
    }

    /**
     * getName() fills the name field as a side effect, and the next line reads that field;
     * lowercasing uses the default locale.
     */
    public String getLowerName() {
        if (lowerName == null) {
            if (getName() != null) {
                lowerName = name.toLowerCase();
            }
        }
        return lowerName;
    }

    /**
     * getPath() returns null when file is null, so lowerPath then stays null and the call is
     * retried next time.
     */
    public String getLowerPath() {
        if (lowerPath == null) {
            if (getPath() != null) {
                lowerPath = path.toLowerCase();
            }
        }
        return lowerPath;
    }

    /**
     * With a document, a null context yields null instead of falling back to the File; any
     * exception, including a missing file, also yields null, so callers must check the result.
     */
    public InputStream openInputStream(Context context) {
        try {
            if (document == null) {
                return new FileInputStream(file);
            } else {
                if (context == null) return null;
                return context.getContentResolver().openInputStream(document.uri);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final HybridFile[] listChildren() {
        if (file == null && document == null) return null;
        HybridFile[] convertedFiles = null;
        try {
            if (document == null) {
                File[] originalFiles = file.listFiles();
                if (originalFiles == null) return null;
                // Children normally get syncState 2, so their own refreshState skips resolution;
                // an empty listing or a folder named "android" in any case leaves them at 0, so
                // each child resolves its document later.
                boolean updatable = originalFiles.length > 0 && !getLowerName().equals("android");
                convertedFiles = new HybridFile[originalFiles.length];
                for (int i = 0; i < originalFiles.length; i++) {
                    convertedFiles[i] = new HybridFile(originalFiles[i]);
                    if (updatable) {
                        convertedFiles[i].syncState = 2;
                    }
                }
            } else {
                // Document-backed listing is handed to the default StorageManager2 instance.
                convertedFiles = StorageManager2.getInstance().listFiles(this);
            }
        } catch (Exception ignored) {
        }
        return convertedFiles;
    }

    /**
     * Return children for a file, but might be cached
     *
     * @return children files
     */
    @Deprecated
    public HybridFile[] listFiles() {
        // On scoped storage the listing is cached for 5 seconds: with listedAt 10000, a call at
        // 15000 returns the old array (10000 > 10000 is false), and a call at 15001 lists again.
        if (SdkVersionChecker.getInstance().isScopedStorageSupported()) {
            //cache time is 5 seconds, just for listing files
            if (System.currentTimeMillis() - 5000 > listedAt) {
                // refreshState runs first so that a document may be attached before listChildren
                // picks its branch.
                refreshState(2);
                children = listChildren();
                listedAt = System.currentTimeMillis();
            }
            return children;
        } else {
            return listChildren();
        }
    }

    /**
     * Both calls go through listFiles, so on scoped storage the second one reuses the cached
     * children unless the 5-second window ran out between them.
     */
    public int countChildren() {
        if (listFiles() == null) return 0;
        else
            return listFiles().length;
    }

    /**
     * Skips the cache and leaves children and listedAt untouched.
     */
    public HybridFile[] listFilesFresh() {
        if (SdkVersionChecker.getInstance().isScopedStorageSupported()) {
            refreshState(2);
            return listChildren();
        } else {
            return listChildren();
        }
    }

    /**
     * Same routing as openInputStream; the plain branch truncates an existing file.
     */
    public OutputStream openOutputStream(Context context) {
        try {
            if (document == null) {
                return new FileOutputStream(file);
            } else {
                if (context == null) return null;
                return context.getContentResolver().openOutputStream(document.uri);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the file, through the parent's document when scoped storage resolves one
     *
     * @return true if the file was created
     */
    public boolean create() {
        boolean res = false;
        try {
            // Clearing fileState makes the next cached type query look at the new entry again.
            fileState = 0;
            HybridFile parent = null;
            if (SdkVersionChecker.getInstance().isScopedStorageSupported()) {
                parent = getParentFile();
                parent.refreshState(2);
            }
            // Without a parent document this falls back to createNewFile, which returns false when
            // the file already exists.
            if (parent == null || parent.document == null) {
                res = file.createNewFile();
            } else {
                // The created document is kept on this object, so later streams and deletion use
                // it.
                document = StorageManager2.getInstance().createDocument(this, parent);
                res = document != null;
            }
        } catch (Exception ignored) {
        }
        return res;
    }

    public boolean delete() {
        boolean res = false;
        try {
            if (document == null) {
                res = file.delete();
            } else {
                try {
                    // Uses the context stored in the document, not one passed by the caller; a
                    // FileNotFoundException is printed and leaves the result false.
                    res = DocumentsContract.deleteDocument(document.context.getContentResolver(), document.uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        return res;
    }

    public String getName() {
        if (name == null) {
            name = file.getName();
        }
        return name;
    }

    public HybridFile getParentFile() {
        try {
            if (file == null) return null;
            File parent = file.getParentFile();
            if (parent == null) return null;
            if (document != null && treeMode != 1) {
                String documentUri = document.uri.toString();
                // The parent document uri is made by cutting this uri at its last encoded slash,
                // e.g. "…%2Fdir%2Fa.txt" becomes "…%2Fdir".
                int lastIndexSlash = documentUri.lastIndexOf("%2F");
                SafDocument parentDocument = null;
                // With no "%2F" after index 0 the parent gets a null document but still inherits
                // useDocument.
                if (lastIndexSlash > 0) {
                    parentDocument = SafDocument.fromDocumentUri(document.context, Uri.parse(documentUri.substring(0, lastIndexSlash)));
                }
                return new HybridFile(parent, parentDocument, useDocument);
            } else {
                // The parent carries no document, so it gets one only through its own
                // refreshState.
                return new HybridFile(parent);
            }
        } catch (Exception e) {
            return null;
        }

    }

    public String getPath() {
        if (file == null) return null;
        if (path == null) {
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * Resolution runs once per wrapper: syncState moves from 0 to 2 before any attempt, so a
     * failed or thrown attempt is not retried until copyFrom, or treeMode 1 with access 2, resets
     * it.
     */
    public final void refreshState(int access) {
        StorageManager2 manager2 = StorageManager2.getInstance();
        if (treeMode == 1 && access == 2) {
            document = null;
            syncState = 0;
        }
        if (syncState == 0) {
            syncState = 2;
            if (SdkVersionChecker.getInstance().isScopedStorageSupported()) {
                try {
                    if (document == null) {
                        // The type-1 instance is tried first; the guard compares path length with
                        // the root length, so a path shorter than that root is never passed to it.
                        if (StorageManager2.getInstanceByType(1).getRootPath() != null &&
                                getPath().length() >= StorageManager2.getInstanceByType(1).rootPathLength &&
                                file != null) {
                            manager2.prepareFile(access, this, 1, StorageManager2.getInstanceByType(1));
                        }
                        // The default instance is tried only when the type-1 attempt attached no
                        // document.
                        if (document == null) {
                            if (manager2.getRootPath() != null && getPath().length() >= manager2.rootPathLength && file != null) {
                                manager2.prepareFile(access, this, 0,
                                        StorageManager2.getInstanceByType(0));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public long lastModified() {
        if (file == null) return 0;
        if (cachedModified == -2) {
            if (useDocument) {
                if (document == null) {
                    cachedModified = file.lastModified();
                } else {
                    // fillFileInfo is left to set cachedModified; if it stays at -2, that value is
                    // returned and the lookup repeats on the next call.
                    document.fillFileInfo(this);
                }
            } else {
                cachedModified = file.lastModified();
            }
        }
        return cachedModified;
    }

    public long length() {
        try {
            if (cachedLength < 0) {
                if (file == null) return 0;
                if (useDocument) {
                    if (document == null) {
                        cachedLength = file.length();
                    } else {
                        // As with lastModified, the length comes from fillFileInfo, and a length
                        // still negative afterwards is returned as is.
                        document.fillFileInfo(this);
                    }
                } else {
                    cachedLength = file.length();
                }
            }
            return cachedLength;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null file counts as a file here, and the type is read only while fileState is 0, unlike
     * isFile, which reads it on each call.
     */
    public boolean isFileCached() {
        if (file == null) return true;
        if (fileState == 0) {
            if (useDocument) {
                if (document == null) {
                    fileState = file.isDirectory() ? 1 : 2;
                } else {
                    document.fillFileInfo(this);
                }
            } else {
                fileState = file.isDirectory() ? 1 : 2;
            }
        }
        return fileState == 2;
    }

    public boolean isDirectoryCached() {
        if (file == null) return false;
        if (fileState == 0) {
            if (useDocument) {
                if (document == null) {
                    fileState = file.isDirectory() ? 1 : 2;
                } else {
                    document.fillFileInfo(this);
                }
            } else {
                fileState = file.isDirectory() ? 1 : 2;
            }
        }
        return fileState == 1;
    }

    /**
     * Sets the cached type directly, so the cached getters skip their lookup.
     */
    public void setDirectory(boolean directory) {
        fileState = directory ? 1 : 2;
    }

    public boolean exists() {
        if (file == null) return false;
        if (useDocument && document != null) {
            return document.fillFileInfo(this);
        }
        boolean fileExists = file.exists();
        if (!fileExists && SdkVersionChecker.getInstance().isScopedStorageSupported()) {
            // The probe runs once per StorageManager2: createState 0 is untested, 1 means plain
            // paths under the tree can be reached, and 2 means they cannot.
            if (StorageManager2.getInstance().createState == 0 && StorageManager2.getInstance().getRootPath() != null &&
                    getPath().length() >= StorageManager2.getInstance().rootPathLength) {
                //check once whether the children of the tree document can be reached as plain files
                StorageManager2 manager2 = StorageManager2.getInstance();
                if (manager2.createState == 0) {
                    // With no tree document, or no child directory that has entries, fixed stays
                    // true and the state becomes 1.
                    boolean fixed = true;
                    if (manager2.treeDocument != null) {
                        SafDocument[] children = manager2.treeDocument.listChildren();
                        int length = children.length;
                        if (length > 0) {
                            for (SafDocument document : children) {
                                if (document == null) continue;
                                // A child counts as a directory only when its mime_type column is
                                // the document directory type.
                                boolean isDirectory = document.uri != null && "vnd.android.document/directory".equals(
                                        FileUtils.queryColumn(document.context, document.uri, "mime_type", null));
                                if (isDirectory) {
                                    SafDocument[] list = document.listChildren();
                                    if (list.length > 0) {
                                        // For a root path /storage/X, a directory "Music" and a
                                        // first entry "a.mp3" this checks /storage/X/Music/a.mp3;
                                        // the first directory with entries settles the result.
                                        File fixFile = new File(manager2.rootFile.getPath() +
                                                '/' + document.getDisplayName() + '/' + list[0].getDisplayName());
                                        fixed = fixFile.exists();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (fixed) {
                        manager2.createState = 1;
                    } else {
                        manager2.createState = 2;
                    }
                }
            }
            // In state 2 a missing plain file can still count as existing if refreshState attaches
            // a document; useDocument is then switched on and fileState cleared, so the type comes
            // from the document.
            if (StorageManager2.getInstance().createState == 2) {
                //plain files are not reachable, resolve a document instead
                refreshState(2);
                if (document != null) {
                    useDocument = true;
                    fileState = 0;
                    return true;
                }
            }
        }
        // An existing plain file also gets one resolution pass with access 1.
        if (fileExists) {
            refreshState(1);
        }
        return fileExists;
    }

    /**
     * Unlike exists(), this never probes or runs refreshState.
     */
    public boolean existsCached() {
        if (file == null) return false;
        if (useDocument && document != null) {
            return document.fillFileInfo(this);
        }
        return file.exists();
    }

    public boolean isFile() {
        if (file == null) return true;
        // On the document path fileState is only what fillFileInfo sets; if it sets nothing, the
        // previous value decides the result.
        if (useDocument) {
            if (document == null) {
                fileState = file.isDirectory() ? 1 : 2;
            } else {
                document.fillFileInfo(this);
            }
        } else {
            fileState = file.isDirectory() ? 1 : 2;
        }
        return fileState == 2;
    }

    public boolean isDirectory() {
        if (file == null) return false;
        if (useDocument) {
            if (document == null) {
                fileState = file.isDirectory() ? 1 : 2;
            } else {
                document.fillFileInfo(this);
            }
        } else {
            fileState = file.isDirectory() ? 1 : 2;
        }
        return fileState == 1;
    }

    /**
     * Create dirs, through a document when the root is not directly writable
     *
     * @return true if the directories were created
     */
    public boolean mkdirs() {
        boolean result = false;
        fileState = 0;
        if (SdkVersionChecker.getInstance().isScopedStorageSupported()) {
            try {
                if (StorageManager2.getInstanceByType(1).getRootPath() != null) {
                    // rootIndex becomes 1 for a path under the type-1 root (case-insensitive);
                    // otherwise it keeps its current value, 0 unless set earlier.
                    if (getLowerPath().startsWith(StorageManager2.getInstanceByType(1).getLowerRootPath())) {
                        rootIndex = 1;
                    }
                }
                if (document == null &&
                        StorageManager2.getInstanceByType(rootIndex).getRootPath() != null &&
                        getPath().length() >= StorageManager2.getInstanceByType(rootIndex).rootPathLength &&
                        getLowerPath().startsWith(StorageManager2.getInstanceByType(rootIndex).getLowerRootPath())) {
                    // Only a root that is not writable goes through a document, and then no plain
                    // mkdirs is tried; result is true only when resolveDocument returns a
                    // document.
                    if (!StorageManager2.getInstanceByType(rootIndex).isWritable()) {
                        if (StorageManager2.getInstanceByType(rootIndex).accessible) {
                            document = StorageManager2.getInstanceByType(rootIndex).resolveDocument(this);
                            if (document != null) {
                                result = true;
                            }
                        }
                        return result;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Reached for writable roots, paths outside the root, older devices, or when the checks
        // above throw.
        return file.mkdirs();
    }

    public boolean renameTo(HybridFile dest) {
        boolean result = true;
        if (document == null) {
            // The plain path moves the file to dest.file, while the document path below only
            // renames in place using dest's last name segment.
            result = file.renameTo(dest.file);
        } else {
            try {
                if (treeMode == 1) {
                    refreshState(2);
                }
                StorageManager2 manager2 = StorageManager2.getInstance();
                String newName = dest.getName();
                // exists() can run refreshState and change document, so it is checked for null
                // again here.
                if (exists() && document != null) {
                    // The manager is initialized on demand before its accessible flag is read.
                    if (!manager2.initialized) {
                        manager2.initialize();
                    }
                    if (manager2.accessible) {
                        SafDocument renamed = document;
                        Uri newUri;
                        try {
                            newUri = DocumentsContract.renameDocument(renamed.context.getContentResolver(), renamed.uri, newName);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            newUri = null;
                        }
                        if (newUri != null) {
                            // The SafDocument is updated in place, so any other holder of it sees
                            // the new uri.
                            renamed.uri = newUri;
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
                // This runs only when the rename succeeded, so dest ends up sharing this
                // event's SafDocument.
                if (result) {
                    dest.document = document;
                }
            } catch (Exception ignored) {
                result = false;
            }
        }
        return result;
    }

    public void copyFrom(HybridFile fileEvent) {
        // Takes the other object's file and document and clears every cache so the values are read
        // again; useDocument, treeMode and rootMatched keep their current values.
        file = fileEvent.file;
        document = fileEvent.document;
        fileState = 0;
        children = null;
        listedAt = 0;
        name = null;
        lowerName = null;
        path = null;
        lowerPath = null;
        cachedLength = -1;
        cachedModified = -2;
        // Resetting syncState lets the next refreshState resolve a document for the new file.
        syncState = 0;
        rootIndex = 0;
    }

}
