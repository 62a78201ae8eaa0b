/*
 * Mutable row model; AppLoadTask fills icon, summary, modified, count and apps from file, filePath
 * and title.
 */
package app.apps.model;

import android.graphics.Bitmap;

import java.util.List;

import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

public class AppInfo {
	public HybridFile file;
	public String filePath;
	public String title;
    public int count;
	public String summary;
	public String modified;
	public Bitmap icon;
	public List<ScanItem> apps;
}
