/*
 * Starts FileManagerActivity when a dialog button is tapped, passing the path given at
 * construction under the extra key file_path. Context and path are fixed when the listener is
 * built, so each instance always opens the same location.
 */
package app.appdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

// 监听确认打开文件管理器的点击事件
public class OpenFileManagerListener implements OnDialogButtonClickListener {
    public final Context context;
    public final String filePath;

    public OpenFileManagerListener(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
        return false;
    }
}
