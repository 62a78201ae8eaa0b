/*
 * Manages access to the Android/data folder of a storage root, either by direct file writes or
 * through a Storage Access Framework tree URI saved in shared preferences. configure must run
 * before initialize or saveTreeUri, because both need the context and the preferences it sets. The
 * root path comes from dataRoot plus androidDataPath and is cached. initialize or saveTreeUri load
 * treeDocument, and checkAccessible then sets accessible. listFiles, prepareFile,
 * findTreeDocument, resolveDocument and createDocument map file paths under that root onto
 * documents of the tree, mostly by appending the encoded relative path to the treeUri string.
 */
package app.storage.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import app.filemanager.ui.FileUtils;

public class StorageManager2 {
	
	public static StorageManager2 instance;
	
	public static StorageManager2 altInstance;
	
	/**
	 * Written only by checkAccessible; true means the tree grants write permission and its root
	 * reports create, delete or write support.
	 */
	public boolean accessible = false;
	
	public String prefsName;
	
	public SharedPreferences preferences;
	
	public Context context;
	
	/**
	 * /Android/data by default
	 */
	public String androidDataPath;
	
	/**
	 * /Android/obb
	 */
	public String obbPath;
	
	/**
	 * /Android/data
	 */
	public String dataPath;
	
	/**
	 * rootPath as HybridFile
	 */
	public HybridFile rootFile;
	
	/**
	 * base directory the root path is built from
	 */
	public HybridFile dataRoot;
	
	public String rootPath;
	
	public String lowerRootPath;
	
	public SafDocument treeDocument;
	
	/**
	 * Scheme, authority and encoded path of the tree document URI; findTreeDocument appends
	 * encoded relative paths to it.
	 */
	public String treeUri; 
	
	/**
	 * 0 means not tested yet, 1 means tested and not writable, 2 means writable; a failed test is
	 * never repeated.
	 */
	public int writeState = 0;
	
	public boolean initialized = false;
	
	public boolean writable = false;
	
	/**
	 * 0 means the root path has not been computed yet, and getRootPathLength uses it that way.
	 */
	public int rootPathLength = 0;
	
	/**
	 * 2 once listed files were found missing on the file system, reset to 0 after a tree uri is saved
	 */
	public int createState = 0;
	
	
	public String prefKeyBase = "SaveADU";
	
	public String prefKeySuffix = "";
	
	public static StorageManager2 getInstance(){
		
		if(instance==null){
			instance = new StorageManager2();
		}
		
		return instance;
	}
	
	/**
	 * Type 1 gives a second instance that shares the default one's context and preference file but
	 * stores its tree URI under the key suffix "1". The default instance must be configured first,
	 * because its context and preference name are copied here.
	 */
	public static StorageManager2 getInstanceByType(int _type){
		
		if(_type == 1){
			if(altInstance==null){
				altInstance = new StorageManager2();
				altInstance.configure(getInstance().context, getInstance().prefsName);
				altInstance.dataPath = getInstance().dataPath;
				altInstance.obbPath = getInstance().obbPath;
				altInstance.androidDataPath = getInstance().obbPath;
				altInstance.prefKeySuffix = "1";
			}
			return altInstance;
		}else{
			return getInstance();
		}
	}
	
	public StorageManager2() {

	}
	
	/**
	 * Also resets the three path fields to their standard values, so calling it again undoes any
	 * changes made to them.
	 */
	public void configure(Context context, String prefsName){
		
		this.context = context;
		
		this.prefsName = prefsName;
		
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        
        this.obbPath = "/Android/obb";
        this.dataPath = "/Android/data";
        
        this.androidDataPath = "/Android/data";
	}
	
	/**
	 * Returns null until dataRoot is set, then caches the result, so later changes to dataRoot do
	 * not affect it. For example, "/storage/emulated/0" plus "/Android/data" gives a 32-character
	 * root.
	 */
	public String getRootPath() {
        if (rootPath == null) {
			if (dataRoot == null || dataRoot == null)
				return null;
			String dataPath = dataRoot.getPath() + androidDataPath;
			rootPath = dataPath;
            rootPathLength = rootPath.length();
        }
        return rootPath;
    }
	
	public int getRootPathLength() {
		
		if (rootPathLength == 0)
			getRootPath();

		return rootPathLength;
	}
	
	public String getLowerRootPath(){
		
		if(lowerRootPath==null&&getRootPath()!=null){
			lowerRootPath = getRootPath().toLowerCase();
		}
		return lowerRootPath;
	}
	
	/**
	 * Checks File.canWrite on the root path only the first time; once writeState is 1, the answer
	 * stays false without rechecking.
	 */
	public boolean isWritable() {
		
	    if (writeState == 2) return true;

	    if (writeState == 0 && getRootPath() != null) {
	        writeState = 1;
	        File file = new File(getRootPath());
	        if (file.canWrite()) {
	            writeState = 2;
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Builds child files of a directory from its tree document; null is returned on any exception.
	 * A slot stays null when a child has no URI path.
	 */
	public HybridFile[] listFiles(HybridFile directory) {
		try {
			SafDocument[] safDocuments;

			// Documents that use document access get metadata in the same query; other documents
			// get URIs only.
			if (directory.useDocument) {
				safDocuments = directory.document.listChildrenWithInfo();
			} else {
				safDocuments = directory.document.listChildren();
			}
			
			List<DocumentInfo> entries = null;
			
			int entriesSize = 0;
			
			// The metadata is taken off the document and cleared there, so a later listing of a
			// different kind never reuses it.
			if(directory.useDocument){
				
				if (directory.document.entries != null) {
					
					entriesSize = directory.document.entries.size();
	
					if (entriesSize > 0) {
						entries = directory.document.entries;
						directory.document.entries = null;
					}
				}
			}
	
			int length = safDocuments.length;
			HybridFile[] hybridFiles = new HybridFile[length];
	
			if (length == 0) return hybridFiles;
	
			String basePath = directory.getPath();
	
			boolean guess = false;
			for (int i = 0; i < length; i++) {
				
				SafDocument safDocument = safDocuments[i];
				Uri safDocumentUri = safDocument.uri;
				
				if (safDocumentUri == null) continue;
				String uriPath = safDocumentUri.getPath();
				if (uriPath == null) continue;
	
				// getPath returns the decoded URI path, so the last segment is the child's display
				// path; for example, ".../document/primary:Android/data/pkg" yields "pkg".
				File unique = new File(safDocuments[i].uri.getPath());
	
				HybridFile newHybridFile = new HybridFile(new File(basePath + "/" + unique.getName()), safDocument);
				hybridFiles[i] = newHybridFile;
				newHybridFile.syncState = 1;
				
				if(directory.useDocument){
					
					// Metadata is applied only when the counts match, since entries and children
					// are paired by index.
					if (entriesSize == length) {
						
						DocumentInfo entry = entries.get(i);
						
						if(entry!=null&&entry.mimeType!=null){
					    	if (Document.MIME_TYPE_DIR.equals(entry.mimeType)) {
					    		newHybridFile.setDirectory(true);
					        }else{
					        	newHybridFile.setDirectory(false);
					        	newHybridFile.cachedLength = entry.size;
					        }
					        
							newHybridFile.cachedModified = entry.lastModified;
						}
					}
				}
	
				// Only the first child is checked on the file system; if it is missing, every
				// later child is also switched to document access, and createState is set to 2
				// once.
				if (i == 0) {
					if (!newHybridFile.file.exists()) {
						guess = true;
						newHybridFile.useDocument = true;
						if (createState == 0)
							createState = 2;
					}
				} else if (guess) {
					newHybridFile.useDocument = true;
				}
			}
	
			return hybridFiles;

		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Marks the file as inside (1) or outside (2) the dispatcher's root by a lowercase prefix
	 * test. Inside a root that is not writable but is accessible, it attaches the matching tree
	 * document.
	 */
	public final void prepareFile(int mode, HybridFile hybridFile, int index, StorageManager2 storageDispatcher) {
		
		int syncStateLocal;
		
		if (hybridFile.getLowerPath().startsWith(storageDispatcher.getLowerRootPath())) {
			syncStateLocal = 1;
		} else {
			syncStateLocal = 2;
		}
		
		hybridFile.syncState = syncStateLocal;

		if (syncStateLocal == 1 && !storageDispatcher.isWritable() && storageDispatcher.accessible) {
			if (index > 0) hybridFile.rootIndex = index;

			// A path of exactly the root length is the root itself, so it gets the tree's root
			// document without a lookup.
			if (hybridFile.getPath().length() == storageDispatcher.rootPathLength) {
				hybridFile.document = storageDispatcher.treeDocument;
			} else {
				SafDocument safDocument = null;
				
				if(mode == 1){
					safDocument = storageDispatcher.findTreeDocument(hybridFile);
				}else{
					safDocument = storageDispatcher.findTreeDocument(hybridFile);
				}
				
				hybridFile.document = safDocument;
				
				// treeMode records which mode found the document; 0 means no document matched.
				if (safDocument != null) {
					hybridFile.treeMode = mode;
					hybridFile.rootMatched = 0;
				} else {
					hybridFile.treeMode = 0;
				}
			}
		}
	}
	
	/**
	 * Walks the path below the root one segment at a time and creates each missing segment as a
	 * directory, returning the deepest document. It returns null when the file already exists,
	 * when the tree is not accessible, or when any step fails.
	 */
	public SafDocument resolveDocument(HybridFile src) {
		
		if(src.exists()) return null;
		
		if (!initialized) initialize();
		
		if(!accessible) return null;
		
		if(getLowerRootPath()==null) return null;
		
		if (src.getLowerPath().contains(lowerRootPath)) {

			if(getRootPathLength()==0)  return null;
			
			String path = src.getPath();
			
			path = path.substring(getRootPathLength());
			
			// A relative path such as "/a/b" splits into "", "a" and "b", which is why the loop
			// starts at index 1.
			String[] names = path.split("/");
			
			SafDocument result = this.treeDocument;
			
			for (int i = 1; i <= names.length - 1; i++) {
				
				if(result == null ||names[i] == null||names[i].length() == 0) return null;

				// Each child URI is the current document URI with an encoded slash and the segment
				// name appended.
				SafDocument safDocument = SafDocument.fromDocumentUri(result.context,
						Uri.parse(result.uri.toString() + "%2F" + names[i]));
				
				if(safDocument==null){
					
					SafDocument parent = result;
					
					String name = names[i];

					Context context = parent.context;
					
					Uri uri = null;
					
					Uri documentUri = parent.uri;
					ContentResolver resolver = context.getContentResolver();
					String mimeType = Document.MIME_TYPE_DIR;
					
					try {
						uri = DocumentsContract.createDocument(resolver, documentUri, mimeType, name);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
					
					if (uri != null) {
						safDocument = new SafDocument(parent.context, uri);
					}else{
						safDocument = null;
					}

					if (safDocument == null) return null;

					result = safDocument;
				}else{
					result = safDocument;
				}
			}
			
			return result;
		}
		return null;
	}
	
	/**
	 * Creates a document for a file that does not exist yet, inside the parent's document or
	 * inside the tree document found for the parent's path. It returns null when the file exists,
	 * the tree is not accessible, or no parent document is found.
	 */
	public SafDocument createDocument(HybridFile hybridFile, HybridFile parent) {
		
		if(hybridFile.exists()) return null;
		
		if (!initialized) initialize();
		
		if(!accessible) return null;

		SafDocument safDocument = null;
		
		safDocument = parent.document;
		
		if(safDocument==null){
			
			if(getLowerRootPath()==null) return null;
			
			if (hybridFile.getLowerPath().contains(lowerRootPath)) {

				safDocument = findTreeDocument(hybridFile.getParentFile());
			}
		}

		if (safDocument == null 
				|| !safDocument.exists() 
				|| hybridFile.getName() == null
				|| safDocument.getDisplayName() == null) return null;

		String parentName = hybridFile.file != null 
				? (hybridFile.file.getParentFile() != null ? hybridFile.file.getParentFile().getName() : null)
						: null;
		
		// The parent folder's name must match the parent document's display name
		// case-insensitively, so the file cannot be created in an unrelated document.
		if(!parentName.toLowerCase().equals(safDocument.getDisplayName().toLowerCase())) return null;
		
		String name = hybridFile.getName();

		SafDocument parentDocument = safDocument;
		
		Context context = parentDocument.context;
		
		Uri uri = null;
		
		Uri documentUri = parentDocument.uri;
		ContentResolver resolver = context.getContentResolver();
		String mimeType = null;
		
		try {
			uri = DocumentsContract.createDocument(resolver, documentUri, mimeType, name);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (uri != null) {
			safDocument = new SafDocument(parentDocument.context, uri);
		}else{
			safDocument = null;
		}

		if (safDocument != null) return safDocument;

		return null;
	}
	
	/**
	 * Sets initialized before any work so that callers checking that flag do not repeat it. The
	 * result is true when the root is directly writable, or when the saved tree matches the root
	 * folder by name and passes checkAccessible.
	 */
	public boolean initialize(){
		
		if(accessible) return true;
		
		initialized = true;
		
		if(!writable){
			
			if (getRootPath() != null) {
				
				rootFile = new HybridFile(getRootPath());
				
				if(rootFile!=null){
					if (isWritable()) {
						writable = true;
					}
				}
			}
		}
		
		String key = prefKeyBase + prefKeySuffix;

		// The key combines the base and the instance suffix, so the default and alternate
		// instances keep separate tree URIs.
		String uriPersisted = preferences.getString(key, "");
		
		if (uriPersisted == null||uriPersisted.equals("")){
			if(writable){
				return true;
			}else{
				return false;
			}
		}

		Uri treeUri = Uri.parse(uriPersisted);
	    
	    try{
	    	treeDocument = SafDocument.fromTreeUri(context, treeUri);
	    	
			this.treeUri = "content://"+this.treeDocument.uri.getEncodedAuthority()+this.treeDocument.uri.getEncodedPath();
	    	
	    	if(treeDocument!=null&&treeDocument.exists()){
	    		
	    		// The tree's display name must equal the root folder's name in lowercase, for
	    		// example "data" for ".../Android/data", before access is checked.
	    		if(rootFile!=null
	    				&&treeDocument.getDisplayName().toLowerCase().equals(rootFile.getLowerName())){
	    			if (checkAccessible()) {
						return true;
					}
	    		}
	    		
	    	}
	    	
	    }catch (Exception e) {
	    	
		}
	    
	    // When loading the tree fails, the method falls back to direct writability.
	    if(writable){
	    	return true;
	    }else{
	    	return false;
	    }
	}
	
	/**
	 * Returns 0 when the tree is rejected or an error occurs, 1 when it is saved but not
	 * accessible, and 2 when it is saved and accessible.
	 */
	public int saveTreeUri(String forPath, Uri treeUri){
		
		int result = 0;
		
		try{
			this.rootFile = new HybridFile(forPath + androidDataPath);
			this.initialized = true;
			this.treeDocument = SafDocument.fromTreeUri(context, treeUri);
			
			if(treeDocument!=null
					&&treeDocument.exists()){
				// Accepts only trees whose URI path ends in "android/data" when compared in
				// lowercase, for example "/tree/primary:Android/data".
				if(this.rootFile!=null
						&&treeUri.getPath().toLowerCase()
						.endsWith(this.androidDataPath.substring(1).toLowerCase())){
					
					// Taking a persistable read and write grant keeps access after a restart,
					// which is what makes the saved URI usable later.
					context.getContentResolver().takePersistableUriPermission(treeUri,
							Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					String key = prefKeyBase + prefKeySuffix;
					String v = treeUri.toString();
					
					// commit writes synchronously, so the key is stored before the access check
					// below runs.
					preferences.edit().putString(key, v).commit();
					
					this.treeUri = "content://"+this.treeDocument.uri.getEncodedAuthority()+this.treeDocument.uri.getEncodedPath();
					
					this.createState = 0;
					
					if(this.checkAccessible()){
						return 2;
					}else{
						return 1;
					}
				}
			}
		}catch (Exception e) {
			
		}
		return result;
	}
	 
	 /**
	  * Needs a write grant on the tree, a non-empty MIME type and at least one of the delete,
	  * directory-create or write flags. It updates accessible on every path that reaches a return.
	  */
	 public final boolean checkAccessible(){
		 
		 boolean result = false;
		 
		 Context context = this.treeDocument.context;
		 Uri treeUri = this.treeDocument.uri;
		 
		 int uriPermission = context.checkCallingOrSelfUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		 
		 if(uriPermission != PackageManager.PERMISSION_GRANTED){
			 this.accessible = result;
			 return result;
		 }
		 
		 String mimeType = FileUtils.queryColumn(context, treeUri, android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE, null);
		 
		 String columnFlags = Document.COLUMN_FLAGS;

		 long columnFlagsValue = 0;
		 
		 ContentResolver resolver = context.getContentResolver();
		 
		 Cursor cursor = null;
		 
		 try{
			 cursor = resolver.query(treeUri, new String[]{columnFlags}, null, null, null);
			 // A missing or null flags column leaves the flags at 0, so only a granted permission
			 // together with real flags can pass.
			 if(cursor.moveToFirst()&&cursor.isNull(0) == false){ 
				 columnFlagsValue = cursor.getLong(0);
			 }
		 }catch (Exception e) {
			 
		 }finally{
			 FileUtils.closeQuietly(cursor);
		 }
		 
		 // The document flag constants are int bit masks, so the long column value is narrowed
		 // before the mask tests.
		 int int32ColumnFlagsValue = (int)columnFlagsValue;
		 
		 boolean isDeleteSupported = (int32ColumnFlagsValue & Document.FLAG_SUPPORTS_DELETE) != 0;
		 boolean isDirectorySupportCreate = Document.MIME_TYPE_DIR.equals(mimeType) && (int32ColumnFlagsValue & Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
		 boolean isWriteSupported = !TextUtils.isEmpty(mimeType) && (int32ColumnFlagsValue & Document.FLAG_SUPPORTS_WRITE) != 0;

         if(!TextUtils.isEmpty(mimeType) && (isDeleteSupported || isDirectorySupportCreate || isWriteSupported)) {
        	 result = true;
         }
		 
         if(result){
        	 this.accessible = true;
         }else{
        	 this.accessible = false;
         }
         return this.accessible;
	 }
	 
	/**
	 * Looks up the document of the tree that matches the path of the given file below the root path.
	 * @param root file to look up
	 * @return the matching document, or null
	 */
	 public SafDocument findTreeDocument(HybridFile root){
		 
		 if(this.rootFile == null){
			 initialize();
		 }
		 
		 if(!accessible) return null;
		 
		 SafDocument treeDocument = null;

		 if (getRootPathLength() == 0) return null;

		 Uri uri = null;

		 String path = root.getPath();

		 if (path != null&&treeUri !=null){
			 if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
			 // For example, "/storage/emulated/0/Android/data/pkg/x" with a 32-character root
			 // leaves "/pkg/x", which Uri.encode turns into "%2Fpkg%2Fx" before it is appended to
			 // treeUri.
			 path = path.substring(getRootPathLength());

			 if (path != null && path.length() > 0) {
				 String l = "";
				 
				 l+=Uri.encode(path);

				 uri = Uri.parse(treeUri + l);
			 }
		 }

		 if (uri != null) {
			 SafDocument result = SafDocument.fromDocumentUri(context, uri);
			 
			 if (result != null) {
				 
				 treeDocument = result;
			 }
		 }
		 
		 return treeDocument;
	 }
}
