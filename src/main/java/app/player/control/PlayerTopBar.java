/*
 * Top bar of the video controller, showing the title, clock and battery icon, with a back button,
 * an optional window-play button and a more-options popup. It joins the controller through attach,
 * and the click handlers and onPlayerStateChanged use that ControlWrapper, so attach has to come
 * first. The popup rows get listeners that receive this bar and use its public fields, such as
 * popupWindow, which the check listeners dismiss. A BatteryReceiver is registered while the view
 * is attached and removed on detach, and the registered flag keeps those two calls paired.
 * Visibility follows the play state, the lock state and the controller's show/hide callbacks.
 */
package app.player.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.PopTip;

import app.storage.file.HybridFile;
import filemanager.model.BoolFlag;
import app.media.load.PrefsManager;
import org.greenrobot.eventbus.EventBus;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class PlayerTopBar extends FrameLayout implements IControlComponent {
    public TextView titleView;
    public ImageView windowPlayButton;
    public LinearLayout contentLayout;
    public PopupWindow popupWindow;
    public ControlWrapper controller;
    public ImageView moreButton;
    public String path;
    public HybridFile mediaItem;
    public TextView timeView;
    public BatteryReceiver batteryReceiver;
    public boolean registered;


    /**
     * The layout is inflated into this view before any findViewById. One PopupWindow is created
     * here and reused each time the menu opens.
     */
    public PlayerTopBar(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_top_bar, this, true);
        popupWindow = new PopupWindow(getContext());
        contentLayout = findViewById(R.id.content_layout);
        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, back returns to portrait and leaves full screen. Otherwise a
                // BoolFlag(true) is posted on the default EventBus.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controller.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                } else {
                    EventBus.getDefault().post(new BoolFlag(true));
                }
            }
        });
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // The menu is not offered in full screen.
                if (activity != null && controller.isFullScreen()) {
                    return;
                }

                // A missing file shows a tip instead of the menu. mediaItem is assigned by the
                // controller's showFileMenu.
                if (!mediaItem.existsCached()) {
                    PopTip.show("操作失败,该文件已经被移动或者删除");
                } else {
                    // The content view is inflated again on each opening, so every row listener
                    // below is attached again after showAsDropDown.
                    popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_video_more, null));
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00080000));
                    popupWindow.showAsDropDown(moreButton, 0, 0);
                    popupWindow.getContentView().findViewById(R.id.video_open_with).setOnClickListener(new ActionClickListener(PlayerTopBar.this));
                    popupWindow.getContentView().findViewById(R.id.video_share).setOnClickListener(new ExitDialogClickListener(PlayerTopBar.this));
                    popupWindow.getContentView().findViewById(R.id.video_info).setOnClickListener(new VideoInfoClickListener(PlayerTopBar.this));
                    popupWindow.getContentView().findViewById(R.id.video_delete).setOnClickListener(new ShowDialogClickListener(PlayerTopBar.this));
                    popupWindow.getContentView().findViewById(R.id.video_snapshot_folder).setOnClickListener(new SnapshotFolderClickListener(PlayerTopBar.this));
                    // Each checkbox is set from its stored preference before its change listener
                    // is attached, so restoring it neither writes the preference back nor
                    // dismisses the popup. Both the row and its checkbox get listeners.
                    CheckBox autoExitCheckBox = popupWindow.getContentView().findViewById(R.id.auto_exit_check_box);
                    autoExitCheckBox.setChecked(PrefsManager.getInstance(getContext()).getBoolean("isPlayExit", false));
                    popupWindow.getContentView().findViewById(R.id.video_auto_exit).setOnClickListener(new PlayExitToggleListener(PlayerTopBar.this, autoExitCheckBox));
                    autoExitCheckBox.setOnCheckedChangeListener(new PlayExitCheckListener(PlayerTopBar.this));
                    CheckBox winPlayCheckBox = popupWindow.getContentView().findViewById(R.id.win_play_check_box);
                    winPlayCheckBox.setChecked(PrefsManager.getInstance(getContext()).getBoolean("isWindowPlay", false));
                    popupWindow.getContentView().findViewById(R.id.video_window_play).setOnClickListener(new WindowPlayToggleListener(PlayerTopBar.this, winPlayCheckBox));
                    winPlayCheckBox.setOnCheckedChangeListener(new WindowPlayCheckListener(PlayerTopBar.this, winPlayCheckBox));
                }
            }
        });
        titleView = findViewById(R.id.title);
        windowPlayButton = findViewById(R.id.window_play_button);
        timeView = findViewById(R.id.time_view3);
        ImageView batteryView = findViewById(R.id.battery_view);
        batteryReceiver = new BatteryReceiver(batteryView);
        // The window-play button starts from the stored "isWindowPlay" preference, which defaults
        // to false.
        setWindowPlay(PrefsManager.getInstance(getContext()).getBoolean("isWindowPlay", false));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag prevents a second registration on re-attach and prevents unregistering a
        // receiver that was never registered.
        if (!registered) {
            // The battery-changed broadcast is sticky, so the receiver gets the current level
            // right after registering.
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            getContext().unregisterReceiver(batteryReceiver);
            registered = false;
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置窗口模式，对于Android8.0以上系统才开放，8.0以下系统会关闭此按钮
     *
     * @param enable 是否为窗口模式
     */
    public void setWindowPlay(boolean enable) {
        // The button appears only on Android 8.0 (API 26) and later, and only when enable is true.
        // Otherwise it is hidden, and any listener set earlier stays in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && enable) {
            windowPlayButton.setVisibility(VISIBLE);
            windowPlayButton.setOnClickListener(new BooleanEventClickListener(enable));
        } else {
            windowPlayButton.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayStateChanged(int mediaState) {
        // The listed states hide the bar. Any other state leaves its visibility as it is.
        if (mediaState == -1 || mediaState == 0 || mediaState == 1 ||
                mediaState == 2 || mediaState == 5 || mediaState == 8) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int mediaState) {
        // The bar reappears with a fresh clock only while the controls are shown and unlocked.
        if (controller.isShowing() && !controller.isLocked()) {
            setVisibility(VISIBLE);
            timeView.setText(PlayerUtils.getCurrentSystemTime());
        }
        // A TextView needs the selected state for marquee ellipsizing to scroll.
        titleView.setSelected(true);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            // With a cutout, landscape pads the left side by the cutout height, reverse landscape
            // pads the right side, and portrait removes the padding. Other orientations keep the
            // existing padding.
            if (controller.hasCutout()) {
                int orientation = activity.getRequestedOrientation();
                int cutoutHeight = controller.getCutoutHeight();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    contentLayout.setPadding(0, 0, 0, 0);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    contentLayout.setPadding(cutoutHeight, 0, 0, 0);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    contentLayout.setPadding(0, 0, cutoutHeight, 0);
                }
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the whole bar. Unlocking shows it again and refreshes the clock.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            timeView.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    @Override
    public void attach(ControlWrapper controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChanged(boolean visible, Animation anim) {
        // Only a real change in visibility updates the clock and starts the animation, so repeated
        // calls with the same value do nothing.
        if (visible) {
            if (getVisibility() == GONE) {
                timeView.setText(PlayerUtils.getCurrentSystemTime());
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }


    /**
     * 接收电池信息更新的广播
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        /**
         * Icon whose drawable level is set to the battery percentage.
         */
        public ImageView pow;

        public BatteryReceiver(ImageView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Intents without extras are ignored.
            if (bundle == null) return;
            int current = bundle.getInt(BatteryManager.EXTRA_LEVEL); // 获得当前电量
            int total = bundle.getInt(BatteryManager.EXTRA_SCALE); // 获得总电量
            // The level is scaled to a percentage, e.g. EXTRA_LEVEL 45 with EXTRA_SCALE 50 gives
            // 45 * 100 / 50 = 90. Integer division truncates, so 2 of 3 gives 66.
            int percent = current * 100 / total;
            pow.getDrawable().setLevel(percent);
        }
    }
}
