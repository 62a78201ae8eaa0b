/*
 * Turns server-supplied JSON notices into DialogX message dialogs and navigation-drawer menu
 * entries. Three entry points read the same keys (title, txt, ok, cancel, okUrl, cancelCopy) and
 * all end in showMessageDialog, which builds the dialog and attaches the open-link and copy
 * actions. One-time notices are remembered in the prefs field: a drawer notice or main popup adds
 * its id to a dot-delimited string, and an update stores the last version it showed. prefs must be
 * assigned before a notice with a non-zero id or any update is handled, because those paths read
 * it.
 */
package app.manage.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.navigation.NavigationView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import java.util.ArrayList;

public class NoticeDialogHelper {

    public static boolean enabled = true;

    public static NoticeDialogHelper instance;

    /**
     * Can do two independent things: schedule a one-time dialog for the next drawer close, and
     * relabel a menu item so tapping it shows the same dialog again.
     */
    public void showDrawerNotice(Context context, NavigationView navView, DrawerLayout drawer, JSONObject ni) {
        if (ni == null)
            return;
        String title, txt, ok, cancel, okUrl, cancelCopy;
        title = ni.getString("title");
        txt = ni.getString("txt");
        ok = ni.getString("ok");
        cancel = ni.getString("cancel");
        okUrl = ni.getString("okUrl");
        cancelCopy = ni.getString("cancelCopy");
        int id = ni.getIntValue("id");
        // An id of 0 means the notice is not tracked, so no drawer dialog is scheduled for it.
        if (id != 0) {
            String popIds = prefs.getString("NVPopId", ".");
            // Ids are stored as ".3.12." so the surrounding dots keep id 3 from matching inside 13
            // or 31.
            if (!popIds.contains("." + id + ".")) {
                if (drawer != null) {
                    // The dialog waits for the drawer to close; the listener records the id, shows
                    // the dialog and then removes itself, so it runs at most once.
                    DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
                        @Override
                        public void onDrawerOpened(View drawerView) {

                        }

                        @Override
                        public void onDrawerClosed(View drawerView) {
                            // Writes the string read above plus this id; commit saves
                            // synchronously before the dialog appears.
                            prefs.edit().putString("NVPopId", popIds + id + ".").commit();
                            showMessageDialog(title, txt, ok, okUrl, cancel, cancelCopy, context);
                            drawer.removeDrawerListener(this);
                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {

                        }

                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {

                        }
                    };
                    drawer.addDrawerListener(listener);
                }
            }
        }
        // Only titles of 1 to 6 characters are used as a menu label.
        if (title != null && title.length() > 0 && title.length() < 7) {
            if (navView != null) {
                // Posted to the view so the menu is changed on the UI thread after pending layout
                // work.
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        MenuItem item = null;
                        // Stops at the item titled "开发者"; if none matches, item is left as the
                        // last menu entry, and it stays null only for an empty menu.
                        for (int i = 0; i < navView.getMenu().size(); i++) {
                            item = navView.getMenu().getItem(i);
                            if (item.getTitle().equals("开发者")) {
                                break;
                            }
                        }
                        if (item != null) {
                            item.setTitle(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem arg0) {
                                    showMessageDialog(title, txt, ok, okUrl, cancel, cancelCopy, context);
                                    return true;
                                }
                            });
                        }
                    }
                };
                navView.post(task);
            }
        }
    }

    /**
     * Returns without a dialog when title or txt is null; a missing ok text falls back to "好的".
     */
    public final void showMessageDialog(String title, String txt, String ok, String okUrl, String cancel, String cancelCopy, Context context) {
        if (title == null || txt == null)
            return;
        MessageDialog dialog = MessageDialog.show(title, txt, ok == null ? "好的" : ok, cancel == null ? null : cancel);
        // Any okUrl beginning with "http" (so https too) gets a button that opens it in a viewer;
        // if no activity can start, the error is swallowed and the dialog still closes.
        if (okUrl != null && okUrl.startsWith("http")) {
            dialog.setOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    MessageDialog messageDialog = (MessageDialog) baseDialog;
                    try {
                        Uri uri = Uri.parse(okUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                    messageDialog.dismiss();
                    return false;
                }
            });
        }
        // A non-empty cancelCopy makes the cancel button copy that text to the clipboard and show
        // a short tip before closing.
        if (cancelCopy != null && cancelCopy.length() > 0) {
            dialog.setCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    MessageDialog messageDialog = (MessageDialog) baseDialog;
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(cancelCopy);
                    PopTip.show("已复制到剪贴板！");
                    messageDialog.dismiss();
                    return false;
                }
            });
        }
    }

    public void showMainPopup(Context context, JSONObject mp) {
        if (mp == null)
            return;
        int id = mp.getIntValue("id");
        // The id is recorded before the dialog is built, so a popup with a null title or txt is
        // still marked as seen and never retried. Example: prefs "." and id 12 become ".12.".
        if (id != 0) {
            String popIds = prefs.getString("MainPopId", ".");
            if (popIds.contains("." + id + ".")) {
                return;
            } else {
                prefs.edit().putString("MainPopId", popIds + id + ".").commit();
            }
        }
        String title, txt, ok, cancel, okUrl, cancelCopy;
        title = mp.getString("title");
        txt = mp.getString("txt");
        ok = mp.getString("ok");
        cancel = mp.getString("cancel");
        okUrl = mp.getString("okUrl");
        cancelCopy = mp.getString("cancelCopy");
        showMessageDialog(title, txt, ok, okUrl, cancel, cancelCopy, context);
    }

    /**
     * Acts only when the server's vs is non-zero and above the installed versionCode. The dialog
     * appears once per vs value, but the menu entry is relabelled and shown on every call while
     * the update is pending.
     */
    public void showUpdateDialog(Context context, NavigationView navView, JSONObject updateRoot) {
        if (updateRoot == null)
            return;
        String title, txt, ok, cancel, okUrl, cancelCopy;
        title = updateRoot.getString("title");
        txt = updateRoot.getString("txt");
        ok = updateRoot.getString("ok");
        cancel = updateRoot.getString("cancel");
        okUrl = updateRoot.getString("okUrl");
        cancelCopy = updateRoot.getString("cancelCopy");
        int vs = updateRoot.getIntValue("vs");
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the installed version counts as 0, so any positive vs is
        // treated as newer.
        int thisVS = 0;
        if (packInfo != null)
            thisVS = packInfo.versionCode;
        if (vs != 0 && vs > thisVS) {
            // Example: stored UpdateVS 40 and vs 41 shows the dialog and stores 41; a second call
            // with 41 skips the dialog.
            if (vs != prefs.getInt("UpdateVS", 0)) {
                showMessageDialog(title, txt, ok, okUrl, cancel, cancelCopy, context);
                prefs.edit().putInt("UpdateVS", vs).commit();
            }

            if (title != null && title.length() > 0 && title.length() < 7) {
                if (navView != null) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            MenuItem item = null;
                            // Same search as the drawer notice but for "更新软件"; the item is made
                            // visible as well because it may start hidden.
                            for (int i = 0; i < navView.getMenu().size(); i++) {
                                item = navView.getMenu().getItem(i);
                                if (item.getTitle().equals("更新软件")) {
                                    break;
                                }
                            }
                            if (item != null) {
                                item.setVisible(true);
                                item.setTitle(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem arg0) {
                                        showMessageDialog(title, txt, ok, okUrl, cancel, cancelCopy, context);
                                        return true;
                                    }
                                });
                            }
                        }
                    };
                    navView.post(task);
                }
            }
        }
    }

    /**
     * Shared by all show methods; set it before handling any tracked notice or update.
     */
    public SharedPreferences prefs;
}
