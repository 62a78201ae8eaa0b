/*
 * TextView that can reapply its background and text colour from a theme. Both attribute references
 * are captured when the view is inflated. setTheme re-resolves whichever were set, and logs the
 * view id on each call.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.filemanager.ui.FileUtils;

import app.common.util.text.TextBuilder;

import colorui.base.widget.contract.ThemedView;

public class ColorTextView extends TextView implements ThemedView {

    /**
     * -1 marks an attribute that setTheme leaves untouched.
     */
    public int backgroundAttr = -1;
    public int textColorAttr = -1;

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.background);
        textColorAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.textColor);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Logs on every theme application, including for views whose attributes are both -1.
        Log.d("COLOR", TextBuilder.of("id = ").append(getId()).toString());
        if (backgroundAttr != -1) {
            FileUtils.applyThemeBackground(this, theme, backgroundAttr);
        }
        if (textColorAttr != -1) {
            // Applied after the background, so both refresh in the same pass.
            FileUtils.applyTextColor(this, theme, textColorAttr);
        }
    }
}
