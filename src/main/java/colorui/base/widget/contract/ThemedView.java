package colorui.base.widget.contract;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that re-reads its colours from a theme: FileUtils.applyThemeRecursive walks the view tree
 * and hands each one the new theme.
 */
public interface ThemedView {
    View getView();

    void setTheme(Resources.Theme theme);
}
