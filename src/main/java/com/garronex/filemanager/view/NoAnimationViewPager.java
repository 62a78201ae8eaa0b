package com.garronex.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import uikit.pager.widget.PagerView;

/**
 * Both setCurrentItem overloads clear smoothScrollEnabled first; the single-argument form always
 * jumps without animation.
 */
public class NoAnimationViewPager extends PagerView  {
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
