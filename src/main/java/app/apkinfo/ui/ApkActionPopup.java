/*
 * Shows a focusable popup menu of actions for a list of scanned items, placed just above an anchor
 * view. The constructor only stores the context, items and path and creates an empty PopupWindow,
 * so show must run before any view field is set. show inflates the menu, places it, and looks up
 * each entry. It then sets which entries are visible from the item count and the last item's
 * index, and copies the last item's path and info into title and apkFile. Every entry gets a click
 * listener built around this popup, so the listeners share its public fields.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import app.storage.file.HybridFile;

import java.util.List;

public class ApkActionPopup {
    public Context context;
    public PopupWindow popupWindow;
    public TextView selectionConfirmView;
    public TextView openItemView;
    public TextView shareItemView;
    public TextView newFolderView;
    public TextView openFileView;
    public TextView actionMenuView;
    public TextView openDirView;
    public TextView renameView;
    public TextView selectAllView;
    public TextView compressAltView;
    public TextView extractView;
    public TextView shareView;
    public TextView compressView;
    public TextView toastView;
    public TextView showInfoView;
    public TextView toast2View;
    public TextView toast3View;
    public TextView bookmarkView;
    public TextView toast4View;
    /**
     * Kept as the caller's list object, not copied; show walks it to decide visibility and to pick
     * the last item.
     */
    public List<ScanItem> items;
    /**
     * apkFile and title are filled by show from the last item in items, its info and getPath();
     * both stay null before show runs.
     */
    public HybridFile apkFile;
    public String title;
    public ResultCallback callback;
    public String filePath;
    public int position;

    public ApkActionPopup(Context context, List<ScanItem> items, String filePath) {
        this.context = context;
        this.items = items;
        this.filePath = filePath;
        // The window starts empty; its content, size, focus and touch behaviour are all set in
        // show.
        popupWindow = new PopupWindow(context);
    }

    public void show(View anchor) {
        // Inflated with no parent, so the window's size comes from the WRAP_CONTENT calls below
        // rather than the layout root.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_apptree, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The content is measured with unspecified bounds before showing, because its height is
        // needed to place the popup above the anchor and a view not yet measured reports a height
        // of 0.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The x offset is the anchor's screen x and the y offset is the anchor's screen y minus
        // the menu height, taken with Gravity.RIGHT; an anchor at y 800 with a measured height of
        // 300 gives a y offset of 500.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, location[0],  location[1] - popupWindow.getContentView().getMeasuredHeight());
        // 初始化弹出菜单项
        openItemView = popupWindow.getContentView().findViewById(R.id.open_item);
        selectionConfirmView = popupWindow.getContentView().findViewById(R.id.selection_confirm);
        shareItemView = popupWindow.getContentView().findViewById(R.id.share_item);
        newFolderView = popupWindow.getContentView().findViewById(R.id.new_folder);
        openFileView = popupWindow.getContentView().findViewById(R.id.open_file);
        actionMenuView = popupWindow.getContentView().findViewById(R.id.action_menu);
        openDirView = popupWindow.getContentView().findViewById(R.id.open_dir);
        // renameView holds the compress_and_share entry, and RenameClickListener is attached to it
        // below.
        renameView = popupWindow.getContentView().findViewById(R.id.compress_and_share);
        selectAllView = popupWindow.getContentView().findViewById(R.id.select_all);
        extractView = popupWindow.getContentView().findViewById(R.id.extract_to_dir);
        shareView = popupWindow.getContentView().findViewById(R.id.share_this_apk);
        compressView = popupWindow.getContentView().findViewById(R.id.compress_this_apk);
        toastView = popupWindow.getContentView().findViewById(R.id.toast_item);
        compressAltView = popupWindow.getContentView().findViewById(R.id.compress_to_file);
        showInfoView = popupWindow.getContentView().findViewById(R.id.show_info);
        toast2View = popupWindow.getContentView().findViewById(R.id.toast_item2);
        toast3View = popupWindow.getContentView().findViewById(R.id.toast_item3);
        bookmarkView = popupWindow.getContentView().findViewById(R.id.bookmark_folder);
        toast4View = popupWindow.getContentView().findViewById(R.id.toast_item4);
        // 根据选中项的数量和最后一项的 index 设置菜单项的显隐
        int counts = 0;
        boolean lastIndexIsOne = false;
        ScanItem item = null;
        for (ScanItem item1 : items) {
            item = item1;
            ++counts;
            lastIndexIsOne = item.index == 1;
        }
        // With three items whose last has index 1, shareView is shown and the action menu, open
        // dir, rename, info and compress entries are hidden; if the last index is 2, only the
        // hiding happens.
        if (counts > 1) {
            if (lastIndexIsOne) {shareView.setVisibility(View.VISIBLE);}
            actionMenuView.setVisibility(View.GONE);
            openDirView.setVisibility(View.GONE);
            renameView.setVisibility(View.GONE);
            showInfoView.setVisibility(View.GONE);
            compressView.setVisibility(View.GONE);
        } else if (item.index == 1) {
            shareView.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.VISIBLE);
            compressView.setVisibility(View.VISIBLE);
            actionMenuView.setVisibility(View.GONE);
            openDirView.setVisibility(View.GONE);
            renameView.setVisibility(View.GONE);
        }
        // title and apkFile come from the last item only, even with several selected: for items A
        // then B, title is B's path.
        if (item != null) {
            title = item.getPath();
            apkFile = item.info;
        }
        // Each listener receives this popup, so at click time it can read title, apkFile, items
        // and the view fields set above.
        openItemView.setOnClickListener(new OpenItemClick(this));
        compressView.setOnClickListener(new CompressClick(this));
        compressAltView.setOnClickListener(new CompressClickListener(this));
        shareItemView.setOnClickListener(new ShareItemClick(this));
        openFileView.setOnClickListener(new OpenFileClickListener(this));
        newFolderView.setOnClickListener(new NewFolderClick(this));
        toast2View.setOnClickListener(new ToastClickListener2(this));
        bookmarkView.setOnClickListener(new BookmarkClickListener(this));
        toast3View.setOnClickListener(new ToastClickListener3(this));
        selectionConfirmView.setOnClickListener(new SelectionConfirmClick(this));
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        renameView.setOnClickListener(new RenameClickListener(this));
        shareView.setOnClickListener(new ShareClickListener(this));
        openDirView.setOnClickListener(new OpenDirClickListener(this));
        actionMenuView.setOnClickListener(new ActionMenuClickListener(this));
        extractView.setOnClickListener(new ExtractClick(this));
        toastView.setOnClickListener(new ToastClickListener(this));
        showInfoView.setOnClickListener(new ShowInfoClick(this));
        toast4View.setOnClickListener(new ToastClickListener4(this));
    }

}
