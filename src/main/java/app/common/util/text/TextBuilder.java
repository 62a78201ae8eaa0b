package app.common.util.text;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.load.FileUtils;
import app.storage.file.HybridFile;

/**
 * Small text and view helpers shared by the dialogs and lists: builders, concatenation, the
 * trimmed text of an input, tints, and a file's path, size and date lines.
 */
public class TextBuilder {

    public static StringBuilder of(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildResultMessage(String prefix, int count, String suffix) {
        return new StringBuilder(prefix).append(count).append(suffix);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void setTint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tintTextView(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setPathText(HybridFile file, TextView textView) {
        textView.setText(file.getPath());
    }

    public static void appendSizeText(long size, StringBuilder builder, String suffix) {
        builder.append(FileUtils.formatFileSize(size)).append(suffix);
    }

    public static void setFileSizeText(HybridFile file, StringBuilder builder, String suffix, TextView textView) {
        builder.append(FileUtils.formatNumberWithCommas(String.valueOf(file.length()))).append(suffix);
        textView.setText(builder);
    }

    public static void setFileDateText(HybridFile file, String pattern, TextView textView) {
        textView.setText(FileUtils.formatDate(file.lastModified(), pattern));
    }
}
