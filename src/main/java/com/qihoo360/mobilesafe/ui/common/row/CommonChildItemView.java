/*
 * Lays out one row of equal-width CommonPictureGridViewCell views. with(columns) rebuilds the
 * cells; callers then fill them through getChildCell, hide unused ones with setItemSize and mark a
 * group's last row with setBottomPadding.
 */
package com.qihoo360.mobilesafe.ui.common.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qihoo360.mobilesafe.ui.common.other.CommonPictureGridViewCell;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a picture grid: with(columns) puts that many equal cells in the row.
 */
public class CommonChildItemView extends LinearLayout {

    private final List<CommonPictureGridViewCell> mCells = new ArrayList<CommonPictureGridViewCell>();
    private final int mSpace;

    public CommonChildItemView(Context context) {
        this(context, null);
    }

    public CommonChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // mSpace sets the row padding, the cell margins and the bottom gap of the last row.
        mSpace = CommonUtils.dip2px(context, 4);
        setPadding(mSpace, mSpace, mSpace, 0);
    }

    public CommonChildItemView with(int columns) {
        removeAllViews();
        mCells.clear();
        // Zero or negative columns leave the row empty.
        for (int i = 0; i < columns; i++) {
            CommonPictureGridViewCell cell = new CommonPictureGridViewCell(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Each cell gets half the space on each side. With mSpace 8px, neighbouring cells are
            // 8px apart and the outer cells sit 12px from the edge (8 padding plus 4 margin).
            lp.leftMargin = mSpace / 2;
            lp.rightMargin = mSpace / 2;
            addView(cell, lp);
            mCells.add(cell);
        }
        return this;
    }

    public CommonPictureGridViewCell getChildCell(int index) {
        // index must be below the last columns value, otherwise ArrayList throws.
        return mCells.get(index);
    }

    /**
     * The first size cells are shown; the rest keep their place but are hidden.
     */
    public void setItemSize(int size) {
        for (int i = 0; i < mCells.size(); i++) {
            // INVISIBLE keeps each slot, so 4 columns with size 2 shows two cells at the same
            // width as in a full row.
            mCells.get(i).setVisibility(i < size ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * The last row of a group gets space below it.
     */
    public void setBottomPadding(boolean last) {
        // The last row gets three times mSpace below it; every other row gets 0. The other padding
        // is kept.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), last ? mSpace * 3 : 0);
    }
}
