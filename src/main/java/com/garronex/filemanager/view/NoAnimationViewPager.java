/*
 * ViewPager whose two-argument setCurrentItem ignores the smoothScroll argument it is given. The
 * two-argument constructor is the one layout inflation calls when this view is declared in XML.
 */
package com.garronex.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;
/**
 * Both setCurrentItem overloads jump to the page without the scroll animation.
 */
public class NoAnimationViewPager extends ViewPager  {
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
