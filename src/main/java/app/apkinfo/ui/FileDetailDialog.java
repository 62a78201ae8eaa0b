/*
 * Shows a bottom sheet with details of one ScanItem and wires its clickable views. The constructor
 * shows the sheet at once. onBind then looks up each view into a public field and fills in name,
 * path, group, the optional file name and the modification time and hour. Unless the item's index
 * is 1, it also fills in the file size and four size-tolerance ranges. Each listener is given this
 * dialog and reads size, hour, model and the view fields from it. Those fields are populated only
 * once onBind has run.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import app.apkinfo.R;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.common.util.text.TextBuilder;
import app.storage.file.HybridFile;

public class FileDetailDialog {

    public BottomDialog dialog;

    public ImageView iconView;
    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;
    public TextView extraView;
    public TextView extraLabelView;
    public TextView createdView;
    public TextView modifiedView;
    public TextView accessedView;

    public TextView openView;
    public TextView shareView;
    public TextView deleteView;

    public LinearLayout timeRow;
    public LinearLayout pathRow;
    public LinearLayout sizeRow;

    public TextView timeText;
    public Button hourButton;
    public Button dayButton;

    public TextView sizeText;
    public Button diff5Button;
    public Button diff10Button;
    public Button diff30Button;
    public Button diff60Button;

    /**
     * Byte length of the file, set in onBind only when model.index is not 1; for index 1 it stays
     * 0.
     */
    public long size = 0;
    public ScanItem model;
    public ResultCallback options;

    /**
     * Hour of day of the file's last modification, parsed from its "HH" form in onBind, e.g. "09"
     * becomes 9.
     */
    public int hour;

    public FileDetailDialog(Context context, ScanItem model) {
        this.model = model;

        dialog = BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_file) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                // Hide the drag handle of the bottom sheet
                if (dialog.getDialogImpl().imgTab != null) {
                    ((ViewGroup) dialog.getDialogImpl().imgTab.getParent()).removeView(dialog.getDialogImpl().imgTab);
                }
                // Each lookup needs the id to exist in dialog_file; a missing id leaves the field
                // null and the later setText or setOnClickListener call on it throws.
                iconView = v.findViewById(R.id.icon_view);
                nameView = v.findViewById(R.id.name_text);
                pathView = v.findViewById(R.id.path_text);
                sizeView = v.findViewById(R.id.size_text);
                extraView = v.findViewById(R.id.extra_text);
                extraLabelView = v.findViewById(R.id.extra_title);
                createdView = v.findViewById(R.id.created_view);
                modifiedView = v.findViewById(R.id.modified_view);
                accessedView = v.findViewById(R.id.accessed_view);
                openView = v.findViewById(R.id.open_view);
                shareView = v.findViewById(R.id.share_view);
                deleteView = v.findViewById(R.id.delete_view);
                timeRow = v.findViewById(R.id.time_row);
                pathRow = v.findViewById(R.id.path_row);
                sizeRow = v.findViewById(R.id.size_row);
                timeText = v.findViewById(R.id.time_text);
                hourButton = v.findViewById(R.id.hour_text);
                dayButton = v.findViewById(R.id.day_text);
                sizeText = v.findViewById(R.id.size_check_text);
                // diff5Button takes the ten_per_cent id and diff10Button the five_per_cent id; the
                // texts set below follow the field names, 5% and 10%.
                diff5Button = v.findViewById(R.id.ten_per_cent);
                diff10Button = v.findViewById(R.id.five_per_cent);
                diff30Button = v.findViewById(R.id.thirty_per_cent);
                diff60Button = v.findViewById(R.id.sixty_per_cent);
                // item and model are the same object; item.info is the file whose path, time and
                // length are shown.
                ScanItem item = FileDetailDialog.this.model;
                HybridFile hybridFile = item.info;
                nameView.setText(item.getName());
                TextBuilder.setPathText(hybridFile, pathView);
                // The size row shows the item's group string, not a size computed here.
                sizeView.setText(item.group);

                // An empty fileName hides both the extra label and its value instead of leaving a
                // blank row.
                if (!TextUtils.equals(model.fileName, "")) {
                    extraView.setText(model.fileName);
                } else {
                    extraLabelView.setVisibility(View.GONE);
                    extraView.setVisibility(View.GONE);
                }

                // Shows the time as, e.g., "14:05:09"; the separate "HH" string "14" becomes the
                // hour field and the hour button's text about files produced during that hour.
                timeText.setText(FileUtils.formatDate(hybridFile.lastModified(), "HH:mm:ss"));
                String hour = FileUtils.formatDate(hybridFile.lastModified(), "HH");
                FileDetailDialog.this.hour = Integer.parseInt(hour);
                hourButton.setText(hour+ "点" + " 期间生成的文件");

                // Index 1 hides the open view and skips the whole size section, so size stays 0
                // and the tolerance buttons keep their layout text; the same condition hides the
                // share view below.
                if (model.index == 1) {
                    openView.setVisibility(View.GONE);
                } else {
                    size = hybridFile.length();
                    sizeText.setText(app.media.load.FileUtils.formatFileSize(size));
                    // Each button shows the size range "(size - delta)-(size + delta)"
                    long temp10 = (long) (size * 0.05);
                    // For size 1000 bytes, temp10 is 50, so this button shows the range 950 to
                    // 1050. The long cast truncates, so for 19 bytes 5% gives 0 and a range of 19
                    // to 19.
                    StringBuilder builder5 = TextBuilder.of("相差 5% 以内  (");
                    // appendSizeText is given the lower bound and "-" for the builder; the
                    // formatted upper bound and the closing parenthesis are appended after it.
                    TextBuilder.appendSizeText(size - temp10, builder5, "-");
                    diff5Button.setText(builder5.append(app.media.load.FileUtils.formatFileSize(size + temp10)).append(")").toString());
                    // The 10% range: 1000 bytes gives a delta of 100 and the range 900 to 1100.
                    long temp5 = (long) (size * 0.1);
                    StringBuilder builder10 = TextBuilder.of("相差 10% 以内  (");
                    TextBuilder.appendSizeText(size - temp5, builder10, "-");
                    diff10Button.setText(builder10.append(app.media.load.FileUtils.formatFileSize(size + temp5)).append(")").toString());
                    // The 30% range: 1000 bytes gives 700 to 1300.
                    long temp30 = (long) (size * 0.3);
                    StringBuilder builder30 = TextBuilder.of("相差 30% 以内  (");
                    TextBuilder.appendSizeText(size - temp30, builder30, "-");
                    diff30Button.setText(builder30.append(app.media.load.FileUtils.formatFileSize(size + temp30)).append(")").toString());
                    // The 60% range: 1000 bytes gives 400 to 1600; because the factor is below 1,
                    // the lower bound stays at or above 0.
                    long temp60 = (long) (size * 0.6);
                    StringBuilder builder60 = TextBuilder.of("相差 60% 以内  (");
                    TextBuilder.appendSizeText(size - temp60, builder60, "-");
                    diff60Button.setText(builder60.append(app.media.load.FileUtils.formatFileSize(size + temp60)).append(")").toString());
                }

                if (model.index == 1) {
                    shareView.setVisibility(View.GONE);
                }

                // Every listener receives this dialog rather than any per-click data, so it reads
                // the current size, hour, model and views from these fields when clicked.
                iconView.setOnClickListener(new DismissPrimaryDialogListener(FileDetailDialog.this));

                createdView.setOnClickListener(new MimeTypeActionListener(FileDetailDialog.this));

                modifiedView.setOnClickListener(new SetSecondaryFieldListener(FileDetailDialog.this));

                accessedView.setOnClickListener(new SwitchPanelListener(FileDetailDialog.this));

                hourButton.setOnClickListener(new SendFileEventListener(FileDetailDialog.this));

                dayButton.setOnClickListener(new LastModifiedActionListener(FileDetailDialog.this));

                openView.setOnClickListener(new ToggleVisibilityListener(FileDetailDialog.this));

                // With index 1, size is 0 when these four listeners run.
                diff5Button.setOnClickListener(new SizeToleranceNarrowListener(FileDetailDialog.this));

                diff10Button.setOnClickListener(new SizeToleranceTightListener(FileDetailDialog.this));

                diff30Button.setOnClickListener(new SizeToleranceMediumListener(FileDetailDialog.this));

                diff60Button.setOnClickListener(new SizeToleranceWideListener(FileDetailDialog.this));

                shareView.setOnClickListener(new FileExtensionActionListener(FileDetailDialog.this));

                deleteView.setOnClickListener(new ItemActionListener(FileDetailDialog.this));
            }
        });
    }
}
