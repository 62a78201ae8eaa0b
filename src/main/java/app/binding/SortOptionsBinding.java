/*
 * Abstract binding for the sort popup, exposing three checkboxes and a PopupState model.
 * ActionPanelBinding's popup listener inflates it from popup_analysis_tag, sets the model and
 * checks one box based on the stored sort type.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import app.dialog.PopupState;

public abstract class SortOptionsBinding extends ViewDataBinding {
    public final CheckBox checkBoxTypeTwo;
    public final CheckBox checkBoxDefault;
    public final CheckBox checkBoxTypeOne;

    public PopupState mViewModel;

    public SortOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBoxTypeTwo, CheckBox checkBoxDefault, CheckBox checkBoxTypeOne) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxTypeTwo = checkBoxTypeTwo;
        this.checkBoxDefault = checkBoxDefault;
        this.checkBoxTypeOne = checkBoxTypeOne;
    }

    public abstract void setViewModel(PopupState viewModel);
}
