/*
 * Abstract base of the settings screen binding: it holds the bound MainViewModel and three views,
 * and leaves setViewModel to the subclass, which also marks flags and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.core.viewmodel.MainViewModel;
import galnovo.com.multipletheme.colorUi.widget.ColorImageView;
import galnovo.com.multipletheme.colorUi.widget.ColorLinerLayout;
import galnovo.com.multipletheme.colorUi.widget.ColorTextView;
import galnovo.com.multipletheme.colorUi.widget.ColorView;

@SuppressWarnings("all")
public abstract class BaseSettingsBinding extends ViewDataBinding {


    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Bindable
    public MainViewModel viewModel;

    /**
     * Of the seven views passed in, only three are kept: agreeImage as is, functionLayout as
     * sectionLayout and line as dividerView; the other four are accepted but not stored.
     */
    public BaseSettingsBinding(@Nullable Object component, @NonNull View root, int localFieldCount, ColorLinerLayout basicLayout, LinearLayout bottom, ColorImageView agreeImage, ColorTextView agreeText, ColorLinerLayout functionLayout, ColorTextView helpText, ColorView line) {
        super(component, root, localFieldCount);
        this.agreeImage = agreeImage;
        this.sectionLayout = functionLayout;
        this.dividerView = line;
    }

    @NonNull
    public final ColorImageView agreeImage;

    @NonNull
    public final ColorView dividerView;

    @NonNull
    public final ColorLinerLayout sectionLayout;

}
