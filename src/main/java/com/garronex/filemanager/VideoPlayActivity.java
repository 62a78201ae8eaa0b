/*
 * Full-screen video player built around a VideoView and a PlayerControlView. onCreate and
 * onNewIntent read the path and name extras, load the url, attach the controller with its file
 * menu and start playback. EventBus events switch to picture-in-picture (ToggleState), close the
 * screen (BoolFlag) or turn closing on completion on or off (SelectedFlag); the last is also
 * applied from the isPlayExit preference at each start. Playback pauses in onStop, resumes in
 * onStart and is released in onDestroy, and finishing hides the task from the recents list.
 */
package com.garronex.filemanager;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.WindowManager;

import com.garronex.filemanager.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.activity.ActivityStack;
import filemanager.model.BoolFlag;
import filemanager.model.SelectedFlag;
import filemanager.model.ToggleState;
import app.player.control.PlayerControlView;
import app.media.load.PrefsManager;
import app.storage.file.HybridFile;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoPlayActivity extends BaseActivity {

    public VideoView videoView;
    public PlayerControlView videoController;
    /**
     * Static and read in each onCreate and onNewIntent, so it must be set before the activity is
     * started or sent a new intent; every instance shares it.
     */
    public static HybridFile sharedItem;

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the player does not consume the press (its controller
        // leaves full screen or shows the locked controls first).
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        ActivityStack.push(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        videoView = findViewById(R.id.video_view);
        videoView.setUrl(path);
        videoController = new PlayerControlView(this);
        videoController.showFileMenu(name, false, path, sharedItem);
        videoView.setVideoController(videoController);
        videoView.start();
        // Applies the stored choice directly rather than waiting for an event. False clears any
        // state listeners, and true adds one.
        onPlayExitActivity(new SelectedFlag(PrefsManager.getInstance(this)
                .getBoolean("isPlayExit", false)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // release() runs before the new url is set, and the existing controller is reused.
        videoView.release();
        super.onNewIntent(intent);
        String path = intent.getStringExtra("path");
        String name = intent.getStringExtra("name");
        videoView.setUrl(path);
        videoController.showFileMenu(name, false, path, sharedItem);
        videoView.setVideoController(videoController);
        videoView.start();
        onPlayExitActivity(new SelectedFlag(PrefsManager.getInstance(this)
                .getBoolean("isPlayExit", false)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // 恢复暂停中的播放
        videoView.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindowPlay(ToggleState windowPlayEvent) {
        // A disabled event does nothing. An enabled one hides the controls, and only API 26 and up
        // then enter picture-in-picture.
        if (windowPlayEvent.enabled) {
            videoController.hide();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The window is sized at half the screen width with a 16:9 ratio. For example,
                // width 1080 gives 540, and 540*9/16 = 303 after integer division, so the ratio is
                // 540/303.
                int screenWidth = PlayerUtils.getScreenWidth(this, false) / 2;
                int screenHeight = screenWidth * 9 / 16;
                Rational rational = new Rational(screenWidth, screenHeight);
                PictureInPictureParams params = new PictureInPictureParams
                        .Builder()
                        .setAspectRatio(rational)
                        .build();
                enterPictureInPictureMode(params);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackActivity(BoolFlag boolFlag) {
        // Goes through the finish override below, so the task is also hidden from recents.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayExitActivity(SelectedFlag flag) {
        // True adds a listener that finishes the screen on completion, and each call with true
        // adds a further one. False removes all state-change listeners registered on the view.
        if (flag.selected) {
            VideoView.OnStateChangeListener onStateChangeListener = new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // 5：播放完成
                    if (playState == 5) {
                        finish();
                    }
                }

                @Override
                public void onPlayerStateChanged(int playMode) {

                }
            };
            videoView.addOnStateChangeListener(onStateChangeListener);
        } else {
            videoView.clearOnStateChangeListeners();
        }
    }

    @Override
    public void finish() {
        // Only the first task returned is changed; a null manager or an empty list skips straight
        // to finishing.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (null != manager) {
            List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
            if (null != appTaskList && appTaskList.size() > 0) {
                //从最近任务列表中隐藏
                appTaskList.get(0).setExcludeFromRecents(true);
            }
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player; unregistering pairs with the registration in onCreate.
        videoView.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with resume in onStart, this stops playback while the screen is hidden and
        // continues it when the screen returns. In picture-in-picture the activity is paused but
        // not stopped, so playback goes on there.
        videoView.pause();
    }
}
