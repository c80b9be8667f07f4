/*
 * Adds no behaviour of its own: both constructors pass straight to CommonViewPager. The
 * two-argument form lets the pager be inflated from XML with attributes.
 */
package com.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.ui.common.tab.CommonViewPager;

/**
 * Pager of zoomable photos: a CommonViewPager, whose touch handling survives the pointer errors
 * that zoom gestures cause in ViewPager.
 */
public class PhotoViewGroupPager extends CommonViewPager {

    public PhotoViewGroupPager(Context context) {
        super(context);
    }

    public PhotoViewGroupPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
