/*
 * Saves the reported type entries in scannedTypes and, only when files is non-empty, starts a new
 * thread running FileTypeScanTask on them; with no files nothing is collected or shown.
 */
package app.files.viewmodel;

import java.util.List;

import app.ui.callback.ResultCallback;
import filemanager.model.CountBean;

public class ScanResultCallback implements ResultCallback {
    public final FileListViewModel viewModel;

    public ScanResultCallback(FileListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(Object result) {
        viewModel.scannedTypes = (List<CountBean>) result;
        if (!viewModel.files.isEmpty()) {
            new Thread(new FileTypeScanTask(viewModel, viewModel.scannedTypes)).start();
        }
    }
}
