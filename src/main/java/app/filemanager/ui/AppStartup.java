/*
 * Sets up process-wide state at launch: LitePal storage, the settings store and DialogX theme, an
 * AES decrypt cipher, and, on a background thread, a map of installed apps plus a combined list of
 * file-to-app matches. Results go into public static fields that other classes read directly.
 * Until the worker finishes, readers see a null installedApps and the initial empty relatedApps.
 * installedApps is published before relatedApps. cipher is assigned only inside initialize.
 */
package app.filemanager.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import app.media.load.DatabaseHelper;
import app.storage.files.crypto.CipherParams;
import com.garronex.filemanager.bean.RelatedAppBean;
import com.kongzue.dialogx.DialogX;

import filemanager.model.AppItem;
import filemanager.model.FileMatchBean;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.litepal.LitePal;

import common.data.store.local.settings.SettingsStore;
public class AppStartup {
    public static PackageManager packageManager;
    /**
     * Keyed by lower-cased package name and replaced as a whole map rather than edited in place.
     */
    public static volatile Map<String, AppItem> installedApps;
    public static boolean appsLoaded;
    public static long loadTime;
    public static CipherParams cipher;
    /**
     * Starts as an empty list, so readers before the first load see no matches instead of null.
     * RelatedAppUpdateTask edits whichever list is current in place.
     */
    public static volatile List<FileMatchBean> relatedApps = new ArrayList<>();

    public static void initialize(Context context) {
        LitePal.initialize(context);
        LitePal.getDatabase();
        LitePal.getDatabase();
        LitePal.getDatabase();
        // Constructed before SettingsStore.getInt below reads the theme setting.
        new SettingsStore(context, "theme");
        DialogX.init(context);
        DialogX.bottomDialogNavbarColor = 0xff000000;
        // A stored theme of 0, or no stored value, gives the light theme; any other value gives
        // dark.
        DialogX.globalTheme = SettingsStore.getInt("theme", 0) == 0
                ? DialogX.THEME.LIGHT : DialogX.THEME.DARK;
        // Needs a package name of at least 9 characters; otherwise substring throws
        // StringIndexOutOfBoundsException before any cipher or app loading is set up.
        String defaultKey = context.getPackageName().substring(0, 9);
        CipherParams params = new CipherParams();
        // cipher is published before its key and Cipher are filled in, so if key setup fails below
        // it remains a CipherParams with those fields unset.
        cipher = params;
        // 16-character AES key: fixed prefix plus the first 9 characters of the package name
        String key = "1111111" + defaultKey;
        if (key != null) {
            try {
                // 7 + 9 characters always gives 16, so this branch runs. Package names are ASCII,
                // so that is also 16 UTF-8 bytes, the AES-128 key size.
                if (key.length() == 16) {
                    byte[] bytes = key.getBytes("utf-8");
                    params.key = new SecretKeySpec(bytes, "AES");
                    params.cipher = Cipher.getInstance("AES");
                    // Initialised for decryption only; users of this cipher can decrypt but not
                    // encrypt with it.
                    params.cipher.init(Cipher.DECRYPT_MODE, params.key);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // Opened on the calling thread and then used from the worker for the query below.
        SQLiteDatabase database = dbHelper.openDatabase(context.getPackageName());
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                packageManager = context.getPackageManager();
                Map<String, AppItem> apps = new HashMap<>();
                List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(8193);
                // Each app is keyed by its lower-cased package name, so lookups must lower-case
                // too. A later entry with the same lower-cased name replaces an earlier one.
                for (int i = 0; i < applicationInfos.size(); i++) {
                    String key = applicationInfos.get(i).packageName.toLowerCase();
                    ApplicationInfo info = applicationInfos.get(i);
                    AppItem item = new AppItem();
                    item.appInfo = info;
                    item.path = info.packageName.toLowerCase();
                    apps.put(key, item);
                }
                // Assigned only after the map is complete, so readers never see a half-filled map.
                installedApps = apps;
                // The helper's query result comes first and LitePal RelatedAppBean rows are
                // appended after it, so the returned list must accept add. Each appended match
                // starts unselected.
                List<FileMatchBean> related = dbHelper.queryEntries(database, null, null, null);
                List<RelatedAppBean> dbFilters = LitePal.select().find(RelatedAppBean.class);
                for (RelatedAppBean filter : dbFilters) {
                    FileMatchBean fileMatch = new FileMatchBean();
                    fileMatch.path = filter.getPath();
                    fileMatch.pkgName = filter.getPkgName();
                    fileMatch.appName = filter.getAppName();
                    fileMatch.selected = false;
                    related.add(fileMatch);
                }
                // Published last; until then readers still see the previous list.
                relatedApps = related;
            }
        });
    }
}
