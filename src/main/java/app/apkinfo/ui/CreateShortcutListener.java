package app.apkinfo.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.media.load.PrefsManager;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.broadcast.MyReceiver;
import com.kongzue.dialogx.dialogs.PopTip;

/**
 * Pins a home-screen shortcut, labelled with the typed text, that opens FileManagerActivity at
 * holder.path. Where the launcher cannot pin shortcuts it shows the reminder dialog or a tip instead.
 */
public final class CreateShortcutListener implements View.OnClickListener {
    public final RenameDialog holder;

    public CreateShortcutListener(RenameDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        String text = holder.inputView.getText().toString().trim();
        // The typed text is the shortcut's label and id. An empty or all-blank entry returns
        // without closing the dialog.
        if (TextUtils.equals(text,"")) return;
        Context context = holder.context;
        String path = holder.path;
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)){
            Intent intent = new Intent(context, FileManagerActivity.class);
            intent.putExtra("file_path", path);
            intent.setAction(Intent.ACTION_VIEW);
            // The id equals the label, so two shortcuts with one name share one id.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, text)
                    .setShortLabel(text)
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.file_type_app))
                    .setIntent(intent)
                    .build();
            Intent callbackIntent = new Intent(context, MyReceiver.class);
            // Request code 0 reuses one PendingIntent across clicks. It broadcasts to MyReceiver
            // once the launcher has pinned the shortcut.
            IntentSender intentSender = PendingIntent.getBroadcast(context, 0, callbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
            ShortcutManagerCompat.requestPinShortcut(context, shortcut, intentSender);
        } else {
            PrefsManager manager = PrefsManager.getInstance(holder.context);
            boolean noReminded = manager.getBoolean("desk_no_hint", false);
            // The reminder keeps appearing until NoHintPreferenceListener sets "desk_no_hint".
            if (!noReminded) {
                new InfoDialog(holder.context);
            } else {
                PopTip.show(context.getResources().getString(R.string.tip_shortcut_unsupported));
            }
        }
        // Reached on every path past the empty check, including a missing permission. A thrown
        // exception skips it.
        holder.dialog.dismiss();
    }
}
