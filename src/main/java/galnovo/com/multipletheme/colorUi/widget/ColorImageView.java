/*
 * ImageView whose source drawable can be swapped when the theme changes. It keeps the src
 * attribute reference from the layout and resolves it against whichever theme setTheme receives.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.filemanager.ui.FileUtils;

import colorui.base.widget.contract.ThemedView;

public class ColorImageView extends ImageView implements ThemedView {

    /**
     * -1 makes setTheme do nothing.
     */
    public int srcAttr = -1;

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        srcAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.src);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (srcAttr != -1){

            TypedArray a = theme.obtainStyledAttributes(new int[]{srcAttr});
            // If the theme does not define the attribute, getDrawable returns null and the image
            // is cleared.
            Drawable drawable = a.getDrawable(0);

            ImageView view = (ImageView) getView();
            view.setImageDrawable(drawable);
            // Recycled only after the drawable has been taken out of the array.
            a.recycle();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
