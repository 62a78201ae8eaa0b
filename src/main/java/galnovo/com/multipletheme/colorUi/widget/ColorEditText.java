/*
 * EditText whose background, text appearance and text colour can be reapplied from a theme. The
 * constructor records which of the three attributes the layout gave as references. setTheme then
 * re-resolves only those against the new theme.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.filemanager.ui.FileUtils;

import colorui.base.widget.contract.ThemedView;

public class ColorEditText extends EditText implements ThemedView {
    /**
     * -1 marks an attribute that setTheme leaves untouched.
     */
    public int backgroundAttr = -1;
    public int textAppearanceAttr = -1;
    public int textColorAttr = -1;

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each reference is captured once from the layout attributes; later theme switches reuse
        // these ids.
        backgroundAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.background);
        textAppearanceAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.textAppearance);
        textColorAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.textColor);
    }


    @Override
    public View getView() {
        return this;
    }


    @Override
    public void setTheme(Resources.Theme theme) {
        // The three attributes are applied independently, and text colour goes last so it
        // overrides any colour set by the appearance.
        if (backgroundAttr != -1) {
            FileUtils.applyThemeBackground(this, theme, backgroundAttr);
        }
        if (textAppearanceAttr != -1) {
            FileUtils.applyTextAppearance(this, theme, textAppearanceAttr);
        }
        if (textColorAttr != -1) {
            FileUtils.applyTextColor(this, theme, textColorAttr);
        }
    }

}
