/*
 * Holds one document's MIME type, last-modified time and size, as read from a provider cursor row.
 */
package app.storage.file;

public class DocumentInfo {
	
	public String mimeType;
	
	public long lastModified;
	
	public long size;
	
	public DocumentInfo(String mimeType, long lastModified, long size) {
		this.mimeType = mimeType;
		this.lastModified = lastModified;
		this.size = size;
	}

}
