/*
 * Maps the four radio buttons to flag values 1 to 4 and writes the value straight into the owning
 * SoftFlagDialog. That dialog saves the value only on confirm.
 */
package app.appdetail;

import android.widget.RadioGroup;

import com.garronex.appmanage.R;

// 监听单选按钮的选择变化
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SoftFlagDialog dialog;

    public RadioCheckListener(SoftFlagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches none of the four leaves the previous flag unchanged.
        if (checkedId == R.id.rb_1) {
            dialog.flag = 1;
        } else if (checkedId == R.id.rb_2) {
            dialog.flag = 2;
        } else if (checkedId == R.id.rb_3) {
            dialog.flag = 3;
        } else if (checkedId == R.id.rb_4) {
            dialog.flag = 4;
        }
    }
}
