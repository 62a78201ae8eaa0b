/*
 * Computes a hex MD5 fingerprint of an app's first signing certificate on a worker thread. The
 * result is written into the dialog's AppBean; it is null when the package or its signatures
 * cannot be read, or "error!" when MD5 is unavailable. Message 1 then goes to the dialog's
 * handler, so the UI thread copies the value into signatureView.
 */
package app.appdetail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.bean.AppBean;

public class SignatureHashTask implements Runnable {
    public final AppInfoDialog owner;
    public final ApplicationInfo applicationInfo;
    public SignatureHashTask(AppInfoDialog owner,ApplicationInfo applicationInfo){
        this.owner = owner;
        this.applicationInfo=applicationInfo;
    }
    @Override
    public void run() {
        AppBean appInfo = this.owner.appInfo;
        String sign = null;
        Context context = this.owner.context;
        String packageName = this.applicationInfo.packageName;
        PackageInfo packageInfo = null;
        Signature[] signatures = null;

        try {
            // 64 = PackageManager.GET_SIGNATURES
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves packageInfo null, so sign stays null and the view is
            // refreshed with no hash.
            e.printStackTrace();
        }

        if (packageInfo != null) {
            signatures = packageInfo.signatures;
        }

        // MD5 fingerprint of the first signing certificate as lowercase hex
        if (signatures != null && signatures.length > 0) {
            int i = 0;
            byte[] certificate = signatures[0].toByteArray();

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                if (digest != null) {
                    byte[] hash = digest.digest(certificate);
                    StringBuilder builder = new StringBuilder();
                    int length = hash.length;

                    while(i < length) {
                        byte b = hash[i];
                        // OR with 256 gives a three-digit hex string starting with 1, and
                        // substring(1, 3) keeps the last two digits. For example, byte 0x0a gives
                        // 266, then "10a", then "0a", so every byte yields exactly two lowercase
                        // digits.
                        builder.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        ++i;
                    }

                    sign = builder.toString();
                } else {
                    sign = "error!";
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                sign = "error!";
            }
        }

        // The bean is written before the message is sent, so the handler finds the new value when
        // it runs.
        appInfo.sign = sign;
        this.owner.handler.sendEmptyMessage(1);
    }
}
