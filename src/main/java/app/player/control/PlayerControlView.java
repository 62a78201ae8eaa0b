/*
 * Extends the player library's gesture controller with a lock button, a snapshot button and a
 * loading bar, and keeps their visibility in step with the lock, play-state, screen-mode and
 * show/hide callbacks from the base controller. showFileMenu adds the other control components:
 * complete, error, prepare, the top bar, live or on-demand controls, and gestures. It also records
 * the media file, so it has to run before a snapshot click, because the snapshot handler reads
 * that file. Snapshots come from the control wrapper and are written as JPEG files under external
 * storage. Back presses are consumed while locked or in full screen.
 */
package app.player.control;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.kongzue.dialogx.dialogs.PopTip;

import java.io.File;
import java.io.FileOutputStream;

import app.common.util.text.TextBuilder;
import app.storage.file.HybridFile;
import app.media.load.AppConstants;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;

public class PlayerControlView extends GestureVideoController implements View.OnClickListener {

    //锁屏按钮
    public ImageView lockButton;
    //截屏按钮
    public ImageView snapshotButton;
    //加载进度条
    public ProgressBar loadingBar;
    //视频文件
    public HybridFile mediaItem;
    public PlayerControlView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_player_controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Views are looked up after super.initView() so the base layout is already inflated.
        lockButton = findViewById(R.id.lock_button);
        snapshotButton = findViewById(R.id.snapshot_button);
        loadingBar = findViewById(R.id.loading_bar);
        // Both buttons go to onClick below, which dispatches on the view id.
        lockButton.setOnClickListener(this);
        snapshotButton.setOnClickListener(this);
    }

    @Override
    public void onLockStateChanged(boolean locked) {
        // Locking hides the snapshot button but keeps the lock button, so the user can still
        // unlock. A PopTip confirms each change.
        if (locked) {
            lockButton.setSelected(true);
            snapshotButton.setVisibility(GONE);
            PopTip.show(R.string.tip_locked);
        } else {
            lockButton.setSelected(false);
            snapshotButton.setVisibility(VISIBLE);
            PopTip.show(R.string.tip_unlocked);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Case 0 clears the lock selection and then falls through, with no break, to hide the
        // loading bar like the states after it. States 1 and 6 show the loading bar. State 5 also
        // hides both buttons. Any state not listed leaves these views unchanged.
        switch (playState) {
            case 0:
                lockButton.setSelected(false);
            case -1:
            case 2:
            case 3:
            case 4:
            case 7:
                loadingBar.setVisibility(GONE);
                break;
            case 1:
            case 6:
                loadingBar.setVisibility(VISIBLE);
                break;
            case 5:
                loadingBar.setVisibility(GONE);
                lockButton.setVisibility(GONE);   //隐藏锁屏按钮
                snapshotButton.setVisibility(GONE);  //隐藏截屏按钮
                lockButton.setSelected(false);  //设置锁屏背景图
                break;
        }
    }
    @Override
    public void onPlayerStateChanged(int screenMode) {
        super.onPlayerStateChanged(screenMode);
        switch (screenMode) {
            // Mode 10 makes the controller fill its parent and shows the buttons only while the
            // controls are showing and unlocked. Mode 11 handles only the lock button, following
            // mShowing.
            case 10:
                FrameLayout.LayoutParams miniWinLayPrams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                setLayoutParams(miniWinLayPrams);   //设置布局参数
                if (!mControlWrapper.isShowing() || mControlWrapper.isLocked()) {
                    lockButton.setVisibility(GONE);
                    snapshotButton.setVisibility(GONE);
                } else {
                    lockButton.setVisibility(VISIBLE);   //显示锁按钮
                    snapshotButton.setVisibility(VISIBLE);  //显示截屏按钮
                }
                break;
            case 11:
                if (!mShowing) {
                    lockButton.setVisibility(GONE);
                } else {
                    lockButton.setVisibility(VISIBLE);
                }
                break;
        }
        // With a display cutout, the lock button's side margins are set from the requested
        // orientation. Any other orientation keeps the margins it already had.
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            // dp24 holds 16 dp converted to pixels, e.g. 32 px at density 2.0.
            int dp24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
            int cutoutHeight = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
                // Landscape adds the cutout height on both sides, e.g. 32 + 80 = 112 px each for
                // an 80 px cutout.
                lp.setMargins(dp24 + cutoutHeight, 0, dp24 + cutoutHeight, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            }
        }
    }

    /**
     * 设置控制组件的显示和隐藏
     */
    @Override
    public void onVisibilityChanged(boolean visible, Animation anim) {
        // When showing, the buttons change only if the lock button was hidden, so repeated show
        // calls don't restart the animation. The snapshot button stays hidden while locked. Only
        // the lock button is animated, in both directions.
        if (visible) {
            if (lockButton.getVisibility() == GONE) {
                lockButton.setVisibility(VISIBLE);
                if (mIsLocked) {
                    snapshotButton.setVisibility(GONE);
                } else {
                    snapshotButton.setVisibility(VISIBLE);
                }
                if (anim != null) {
                    lockButton.startAnimation(anim);
                }
            }
        } else {
            lockButton.setVisibility(GONE);
            snapshotButton.setVisibility(GONE);
            if (anim != null) {
                lockButton.startAnimation(anim);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press. A locked player reveals its controls and asks
        // the user to unlock first, and a full-screen player goes back to portrait. False leaves
        // the press to the caller, including full screen with a missing or finishing activity.
        if (mIsLocked) {
            show();
            PopTip.show(R.string.tip_unlock_first);
            return true;
        }
        if (mControlWrapper.isFullScreen()) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mControlWrapper.stopFullScreen();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock_button:
                mControlWrapper.setLocked(!mControlWrapper.isLocked());
                break;
            case R.id.snapshot_button:
                // mediaItem is set by showFileMenu. A file that no longer exists gets a tip
                // instead of a snapshot.
                if (!this.mediaItem.existsCached()) {
                    PopTip.show("操作失败,该文件已经被移动或者删除");
                } else {
                    Bitmap bitmap = mControlWrapper.doScreenShot();
                    // The folder is external storage root / ExampleApps / Snapshot, and the file
                    // name is the current time in milliseconds followed by .jpg.
                    String snapshotPath =
                            AppConstants.childFile(
                                    AppConstants.childFile(
                                            Environment.getExternalStorageDirectory().getAbsolutePath(),
                                            "ExampleApps"
                                    ).getAbsolutePath(),
                                    "Snapshot"
                            ).getAbsolutePath();
                    File snapshotBitmap = new File(snapshotPath + File.separator + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(snapshotBitmap)) {
                        // Quality 100 is the highest JPEG setting. Try-with-resources closes the
                        // stream, and any failure is only printed, with no tip shown.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        PopTip.show(TextBuilder.of("截屏保存在 ").append(snapshotBitmap.getAbsolutePath()).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds the control components for one file. When playFile is true it uses the live control
     * view and turns seeking off; otherwise it uses the on-demand control view and allows seeking.
     * The top bar gets url as its title and fileName as its path.
     */
    public void showFileMenu(String url, boolean playFile, String fileName, HybridFile mediaItem) {
        CompleteView center = new CompleteView(getContext());
        ErrorView bottom = new ErrorView(getContext());
        PrepareView progressBar = new PrepareView(getContext());
        progressBar.setClickStart();
        PlayerTopBar topBar = new PlayerTopBar(getContext());
        topBar.setTitle(url);
        topBar.path = fileName;
        topBar.mediaItem = mediaItem;
        addControlComponent(center, bottom, progressBar, topBar);
        // A one-element array is passed to the varargs addControlComponent, so each branch adds
        // exactly one control view.
        IControlComponent[] viewArr = new IControlComponent[1];
        if (playFile) {
            viewArr[0] = new LiveControlView(getContext());
            addControlComponent(viewArr);
        } else {
            viewArr[0] = new VodControlView(getContext());
            addControlComponent(viewArr);
        }
        addControlComponent(new GestureView(getContext()));

        setCanChangePosition(!playFile);
        // Stored last; the snapshot branch of onClick reads it.
        this.mediaItem = mediaItem;
    }
}
