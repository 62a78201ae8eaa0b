package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import core.binding.ItemState;
import core.live.BaseViewModel;
import core.live.ObservableValue;

import app.binding.SortOptionsBinding;

/**
 * State for the sort options popup and its anchor, with observable values for visibility, count,
 * loading and error.
 */
public class PopupState extends BaseViewModel {
    
    /**
     * No constructor sets these, so they stay null until a caller assigns them.
     */
    public PopupWindow popupWindow;
    public SortOptionsBinding helper;


    public int anchorIndex;
    public View anchorView;
    public Context context;

    public ObservableValue<Boolean> showLive = new ObservableValue<>();
    public ObservableValue<Integer> countLive = new ObservableValue<>();

    public ItemState loadingState = new ItemState(true);
    public ItemState errorState = new ItemState();

}
