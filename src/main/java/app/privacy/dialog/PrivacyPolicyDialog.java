/*
 * Non-cancelable privacy consent dialog shown from the splash screen. onCreate builds a
 * description from plain text and two clickable links that open UserProtocolActivity, then wires
 * the agree and disagree buttons. Agreeing stores firstopen as false, finishes the splash activity
 * and posts false on the EventBus. Declining opens PrivacyExitDialog, which can bring this dialog
 * back.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garronex.userprivacy.R;
import com.garronex.userprivacy.activity.SplashActivity;
import com.garronex.userprivacy.activity.UserProtocolActivity;

import app.privacy.splash.SplashPrivacyCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * The listener is cast to SplashActivity.SplashTask in the button handlers, so it must be that type.
 */
public class PrivacyPolicyDialog extends Dialog {


    // 监听
    public PrivacyPolicyCallback listener;

    public PrivacyPolicyDialog(@NonNull Context context, PrivacyPolicyCallback listener) {
        super(context);
        this.listener = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close the dialog, so the user must pick a button.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        setContentView(R.layout.layout_privacy_protocol_dialog);
        // 初始化控件
        TextView tv_desc = findViewById(R.id.tv_desc);
        // Plain intro text with no spans; the links are appended after it.
        SpannableString privacyPolicy = new SpannableString("\n" +
                "1.为给您提供应用服务，我们可能会申请手机存储权限;\n" +
                "2.设备Mac地址,我们的产品集成百度统计SDK,百度统计SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务;\n" +
                "3.我们非常重视您的隐私和个人信息保护。请认真阅读");
        SpannableString ss_user_protocol = new SpannableString("《用户协议》");
        // The span covers the whole 《用户协议》 string, so a tap anywhere on it opens the page.
        ss_user_protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                try {
                    Intent intent = new Intent(getContext(), UserProtocolActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // page_type 1 is sent for the user agreement link and 2 for the privacy policy
                    // link, so one activity serves both.
                    intent.putExtra("page_type", 1);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // A failed start is only printed, and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look: the text is blue and bold, and the underline is
                // turned off.
                ds.setColor(Color.BLUE);
                ds.setTypeface(Typeface.DEFAULT_BOLD);

                ds.setUnderlineText(false);
            }
        }, 0, ss_user_protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ss_and = new SpannableString("和");
        SpannableString ss_privacy_policy = new SpannableString("《隐私政策》");
        ss_privacy_policy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                try {
                    Intent intent = new Intent(getContext(), UserProtocolActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("page_type", 2);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            }
        }, 0, ss_privacy_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString sp = new SpannableString(";");
        // Appended in reading order: intro, user agreement link, 和, privacy policy link, then a
        // closing semicolon.
        tv_desc.append(privacyPolicy);
        tv_desc.append(ss_user_protocol);
        tv_desc.append(ss_and);
        tv_desc.append(ss_privacy_policy);
        tv_desc.append(sp);
        // 设置可点击
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置点击事件
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 取消显示 Dialog
                PrivacyPolicyDialog.this.dismiss();
                // commit saves firstopen synchronously, before finish is called.
                if (listener != null) {
                    SplashActivity.SplashTask splashtask = (SplashActivity.SplashTask) listener;
                    // 保存状态
                    splashtask.activity.editor.putBoolean("firstopen", false).commit();
                    // 通知关闭页面
                    splashtask.activity.finish();
                    // false marks agreement on the EventBus; the exit path in PrivacyExitDialog
                    // posts true instead.
                    EventBus.getDefault().post(false);
                }
            }
        });

        findViewById(R.id.btn_not_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 取消显示 Dialog
                PrivacyPolicyDialog.this.dismiss();
                // 退出确认对话框
                if (listener != null) {
                    SplashActivity.SplashTask splashtask = (SplashActivity.SplashTask) listener;
                    // The exit dialog wraps the same task, so its check button can re-show this
                    // task activity's dialog.
                    new PrivacyExitDialog(splashtask.activity, new SplashPrivacyCallback(splashtask) ).show();
                }
            }
        });
    }

    /**
     * Declares no methods; the button handlers cast it to SplashActivity.SplashTask.
     */
    public interface PrivacyPolicyCallback {
    }
}
