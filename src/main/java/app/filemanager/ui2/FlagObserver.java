/*
 * Result callback that ignores its argument and, on any result, shows the select-all control and
 * posts true to dialogEvent. setValue must be called on the main thread.
 */
package app.filemanager.ui2;

import app.ui.callback.ResultCallback;

public final class FlagObserver implements ResultCallback {
    public final FileManagerViewModel viewModel;
    @Override
    public final void onResult(Object result) {
        FileManagerViewModel vm = this.viewModel;
        boolean flag = true;
        vm.selectAllVisible.set(flag);
        vm.dialogEvent.setValue(flag);
    }

    public FlagObserver(FileManagerViewModel vm) {
        viewModel = vm;
    }


}
