/*
 * Sorts viewModel.files in place on a worker thread according to sortType, then posts message 1.
 * uiHandler then dismisses the dialog, moves the first selected item to the front, renumbers and
 * displays the list. Every branch posts message 1; type 0 and unknown types skip sorting and only
 * trigger that step.
 */
package app.files.viewmodel;

import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Collections;

import app.media.load.FileUtils;

public class SortTask implements Runnable {
    public final FileListViewModel viewModel;
    public final int sortType;

    public SortTask(FileListViewModel viewModel, int sortType) {
        this.viewModel = viewModel;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        // The dialog is stored on the view model so uiHandler can dismiss it after the sort.
        viewModel.waitDialog = WaitDialog.show("排序中~");
        switch (sortType) {
            case 0:
            default:
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 1:
                Collections.sort(viewModel.files, FileUtils.sortByNameFoldersFirst);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 2:
                Collections.sort(viewModel.files, FileUtils.sortBySizeDesc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 3:
                Collections.sort(viewModel.files, FileUtils.sortBySizeAsc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 4:
                // Types 4 and 5 choose by sortMode: 7 uses the time comparators, any other mode
                // the date comparators that keep folders first.
                if (viewModel.sortMode == 7) {
                    Collections.sort(viewModel.files, FileUtils.sortByTimeDesc);
                } else {
                    Collections.sort(viewModel.files, FileUtils.sortByDateDescFoldersFirst);
                }
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 5:
                if (viewModel.sortMode == 7) {
                    Collections.sort(viewModel.files, FileUtils.sortByTimeAsc);
                } else {
                    Collections.sort(viewModel.files, FileUtils.sortByDateAscFoldersFirst);
                }
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 6:
                Collections.sort(viewModel.files, FileUtils.sortByNameChinaAsc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 7:
                Collections.sort(viewModel.files, FileUtils.sortByNameChinaDesc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            // Collections.sort is stable, so the name order from the first pass survives among
            // items of the same type.
            case 8:
                Collections.sort(viewModel.files, FileUtils.sortByNameFoldersFirst);
                Collections.sort(viewModel.files, FileUtils.sortByTypeAsc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;

            case 9:
                // A single pass, so items of equal type keep the order files already had, since
                // the sort is stable.
                Collections.sort(viewModel.files, FileUtils.sortByTypeDesc);
                viewModel.uiHandler.sendEmptyMessage(1);
                break;
        }
    }

}
