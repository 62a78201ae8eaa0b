/*
 * Wraps a Storage Access Framework document URI and its context, and reads metadata and children
 * through the content resolver. The two factories return an instance only when a query for the
 * document's ID column yields at least one row. listChildrenWithInfo also fills the public entries
 * list, so that entry i describes child i of the array it returns. StorageManager2.listFiles reads
 * that list and then clears it. When the child query throws, queryChildrenRetry re-runs the same
 * query recursively, and on repeated failure the result is an empty listing.
 */
package app.storage.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.OpenableColumns;

import java.util.ArrayList;
import java.util.List;

import app.filemanager.ui.FileUtils;

public class SafDocument {
	
	public Uri uri;
	
	public Context context;
	
	/**
	 * Per-child metadata from the latest listChildrenWithInfo call, in the same order as the
	 * returned children; null until that method runs.
	 */
	public List<DocumentInfo> entries;
	
    public SafDocument(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * Queries only the document ID column, so existence costs a single-column query; a null cursor
     * or any provider error ends in the catch and counts as missing.
     */
    public boolean exists() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{Document.COLUMN_DOCUMENT_ID}, null, null, null);
            final int count = cursor.getCount();
            return count > 0;
        } catch (Exception e) {
            return false;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }


    public static SafDocument fromDocumentUri(Context context, Uri documentUri) {
        SafDocument result = new SafDocument(context, documentUri);
        if (result.exists()) return result;
        return null;
    }


    /**
     * Converts a tree URI into the document URI of the tree's own root document, so later child
     * queries can be built from it.
     */
    public static SafDocument fromTreeUri(Context context, Uri treeUri) {
        SafDocument result = new SafDocument(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
        if (result.exists()) return result;
        return null;
    }

    /**
     * Copies type, size and modification time into the target file; false means the cursor was
     * empty or the query failed, and then the target is left unchanged.
     */
    public boolean fillFileInfo(HybridFile targetFile) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE}, null, null, null);
            if (!cursor.moveToFirst()) return false;

            // Indexes 0, 1 and 2 follow the order of the projection passed to query above.
            String mimeType = cursor.getString(0);
            long lastModified = cursor.getLong(1);
            long size = cursor.getLong(2);

            // Directories keep whatever cachedLength they had, because a directory's size column
            // is not used here.
            if (Document.MIME_TYPE_DIR.equals(mimeType)) {
                targetFile.setDirectory(true);
            } else {
                targetFile.setDirectory(false);
                targetFile.cachedLength = size;
            }

            targetFile.cachedModified = lastModified;

            return true; //have file info successfully filled
        } catch (Exception e) {
            return false;
        } finally {
        	closeQuietly(cursor);
        }
    }

    public String getDisplayName() {
        return FileUtils.queryColumn(context, uri, OpenableColumns.DISPLAY_NAME, null);
    }

    /**
     * Expects uri to be a tree-based document URI, because its document ID is reused with the tree
     * to build the children query and each child URI; it returns URIs only, with no metadata.
     */
    public SafDocument[] listChildren() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Uri[] childrenUri;
        ArrayList<Uri> resultUris = new ArrayList<>();
        Uri treeUri = uri;
        Uri childrenUris = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
        try {
            cursor = resolver.query(childrenUris, new String[]{Document.COLUMN_DOCUMENT_ID}, null, null, null);
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                // Each child URI is built under the same tree, which keeps the grant of the tree's
                // permission for the child.
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                resultUris.add(documentUri);
            }

            childrenUri = new Uri[resultUris.size()];
            childrenUri = resultUris.toArray(childrenUri);
        } catch (Exception e) {
            //fall back to a retrying query
            childrenUri = FileUtils.getDocumentUris(resolver, childrenUris, treeUri, 1);
        } finally {
        	FileUtils.closeStream(cursor);
        }

        SafDocument[] result = new SafDocument[childrenUri.length];

        for (int i = 0; i < childrenUri.length; i++) {
            SafDocument doc = new SafDocument(context, childrenUri[i]);
            result[i] = doc;
        }
        return result;
    }


    /**
     * Same listing as listChildren but with type, date and size in one query, stored in entries;
     * for example, three child rows give an array of 3 and an entries list of 3, both in cursor
     * order.
     */
    public SafDocument[] listChildrenWithInfo() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Uri[] childrenUri;
        ArrayList<Uri> resultUris = new ArrayList<>();
        Uri treeUri = uri;
        Uri childrenUris = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
        try {
            cursor = resolver.query(childrenUris, new String[]{
            	Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE
            }, null, null, null);
            
            // Reset before reading so that a previous listing's metadata never lines up with this
            // listing's children.
            entries = new ArrayList<>();
            
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                String mimeType = cursor.getString(1);
                long lastModified = cursor.getLong(2);
                long size = cursor.getLong(3);
                
                entries.add(new DocumentInfo(mimeType, lastModified, size));
                
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                resultUris.add(documentUri);
            }

            childrenUri = new Uri[resultUris.size()];
            childrenUri = resultUris.toArray(childrenUri);
        } catch (Exception e) {
            //fall back to a retrying query
            childrenUri = queryChildrenRetry(resolver, childrenUris, treeUri, 1);
            // A null result means every retry failed, so the listing becomes empty and entries is
            // emptied to match it.
            if (childrenUri == null) {
                childrenUri = new Uri[0];
                entries = new ArrayList<>();
            }
        } finally {
        	closeQuietly(cursor);
        }

        SafDocument[] result = new SafDocument[childrenUri.length];

        for (int i = 0; i < childrenUri.length; i++) {
            SafDocument doc = new SafDocument(context, childrenUri[i]);
            result[i] = doc;
        }
        return result;
    }


    /**
     * Re-issues the child query and recurses with retryCount + 1 on each exception, with no delay
     * between attempts; called with 1, it tries counts 1 to 5 and returns null at 6.
     */
    public final Uri[] queryChildrenRetry(ContentResolver resolver, Uri childrenUris, Uri treeUri, int retryCount) {
        if (retryCount > 5) return null;
        ArrayList<Uri> resultUris = new ArrayList<>();
        Uri[] childrenUri;
        Cursor cursor = null;

        try {
            cursor = resolver.query(childrenUris, new String[]{
               				Document.COLUMN_DOCUMENT_ID
               				, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE
                
            		}, null, null, null);
            
            // Replaced on every attempt, so entries holds only the rows of the attempt that
            // succeeded.
            entries = new ArrayList<>();
            
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                String mimeType = cursor.getString(1);
                long lastModified = cursor.getLong(2);
                long size = cursor.getLong(3);
                
                entries.add(new DocumentInfo(mimeType, lastModified, size));
                
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                resultUris.add(documentUri);
            }

            childrenUri = new Uri[resultUris.size()];
            childrenUri = resultUris.toArray(childrenUri);
            
        } catch (Exception e) {
            childrenUri = queryChildrenRetry(resolver, childrenUris, treeUri, retryCount + 1);
        } finally {
        	closeQuietly(cursor);
        }
        
        return childrenUri;
    }

	/**
	 * Swallows checked exceptions from close but rethrows runtime ones, so programming errors
	 * still surface.
	 */
	public final void closeQuietly(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
}
