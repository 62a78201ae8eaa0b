/*
 * Full-screen image viewer that pages through a list of image paths and shows the name, date and
 * size of the current one. The list arrives as a sticky KeyItemsBean from EventBus. Registering in
 * onCreate delivers it to onGetImageInfo on the main thread before the adapter and header are
 * built, so that registration must stay ahead of any use of imagePaths. Page changes, the share
 * and more buttons and the bottom bar are handled by listener classes that receive this activity
 * and work on its public fields. On leaving, the path of the page on screen is returned to the
 * caller as the result.
 */
package com.garronex.filemanager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronex.filemanager.base.BaseActivity;
import com.garronex.filemanager.view.NoAnimationViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.filemanager.ui.ImagePageChangeListener;
import app.filemanager.ui.ImagePagerBackListener;
import app.filemanager.ui.ImagePagerFileOpenListener;
import app.filemanager.ui.ImagePagerMorePopupListener;
import app.filemanager.ui.ImageSharedElementCallback;
import app.bookmark.clicks.AppNameListAdapter;
import app.core.activity.ActivityStack;
import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;
import app.ui.preview.ImagePreviewFragment;
import app.media.load.FileUtils;
import app.storage.file.HybridFile;

public class ImagePagerActivity extends BaseActivity {
    public LinearLayout titleLayout;
    public LinearLayout bottomLayout;
    /**
     * 查看的图片路径列表
     */
    public ArrayList<String> imagePaths;

    /**
     * Starts empty and is replaced by the items of the sticky event; the adapter is given it
     * together with imagePaths.
     */
    public List<ScanItem> imageInfos = new ArrayList<>();

    /**
     * Holds the items whose path equals the first entry of imagePaths. onCreate reads element 0 to
     * fill the header when the viewer opens on the first image.
     */
    public List<ScanItem> rootImageInfos = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * The adapter is handed this handler, and a message carries an image path in obj.
     */
    public Handler updateHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Only a message about the image currently shown changes the label; one for any
                // other path is ignored.
                boolean equals = TextUtils.equals(imagePaths.get
                        (imageIndex), (String) msg.obj);
                if (equals) {
                    HashMap<String, String> imageSizes = ImagePreviewFragment.imageSizes;
                    if (imageIndex <= imagePaths.size() - 1 && imageSizes.get(imagePaths.get
                            (imageIndex)) != null) {
                        String sizeLabel = imageSizes.get(imagePaths.get
                                (imageIndex));
                        // The local sizeLabel shadows the field, so the field is qualified with
                        // the activity. The text is the date followed by the file size and this
                        // path's map value in parentheses. For example, date D, size 2 MB and
                        // value V give "D(2 MB V)".
                        countView.setText(sizeText + "(" + ImagePagerActivity.this.sizeLabel + " " + sizeLabel + ")");
                    }
                }
            }
        }
    };
    public NoAnimationViewPager viewPager;
    public TextView titleView;
    public TextView countView;
    public ImageView shareButton;
    public ImageView moreButton;
    /**
     * 当前图片的下标
     */
    public int imageIndex;
    public TextView pageIndexView;
    /**
     * 正在查看图片的名字
     */
    public String currentName;

    /**
     * 正在查看图片的大小
     */
    public String sizeLabel;

    /**
     * 正在查看图片的修改时间
     */
    public String sizeText;
    public PopupWindow morePopup;
    /**
     * 正在查看图片的信息
     */
    public HybridFile currentInfo;
    /**
     * 遮罩
     */
    public View maskView;
    /**
     * 图片目录
     */
    public String rootPath;
    public AppNameListAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        //延迟进入转场动画
        supportPostponeEnterTransition();
        ActivityStack.push(this);
        // If no KeyItemsBean has been posted, nothing is delivered during this call and imagePaths
        // stays null for the lines below.
        EventBus.getDefault().register(this);
        morePopup = new PopupWindow();
        viewPager = findViewById(R.id.view_pager);
        titleLayout = findViewById(R.id.title_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        titleView = findViewById(R.id.title_view14);
        countView = findViewById(R.id.count_view5);
        shareButton = findViewById(R.id.share_button);
        moreButton = findViewById(R.id.more_button2);
        pageIndexView = findViewById(R.id.page_index_view);
        maskView = findViewById(R.id.mask_view);
        // The title bar is pushed down by the system status bar height, because the flags set
        // below let the layout extend under the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                titleLayout.getLayoutParams();
        int identifier = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        params.topMargin = getResources().getDimensionPixelSize(identifier);
        titleLayout.setLayoutParams(params);
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id
                .content);
        // The first child of the content frame is kept from applying system window insets.
        // Otherwise it would pad itself below the status bar and undo the full-screen layout.
        if (contentFrameLayout.getChildCount() > 0) {
            ViewGroup parentView = (ViewGroup) contentFrameLayout.getChildAt
                    (0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(false);
            }
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option;
        //布局延伸到状态栏下
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                .SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources()
                .getColor(R.color.image_pager_bar));
        // A missing extra gives index 0, and rootPath stays null without its extra.
        imageIndex = getIntent().getIntExtra("image_index", 0);
        rootPath = getIntent().getStringExtra("image_rootPath");
        pagerAdapter = new AppNameListAdapter
                (getSupportFragmentManager(), imagePaths, imageInfos, updateHandler);
        viewPager.setAdapter(pagerAdapter);
        //设置转场动画监听器
        setEnterSharedElementCallback(new ImageSharedElementCallback(this));
        // Keeps one page created on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        // The header is filled here only for index 0, because starting on page 0 is no page change
        // and the listener does not run for it. With 5 paths the page label is formatted with 1
        // and 5. Here sizeText receives the modified date and sizeLabel the file size.
        if (imageIndex == 0) {
            String pageIndex = getString(R.string.image_page_index,
                    1, imagePaths.size());
            pageIndexView.setText(pageIndex);
            currentInfo = rootImageInfos.get(0).info;
            currentName = currentInfo.getName();
            sizeText = FileUtils.formatDate(currentInfo.lastModified(), null);
            sizeLabel = FileUtils.formatFileSize(currentInfo.length());
            titleView.setText(currentName);
        }
        // Set before setCurrentItem so that opening on a nonzero index reaches the listener as a
        // page change.
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
        viewPager.setCurrentItem(imageIndex);
        bottomLayout.setOnClickListener(new ImagePagerBackListener(this));
        shareButton.setOnClickListener(new ImagePagerFileOpenListener(this));
        moreButton.setOnClickListener(new ImagePagerMorePopupListener(this));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetImageInfo(KeyItemsBean bean) {
        // The cast requires keys to be an ArrayList at runtime, otherwise it throws. The bean's
        // lists are assigned to the fields directly.
        imagePaths = (ArrayList<String>) bean.keys;
        imageInfos = bean.items;
        // Rebuilt on every delivery; every item matching the first path is kept, in imageInfos
        // order.
        rootImageInfos.clear();
        for (ScanItem scanItem : imageInfos) {
            if (scanItem.getPath().equals(imagePaths.get(0))) {
                rootImageInfos.add(scanItem);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The path is read from the pager's current item rather than from imageIndex, so it
        // follows any swiping.
        Intent intent = new Intent();
        //返回当前图片路径
        intent.putExtra("path", imagePaths.get(viewPager
                .getCurrentItem()));
        setResult(RESULT_OK, intent);
        // Calls the superclass directly so that the override below does not build and set the same
        // result a second time.
        super.supportFinishAfterTransition();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void supportFinishAfterTransition() {
        // Sets the same result as onBackPressed for callers that finish through this method
        // instead of the back key.
        Intent intent = new Intent();
        //返回当前图片路径
        intent.putExtra("path", imagePaths.get(viewPager
                .getCurrentItem()));
        setResult(RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The sticky event stays in the bus, so a later
        // viewer receives the same list unless a new one is posted.
        EventBus.getDefault().unregister(this);
    }
}
