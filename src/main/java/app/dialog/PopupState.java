/*
 * ViewModel that holds what a popup needs: the PopupWindow and its SortOptionsBinding, the anchor
 * view and its index, and a Context. showLive and countLive hold null until something is posted to
 * them. loadingState starts true and errorState starts false.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import app.binding.SortOptionsBinding;

public class PopupState extends ViewModel {
    
    public PopupWindow popupWindow;
    public SortOptionsBinding helper;


    public int anchorIndex;
    public View anchorView;
    public Context context;

    public MutableLiveData<Boolean> showLive = new MutableLiveData<>();
    public MutableLiveData<Integer> countLive = new MutableLiveData<>();

    public ObservableBoolean loadingState = new ObservableBoolean(true);
    public ObservableBoolean errorState = new ObservableBoolean();

}
