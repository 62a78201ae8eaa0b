/*
 * Shows a progress dialog as soon as it is constructed and keeps references to its views. Both
 * constructors open a MessageDialog with an empty title and message and a custom layout. When that
 * layout is bound, bindViews stores the views and updateSummary writes the item count and
 * formatted total size. The view fields stay null until that bind happens. Later changes to
 * totalSize or totalCount appear only after updateSummary is called again.
 */
package filemanager.model;

import android.view.View;
import android.widget.TextView;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import app.common.util.text.TextBuilder;
import app.media.load.FileUtils;

public class ProgressDialogHolder {

    public long totalSize;
    public int totalCount;

    /**
     * Leaves totalSize and totalCount at zero, so the first summary reports 0 items.
     */
    public ProgressDialogHolder() {
        dialog = MessageDialog.show("", "")
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_progress_move) {
                    @Override
                    public void onBind(MessageDialog dialog1, View v) {
                        bindViews(v);
                        updateSummary();
                    }
                });
    }

    /**
     * Looks up every view of the bound layout. Until this runs, all six view fields are null.
     */
    public void bindViews(View v) {
        titleView = v.findViewById(R.id.title_dialog_progress_delete);
        countView = v.findViewById(R.id.subTitle_top_dialog_progress_delete);
        progressBar = v.findViewById(R.id.progressBar);
        sizeView = v.findViewById(R.id.size_dialog_progress_move);
        percentView = v.findViewById(R.id.subTitle_dialog_progress_delete);
        pathView = v.findViewById(R.id.path_dialog_progress_delete);
    }

    /**
     * Needs bindViews to have run first, or countView is null. With totalCount 3 the text starts
     * "总共 : 3项", followed by the size that FileUtils formats.
     */
    public void updateSummary() {
        countView.setText(TextBuilder.of("总共 : ").append(totalCount).append("项 , 总大小 : ").append(FileUtils.formatFileSize(totalSize)).toString());
    }

    public TextView titleView;
    public TextView countView;
    public MessageDialog dialog;
    public ZzHorizontalProgressBar progressBar;
    public TextView pathView;
    /**
     * The totals are assigned before the dialog is shown, so the summary written on bind already
     * uses them.
     */
    public ProgressDialogHolder(long totalSize, int totalCount) {
        this.totalSize = totalSize;
        this.totalCount = totalCount;
        dialog = MessageDialog.show("", "")
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_progress_move) {
                    @Override
                    public void onBind(MessageDialog dialog1, View v) {
                        bindViews(v);
                        updateSummary();
                    }
                });
    }
    public TextView sizeView;
    public TextView percentView;
}
