/*
 * Rebuilds displayFiles from a list of type entries on a worker thread, then posts message 2 so
 * uiHandler dismisses the wait dialog and shows displayFiles. Before collecting, it resets
 * fileIndex and clears displayFiles so numbering and contents start fresh. Each entry's count
 * value is mapped to a type code for collectFilesByType; values outside 1 to 8 are skipped.
 */
package app.files.viewmodel;

import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import filemanager.model.CountBean;

public class FileTypeScanTask implements Runnable {
    public final FileListViewModel viewModel;
    public final List<CountBean> types;

    public FileTypeScanTask(FileListViewModel viewModel, List<CountBean> types) {
        this.viewModel = viewModel;
        this.types = types;
    }

    @Override
    public void run() {
        int i;
        viewModel.waitDialog = WaitDialog.show("遍历文件类型中~");
        viewModel.fileIndex = 0;
        viewModel.displayFiles.clear();
        // Sorting ascending by count puts an entry with count 1 first, so the collect-all branch
        // runs before any single type could add items that would then appear twice.
        Collections.sort(types, new Comparator<CountBean>() {
            @Override
            public int compare(CountBean e1, CountBean e2) {
                return (e1.count - e2.count);
            }
        });
        scan:
        for (i = 0; i < types.size(); i++) {
            // Here count selects a category and is not a quantity. For example, 2 collects type
            // code 6 and 8 collects code 1.
            switch (types.get(i).count) {
                case 1:
                    // 类型1收集全部文件，之后不再处理其他类型
                    viewModel.collectFilesByType(0);
                    break scan;
                case 2:
                    viewModel.collectFilesByType(6);
                    break;
                case 3:
                    viewModel.collectFilesByType(4);
                    break;
                case 4:
                    viewModel.collectFilesByType(5);
                    break;
                case 5:
                    viewModel.collectFilesByType(2);
                    break;
                case 6:
                    viewModel.collectFilesByType(7);
                    break;
                case 7:
                    viewModel.collectFilesByType(3);
                    break;
                case 8:
                    viewModel.collectFilesByType(1);
                    break;

            }
        }
        viewModel.uiHandler.sendEmptyMessage(2);
    }
}
