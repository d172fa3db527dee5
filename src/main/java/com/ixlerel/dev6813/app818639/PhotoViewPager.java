/*
 * A ViewPager with one extra public field and the two-argument constructor that layout inflation
 * calls, so it can be declared in XML.
 */
package com.ixlerel.dev6813.app818639;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the full-screen photos.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Cleared by the pager's activity whenever a page is selected.
     */
    public View d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
