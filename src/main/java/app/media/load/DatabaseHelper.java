package app.media.load;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import filemanager.model.FileMatchBean;

/**
 * The bundled folder-to-app database (assets/related_apps.db): each row ties a folder path under
 * external storage to an app. pkgName and appName are stored AES-encrypted and Base64-encoded;
 * the readers decrypt them with AppStartup.cipher.
 */
public class DatabaseHelper {
    public static final String ASSET_NAME = "related_apps.db";
    public final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /** Copies the bundled database into packageName's database folder once, then opens it. */
    public SQLiteDatabase openDatabase(String packageName) {
        File file = context.getDatabasePath(packageName + "_" + ASSET_NAME);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(ASSET_NAME); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
                throw new UncheckedIOException(e);
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public List<FileMatchBean> queryEntries(SQLiteDatabase database, String selection, String[] selectionArgs, String orderBy) {
        List<FileMatchBean> entries = new ArrayList<>();
        try (Cursor cursor = database.query("related_apps", new String[]{"path", "pkgName", "appName"},
                selection, selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                entries.add(new FileMatchBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), true));
            }
        }
        return entries;
    }
}
