/*
 * ViewPager whose swiping can be turned off through setSwipe: while disabled, both touch methods
 * return false without calling the parent, so the pager neither takes over gestures nor changes
 * pages, and events go on to its child views.
 */
package com.galtavex.kakeibo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {
    private boolean mblnIsSwipe = true;
    View.OnTouchListener mGestureListener;

    public MyViewPager(Context context) {
        super(context);
        // Both constructors set the fading edge length to 0, so no edge fade is drawn.
        setFadingEdgeLength(0);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mblnIsSwipe) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mblnIsSwipe) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean IsSwipe() {
        return mblnIsSwipe;
    }

    public void setSwipe(boolean blnIsSwipe) {
        mblnIsSwipe = blnIsSwipe;
    }
}
