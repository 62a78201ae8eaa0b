/*
 * TabLayout that can reapply its background and text appearance from a theme. Both attribute
 * references are captured when the view is inflated. setTheme re-resolves whichever of them were
 * set.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import app.filemanager.ui.FileUtils;

import colorui.base.widget.contract.ThemedView;

public class ColorTabLayout extends TabLayout implements ThemedView {

    /**
     * Either field left at -1 is skipped by setTheme.
     */
    public int backgroundAttr = -1;
    public int textAppearanceAttr = -1;

    public ColorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.background);
        textAppearanceAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.textAppearance);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The two attributes are independent, so one can be refreshed without the other.
        if (backgroundAttr != -1) {
            FileUtils.applyThemeBackground(this, theme, backgroundAttr);
        }
        if (textAppearanceAttr != -1) {
            FileUtils.applyTextAppearance(this, theme, textAppearanceAttr);
        }
    }
}
