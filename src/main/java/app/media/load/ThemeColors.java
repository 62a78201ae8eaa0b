package app.media.load;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.file.util.AppFileUtils;
import app.storage.file.HybridFile;

/**
 * Row background colours of the lists in the light and dark themes, and the bitmap and highlight
 * helpers the list adapters share.
 */
public class ThemeColors {
    public static final int NORMAL_LIGHT = 0xFFFFFFFF;
    public static final int NORMAL_DARK = 0xFF212121;
    public static final int SELECTED_LIGHT = 0xFFDCEBFA;
    public static final int SELECTED_DARK = 0xFF37474F;
    public static final int ALL_SELECTED_DARK = 0xFF2E3B42;
    public static final int MARKED_LIGHT = 0xFFFFF3C4;
    public static final int MARKED_DARK = 0xFF4A4330;
    public static final int TITLE_DARK = 0xFFE0E0E0;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return AppFileUtils.drawableToBitmap(drawable);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) (width / bitmap.getWidth()), (float) (height / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The file's name with each case-insensitive match of keyword in color. */
    public static CharSequence highlight(int color, HybridFile file, String keyword) {
        String name = file.getName();
        SpannableString text = new SpannableString(name);
        if (keyword == null || keyword.isEmpty()) {
            return text;
        }
        String lowerName = name.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        for (int i = lowerName.indexOf(lowerKeyword); i >= 0; i = lowerName.indexOf(lowerKeyword, i + lowerKeyword.length())) {
            text.setSpan(new ForegroundColorSpan(color), i, i + lowerKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
