/*
 * Draws a coloured badge onto a host View that it does not subclass: the host must pass its size
 * through onSizeChanged and call draw from its own drawing. setContent normalises the text and,
 * through reset, chooses one of three shapes from CommonUtils.getWordCount: a pill for two or
 * more, a circle for one, a plain dot for none. reset also sizes the shape from the text paint and
 * sets the host's padding. draw then places the shape next to the right edge of the icon area, or
 * of the whole view when no icon width was given, and writes the text on top.
 */
package com.qihoo360.mobilesafe.ui.common.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.utils.CommonUIUtils;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUtils;

public class AttachBadgeView
{

    // 默认颜色
    public int DEF_COLOR;

	/**
	 * The target view.
	 */
	private View mView;
    
	private Paint mPaint;
	private Paint mTextPaint;

	private Context mContext;
	private int mViewWidth;
	private int mViewHeight;
	private int mBadgeWidth;
	private int mBadgeHeight;
	/**
	 * Half of mBadgeWidth, recomputed in reset.
	 */
	private int circleRadius;
	/**
	 * Anchor X for the badge, recomputed on each draw from the view and icon widths.
	 */
	private float mRightTopCoordinateX;

	boolean isShowBadge = false;

	private String mCount;

	private int mIconWidth = 0;
	private int mIconHeight = 0;
	private int mOffsetTextCY = 6;
	private int mPaddingTop = 0;
	private int mPaddingRight = 0;
	/**
	 * Three eighths of the text size, used to pad the pill shape; set in reset.
	 */
	private int diffWH;
	private float mOffsetPadding;
	private RectF rectF;
	/**
	 * Read only by reset, so a value passed to setShown takes effect at the next setContent.
	 */
	private boolean isNoneSuper = false;

    public AttachBadgeView(View view, Context context) {
        this(view, context, null);
    }
    
    public AttachBadgeView(View view, Context context, AttributeSet attrs)
	{
        DEF_COLOR = 0xffeb452e;
		this.mView = view;
		this.mContext = context;
		
		init();

	}

	private void init()
	{
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(DEF_COLOR);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setStyle(Style.FILL);
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setTextSize(CommonUIUtils.sp2px(mContext, 9));

        mPaddingRight = CommonUIUtils.dip2px(mContext, 12);
        mOffsetPadding = CommonUtils.dip2px(mContext, 2);
        
		reset();
	}

	public void draw(Canvas canvas)
	{
		if (isShowBadge)
		{
			// Right edge of an icon centred in the view: view width 100 with icon width 40 gives
			// (100-40)/2+40 = 70; with no icon the view's right edge, 100, is used.
			mRightTopCoordinateX = mIconWidth == 0 ? mViewWidth : (mViewWidth - mIconWidth) / 2
					+ mIconWidth;
			
			if(CommonUtils.getWordCount(mCount) >= 2)
			{
                float width = 0f;
                // Caps the text width used for the pill at the anchor minus the right padding, so
                // very long text stops widening it.
                if (mTextPaint.measureText(mCount) > mRightTopCoordinateX - mPaddingRight)
                {
                    width = mRightTopCoordinateX - mPaddingRight;
                }
                else
                {
                    width = mTextPaint.measureText(mCount);
                }
                
                // The pill is centred on the anchor and reaches half the text width plus diffWH
                // and the 2dp offset to each side; its top is the top of the view.
                float start = mRightTopCoordinateX - (width / 2 + diffWH + mOffsetPadding);
                float end   = 0 + (mRightTopCoordinateX + (width / 2 + diffWH + mOffsetPadding));
				float top   = 0;
				float bottom = 0 + (mTextPaint.getTextSize() + mOffsetTextCY + CommonUIUtils.dip2px(mContext, 3.5f));

                rectF = new RectF(start, top, end, bottom);

                // Corner radius is 0.6 of the pill's bottom, or 0.6 of its right edge when that is
                // smaller; a radius above half the height gives fully rounded ends.
                float r = (float)(rectF.bottom * 0.6);
                if(rectF.right < rectF.bottom)
                {
                    r = (float)(rectF.right * 0.6);
                }
                
                canvas.drawRoundRect(rectF, r, r, mPaint);
			}
			else if(CommonUtils.getWordCount(mCount) >= 1)
			{
				// For a count of one, the circle is centred left of the anchor by the badge width
				// less the right padding, two thirds down the badge height, and its radius grows
				// by the 2dp offset.
				canvas.drawCircle(
						mRightTopCoordinateX - mBadgeWidth + mPaddingRight,
						(mBadgeHeight * 2 / 3), circleRadius + mOffsetPadding, mPaint);
			}
			else
			{
				// With no content, only a dot is drawn just right of the anchor.
				canvas.drawCircle(mRightTopCoordinateX + mBadgeWidth / 4 ,
						mBadgeHeight / 2 ,circleRadius, mPaint);
			}

			// The dot case has no text, since reset turns null, empty and zero content into an
			// empty string.
			if(TextUtils.isEmpty(mCount))
				return;

			FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
			// fontMetrics.top is negative, so this centres the text's height inside mBadgeHeight;
			// mOffsetTextCY then moves it down, fully for the circle and by half for the pill.
			int baseline = (mBadgeHeight - fontMetrics.bottom - fontMetrics.top) / 2;

			if(CommonUtils.getWordCount(mCount) <= 1)
			{
				canvas.drawText(""+mCount,
						mRightTopCoordinateX - mBadgeWidth + mPaddingRight,
						baseline + mOffsetTextCY, mTextPaint);
			}
			else
			{
				canvas.drawText(""+mCount,
						mRightTopCoordinateX,
						baseline + mOffsetTextCY/2, mTextPaint);
			}
		}
	}

    /**
     * Sizes without an icon, so draw anchors the badge to the view's right edge.
     */
    public void onSizeChanged(int w, int h)
	{
		onSizeChanged(w, h, 0, 0);
	}
    
	/**
	 * Only stores the values; nothing is redrawn until the host next draws.
	 */
	public void onSizeChanged(int w, int h, int iconWidth, int iconHeight)
	{
		this.mViewWidth = w;
		this.mViewHeight = h;
        this.mIconWidth = iconWidth;
        this.mIconHeight = iconHeight;
	}

	public void setContent(String content)
	{
		this.mCount = content;
		// reset must run after every content change, because the badge size, radius and host
		// padding all depend on the normalised text.
		reset();
	}

	public void setShown(boolean isShown)
	{
		this.isShowBadge = isShown;
		mView.invalidate();
	}
	
	/**
	 * 
	 * @param isShown
	 * @param isNoneSuper 无内容时是否使用较大的圆点
	 */
	public void setShown(boolean isShown, boolean isNoneSuper)
	{
		this.isShowBadge = isShown;
		this.isNoneSuper = isNoneSuper;
		mView.invalidate();
	}

	public boolean isShown()
	{
		return isShowBadge;
	}

	public void setColor(int color)
	{
		mPaint.setColor(color);
		mView.invalidate();
	}

	public void setPaddingTop(int topPadding)
	{
		this.mPaddingTop = topPadding;
		mView.invalidate();
	}

    /**
     * draw uses the new value at once, but the host view's padding changes only at the next
     * setContent.
     */
    public void setPaddingRight(int rightPadding)
	{
		this.mPaddingRight = rightPadding;
		mView.invalidate();
	}

	private void reset()
	{
		// Normalises the text: null, empty and integer zero become "", integers above 99 become
		// "99+", and non-numeric text longer than ten characters is cut to its first nine.
		if(TextUtils.isEmpty(mCount))
		{
			mCount = "";
		}
		else if (CommonUtils.isInteger(mCount))
		{
			if (Integer.valueOf(mCount) == 0)
			{
			    mCount = "";
			}
			else if (Integer.valueOf(mCount) > 99)
			{
				mCount = "99+";
			}
		}
		else if(mCount.length() > 10)
		{
			mCount = mCount.substring(0, 9);
		}
		
		float baseW = mTextPaint.getTextSize();
		float baseH = baseW;

		// For a 24px text size, (24 - 6) / 2 = 9: three eighths of the size, truncated to an int.
		diffWH = (int) (Math.abs(baseH - (baseH / 4)) / 2f);

		if(CommonUtils.getWordCount(mCount) >= 2)
		{
			mBadgeWidth = (int) (mTextPaint.measureText(mCount) + diffWH);
            mBadgeHeight = (int) (baseH + diffWH);
		}
		else if(CommonUtils.getWordCount(mCount) >= 1)
		{
			// Circle and dot sizes come from fixed dp values: 13 for the circle, and 8 or 6 for
			// the dot depending on isNoneSuper.
			mBadgeWidth = mBadgeHeight = getCircleDp(mContext);
		}
		else
		{
			if(isNoneSuper)
		    {
		        mBadgeHeight = mBadgeWidth = getNoneSuperDp(mContext);
		    }
		    else
		    {
		        mBadgeHeight = mBadgeWidth = getNoneDp(mContext);
		    }
		}

		// Top padding and radius always follow the chosen badge size, replacing any earlier
		// setPaddingTop value.
		mPaddingTop = mBadgeHeight / 3;
		circleRadius = mBadgeWidth / 2;

		// Writes the badge-derived padding onto the host view on every reset, replacing whatever
		// padding the host had.
		mView.setPadding(mPaddingRight, mPaddingTop, mPaddingRight, mPaddingTop);
		
		mView.invalidate();
	}

	public int getCircleDp(Context context)
	{
		return CommonUIUtils.dip2px(context, 13);
	}

	public int getNoneDp(Context context)
    {
        return CommonUIUtils.dip2px(context, 6);
    }

	public int getNoneSuperDp(Context context)
    {
        return CommonUIUtils.dip2px(context, 8);
    }

}
