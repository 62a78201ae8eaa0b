package app.apkinfo.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import app.media.load.PrefsManager;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.broadcast.MyReceiver;
import com.kongzue.dialogx.dialogs.PopTip;
import launcher.shortcut.pin.support.ShortcutResultReceiver;
import launcher.shortcut.pin.support.StoragePermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Pins a home-screen shortcut that opens FileManagerActivity at holder.path. Without storage
 * permission it shows the reminder dialog or a tip instead.
 */
public final class CreateShortcutListener implements View.OnClickListener {
    public final RenameDialog holder;

    public CreateShortcutListener(RenameDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String text = holder.inputView.getText().toString().trim();
        // The typed text only gates the action. An empty or all-blank entry returns without
        // closing the dialog.
        if (TextUtils.equals(text,"")) return;
        Context context = holder.context;
        // The label and the shortcut id both come from holder.name, not from the typed text.
        text = holder.name;
        String path = holder.path;
        if (StoragePermissions.hasPermission(context)){
            Intent intent = new Intent(context, FileManagerActivity.class);
            intent.putExtra("file_path", path);
            intent.setAction(Intent.ACTION_VIEW);
            IconCompat icon = null;
            // This package name selects the system resources when the icon is resolved below.
            String and = "android";
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            if (packageName == null) {
                throw new IllegalArgumentException("Package must not be null.");
            }
            // Type 2 is a resource icon: mInt1 holds the id, mObj1 the full resource name, and
            // mString1 the package.
            IconCompat iconSource = new IconCompat(2);
            int resourceId = 2131558431;
            iconSource.mInt1 = resourceId;
            if (resources != null) {
                try {
                    iconSource.mObj1 = resources.getResourceName(resourceId);
                } catch (Resources.NotFoundException e) {
                    throw new IllegalArgumentException("Icon resource cannot be found");
                }
            } else {
                iconSource.mObj1 = packageName;
            }
            iconSource.mString1 = packageName;
            icon = iconSource;
            Intent[] intentsArr = new Intent[]{intent};
            // holder.name must be non-empty, or this throws before anything is pinned.
            if (TextUtils.isEmpty(text)) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            }
            Intent callbackIntent = new Intent(context, MyReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across clicks. It
            // broadcasts to MyReceiver.
            IntentSender intentSender = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // The id equals the label, so two shortcuts with one name share one id.
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, text).setShortLabel(text).setIntents(intentsArr);
                Icon icon2 = null;
                Bitmap bitmap;
                Icon icon3;
                // icon was built as type 2 above, so the resource branch is the one taken.
                switch(icon.mType) {
                    case -1:
                        icon3 = (Icon) icon.mObj1;
                        break;
                    case 1:
                        icon3 = Icon.createWithBitmap((Bitmap) icon.mObj1);
                        break;
                    case 2:
                        icon3 = Icon.createWithResource(icon.getResPackage(), icon.mInt1);
                        break;
                    case 3:
                        icon3 = Icon.createWithData((byte[]) icon.mObj1, icon.mInt1, icon.mInt2);
                        break;
                    case 4:
                        icon3 = Icon.createWithContentUri((String) icon.mObj1);
                        break;
                    case 5:
                        bitmap = (Bitmap) icon.mObj1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            icon3 = Icon.createWithAdaptiveBitmap(bitmap);
                        } else {
                            icon3 = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon(bitmap, false));
                        }
                        break;
                    case 6:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            icon3 = Icon.createWithAdaptiveBitmapContentUri(icon.getUri());
                        } else {
                            // Before Android 11 the adaptive image is read from the URI and
                            // decoded here.
                            Uri uri = icon.getUri();
                            String scheme = uri.getScheme();
                            InputStream is = null;
                            if ("content".equals(scheme) || "file".equals(scheme)) {
                                try {
                                    is =  context.getContentResolver().openInputStream(uri);
                                } catch (Exception e) {
                                    Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
                                }
                            } else {
                                try {
                                    is = new FileInputStream(new File((String) icon.mObj1));
                                } catch (FileNotFoundException e) {
                                    Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                                }
                            }

                            if (is == null) {
                                throw new IllegalStateException("Cannot load adaptive icon from uri: " + icon.getUri());
                            }
                            bitmap = BitmapFactory.decodeStream(is);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                icon3 = Icon.createWithAdaptiveBitmap(bitmap);
                            } else {
                                icon3 = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon(bitmap, false));
                            }
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown type");
                }
                // an icon of unknown type is used as it is, without tint
                if (icon.mType != -1) {
                    if (icon.mTintList != null) {
                        icon3.setTintList(icon.mTintList);
                    }
                    if (icon.mTintMode != IconCompat.DEFAULT_TINT_MODE) {
                        icon3.setTintMode(icon.mTintMode);
                    }
                }
                icon2 = icon3;
                builder.setIcon(icon2);

                if (!TextUtils.isEmpty(null)) {
                    builder.setLongLabel(null);
                }

                if (!TextUtils.isEmpty(null)) {
                    builder.setDisabledMessage(null);
                }
                builder.setRank(0);
                // setLongLived exists from API 29. Older releases carry the same flag in the
                // extras instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    builder.setLongLived(false);
                } else {
                    PersistableBundle extras = new PersistableBundle();
                    extras.putBoolean("extraLongLived", false);
                    builder.setExtras(extras);
                }
                ShortcutInfo shortcut = builder.build();
                shortcutManager.requestPinShortcut(shortcut, intentSender);
            } else if (StoragePermissions.hasPermission(context)){
                // Before Android 8 the legacy launcher broadcast is used instead of
                // ShortcutManager.
                Intent intentCompat = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                intentCompat.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentsArr[0]).putExtra(Intent.EXTRA_SHORTCUT_NAME, text.toString());
                if (icon.mType == 2) {
                    Object obj = icon.mObj1;
                    if (obj != null) {
                        String str = (String) obj;
                        // The stored name has the form "package:type/entry". For example,
                        // "com.x:mipmap/ic" gives package "com.x", type "mipmap" and entry "ic",
                        // and the id is looked up again from these.
                        if (str.contains(":")) {
                            int intForResourceId = 0;
                            String iconResName = str.split(":", -1)[1];
                            String iconResType = iconResName.split("/", -1)[0];
                            String iconResId = iconResName.split("/", -1)[1];
                            String iconPackageName = str.split(":", -1)[0];
                            // Names reported this way cannot be looked up, so the stored id is
                            // kept.
                            if ("0_resource_name_obfuscated".equals(iconResId)) {
                                Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                            } else {
                                String pkg = icon.getResPackage();
                                Resources res = null;
                                // Icons from the "android" package resolve against the system
                                // resources.
                                if (and.equals(pkg)) {
                                    res = Resources.getSystem();
                                } else {
                                    PackageManager pm = context.getPackageManager();
                                    try {
                                        ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                                        if (ai != null) {
                                            res = pm.getResourcesForApplication(ai);
                                        }
                                    } catch (PackageManager.NameNotFoundException e2) {
                                        Log.e("IconCompat", String.format("Unable to find pkg=%s for icon", pkg), e2);
                                    }
                                }
                                intForResourceId = res.getIdentifier(iconResId, iconResType, iconPackageName);
                                if (icon.mInt1 != intForResourceId) {
                                    Log.i("IconCompat", "Id has changed for " + pkg + " " + str);
                                    icon.mInt1 = intForResourceId;
                                }
                            }
                        }
                    }
                }
                // Resource icons are sent as a reference into their owning package, and bitmap
                // icons are sent inline.
                switch (icon.mType) {
                    case 1:
                        Bitmap bitmap = (Bitmap) icon.mObj1;
                        intentCompat.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Bitmap) bitmap);
                        break;
                    case 2:
                        try {

                            Context packageContext = context.createPackageContext(icon.getResPackage(), 0);
                            intentCompat.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                    Intent.ShortcutIconResource.fromContext(packageContext, icon.mInt1));
                        } catch (PackageManager.NameNotFoundException e3) {
                            throw new IllegalArgumentException("Can't find package " + icon.mObj1, e3);
                        }
                        break;
                    case 5:
                        // The adaptive bitmap is flattened to a legacy icon because this broadcast
                        // takes a plain bitmap.
                        Bitmap bitmap2 = IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap)icon.mObj1, true);
                        intentCompat.putExtra(Intent.EXTRA_SHORTCUT_ICON, (Bitmap)bitmap2);
                        break;
                    default:
                        throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                }
                if (intentSender == null) {
                    context.sendBroadcast(intentCompat);
                } else {
                    ShortcutResultReceiver receiver = new ShortcutResultReceiver(intentSender);
                    // The ordered broadcast starts with RESULT_OK, and receiver runs after all
                    // other receivers.
                    context.sendOrderedBroadcast(intentCompat, null, receiver, null, Activity.RESULT_OK, null, null);
                }

            }
        } else {
            PrefsManager manager = PrefsManager.getInstance(holder.context);
            boolean noReminded = manager.getBoolean("desk_no_hint", false);
            // The reminder keeps appearing until NoHintPreferenceListener sets "desk_no_hint".
            if (!noReminded) {
                new InfoDialog(holder.context);
            } else {
                PopTip.show(context.getResources().getString(2131689606));
            }
        }
        // Reached on every path past the empty check, including a missing permission. A thrown
        // exception skips it.
        holder.dialog.dismiss();
    }
}
