/*
 * RelativeLayout that can reapply its background from a theme. It records the background attribute
 * reference at inflation and re-resolves it whenever setTheme is called.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.filemanager.ui.FileUtils;

import colorui.base.widget.contract.ThemedView;

public class ColorRelativeLayout  extends RelativeLayout implements ThemedView {

    /**
     * -1 means no background reference was recorded, so theme changes leave the background alone.
     */
    public int backgroundAttr = -1;

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.background);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            // Uses the supplied theme, not the view's own context theme.
            FileUtils.applyThemeBackground(this, theme, backgroundAttr);
        }
    }
}
