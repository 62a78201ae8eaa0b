/*
 * Non-cancelable exit confirmation shown after the privacy policy is declined. One button
 * dismisses it and re-shows the splash activity's privacy dialog; the other finishes that activity
 * and posts true on the EventBus.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.garronex.userprivacy.R;

import app.privacy.splash.SplashPrivacyCallback;
import org.greenrobot.eventbus.EventBus;

public class PrivacyExitDialog extends Dialog {


    // 监听
    public PrivacyExitCallback listener;


    public PrivacyExitDialog(@NonNull Context context, PrivacyExitCallback listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不可取消
        setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));

        setContentView(R.layout.layout_privacy_exit_dialog);
        // The listener must be a SplashPrivacyCallback, or the cast here throws. With a null
        // listener, the click only dismisses the dialog.
        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 取消显示 Dialog
                PrivacyExitDialog.this.dismiss();
                // 再次显示隐私政策弹框
                if (listener != null) {
                    ((SplashPrivacyCallback) listener).splashTask.activity.dialog.show();
                }
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消显示 Dialog
                PrivacyExitDialog.this.dismiss();
                // 点击退出应用，通知关闭
                if (listener != null) {
                    ((SplashPrivacyCallback) listener).splashTask.activity.finish();
                    // true marks the exit choice, whereas agreeing in PrivacyPolicyDialog posts
                    // false.
                    EventBus.getDefault().post(true);
                }
            }
        });
    }

    /**
     * Declares no methods; the handlers cast it to reach the splash task.
     */
    public interface PrivacyExitCallback {
    }
}
