package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose finger paging can be turned off. When not swipeable, pages change only through
 * setCurrentItem (for example from the tabs).
 */
public class CustomViewPager extends ViewPager {

    private boolean mSwipeable = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onTouchEvent(ev);
    }
}
