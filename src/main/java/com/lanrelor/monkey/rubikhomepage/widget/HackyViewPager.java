/*
 * A ViewPager whose swipe paging can be turned off with setScrollble(false).
 */
package com.lanrelor.monkey.rubikhomepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setScrollble(false) 时不能滑动切换
 */
public class HackyViewPager extends ViewPager {

    private boolean scrollble = true;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, both overrides return false without calling the parent. The pager
        // then neither takes touches from its children nor handles drags itself, while
        // setCurrentItem still changes pages.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
