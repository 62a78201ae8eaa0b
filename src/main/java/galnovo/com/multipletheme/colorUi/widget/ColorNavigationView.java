/*
 * NavigationView whose background and item text colour follow a theme. The background goes through
 * the shared helper. The text colour is read from the theme and wrapped into a single-state colour
 * list for the menu items.
 */
package galnovo.com.multipletheme.colorUi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import app.filemanager.ui.FileUtils;

import colorui.base.widget.contract.ThemedView;

public class ColorNavigationView extends NavigationView implements ThemedView {

    public int backgroundAttr = -1;
    public int textColorAttr = -1;

    public ColorNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundAttr = FileUtils.resolveAttributeReference(attrs, android.R.attr.background);
        // Reads the app's own navigationItemTextColor attribute rather than a framework one.
        textColorAttr = FileUtils.resolveAttributeReference(attrs, R.attr.navigationItemTextColor);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            FileUtils.applyThemeBackground(this, theme, backgroundAttr);
        }
        if (textColorAttr != -1) {
            TypedArray a = theme.obtainStyledAttributes(new int[]{textColorAttr});
            // Falls back to 0 when the theme does not define the attribute.
            int color = a.getColor(0, 0);
            // One empty state set matches every state, so, for example, checked and unchecked
            // items both get the same colour.
            int[][] states = new int[][]{new int[0]};
            int[] colors = new int[]{color};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            ColorNavigationView view = (ColorNavigationView) getView();
            view.setItemTextColor(colorStateList);
            // Recycled after the colour has been copied out.
            a.recycle();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
