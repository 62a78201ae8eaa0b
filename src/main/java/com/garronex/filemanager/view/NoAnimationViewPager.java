package com.garronex.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;
/**
 * Both setCurrentItem overloads clear smoothScrollEnabled first; the single-argument form always
 * jumps without animation.
 */
public class NoAnimationViewPager extends ViewPager  {
    @Override
    public void setCurrentItem(int item) {
        smoothScrollEnabled = false;
        scrollToItem(item,false, false, 0);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        smoothScrollEnabled = false;
        scrollToItem(item,smoothScroll, false, 0);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
