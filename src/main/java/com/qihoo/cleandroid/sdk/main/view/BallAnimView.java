/*
 * Draws a continuous animation of translucent circles travelling between the view's centre and
 * points near or beyond its edges, inward or outward according to setFlyDirection. Each onDraw
 * paints every ball, advances the model one frame and calls invalidate, so drawing keeps
 * scheduling itself. On each frame, calculateNeedBall decides how many balls to add,
 * generateRandomPos starts them in the quadrant that holds the fewest balls, and finished balls
 * are removed. mBallDistribution counts live balls per quadrant. The radius and distance settings
 * in FlyBallBase are static and shared by every ball.
 */
package com.qihoo.cleandroid.sdk.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BallAnimView extends View {
	public static final String TAG = "OuterSpaceView";

	private final static int MAX_BALL_COUNT = 9;
	private final static int MIN_BALL_COUNT = 4;

	private int mHeight;
	private int mWidth;

	List<Ball> mBallList = new ArrayList<Ball>();
	private boolean mInit = false;
	private Point mCenter = new Point();
	private boolean mInOrOut = true;
	private int mBubbleBgColor;
	/**
	 * Index 0 is seeded with Integer.MAX_VALUE to keep it out of the minimum search in
	 * generateRandomPos. Indices 1 to 4 count the live balls in each quadrant.
	 */
	private int[] mBallDistribution = new int[5];
	private long mLastAddBallTime = 0;
	
	/**
	 * Default alpha floor and peak passed to each ball's getAlpha. setBallOpacity replaces them.
	 */
	private int mBubbleOpacityStart = 0x1E;
	private int mBubbleOpacityEnd = 0xBE;

	public BallAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBubbleBgColor = Color.BLACK;
	}

	/**
	 * Takes a color resource id, not a color value, and the resolved color is used for every ball.
	 */
	public void setBallColor(int color_id){
		mBubbleBgColor = getResources().getColor(color_id);
	}
	
	public void setBallOpacity(int start, int end){
		mBubbleOpacityStart = start;
		mBubbleOpacityEnd = end;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Size and centre are captured once, on the first draw, so a later resize does not update
		// them. The maximum distance is the view's diagonal: a 1080 by 1920 view gives
		// sqrt(4852800), truncated to 2202.
		if (!mInit) {
			mInit = true;
			mWidth = getWidth();
			mHeight = getHeight();
			mCenter.x = getWidth() / 2;
			mCenter.y = getHeight() / 2;

			mBallDistribution[0] = Integer.MAX_VALUE;
			Arrays.fill(mBallDistribution, 1, mBallDistribution.length, 0);
			
			FlyBallBase.setMaxDistance((int)Math.sqrt(Math.pow(mWidth, 2) + Math.pow(mHeight, 2)));
		}

		// 绘制
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mBubbleBgColor);

		for (Ball ball : mBallList) {
			final int x = ball.getPosition().x;
			final int y = ball.getPosition().y;
			final int r = ball.getRadius();
			// The single Paint is shared by all balls, so alpha must be set again before each
			// circle.
			paint.setAlpha(ball.getAlpha(mBubbleOpacityStart, mBubbleOpacityEnd));
			canvas.drawCircle(x, y, r, paint);
		}
		
		// 开始下一帧
		this.next();
		// Invalidating after the model has advanced makes every drawn frame request the next one,
		// so the animation runs as long as the view keeps drawing.
		invalidate();
	}

	/**
	 * Adds balls first, then advances every ball including the new ones, then drops finished ones.
	 * Because of this order a new ball has already moved one step when it is first drawn.
	 */
	private void next(){
		final int needBall = calculateNeedBall();

    	for (int i = 0; i < needBall; ++i) {
            addNewBall();
        }
		for (Ball ball : mBallList) {
			ball.next();
		}
		removeFinishedBall();
	}

	public void setFlyDirection(boolean flyIn) {
		mInOrOut = flyIn;
	}

	/**
	 * Resets the quadrant counts together with the list so balancing starts fresh. The static
	 * FlyBallBase settings are left unchanged.
	 */
	public void clear() {
		mBallDistribution[0] = Integer.MAX_VALUE;
		Arrays.fill(mBallDistribution, 1, mBallDistribution.length, 0);
		mBallList.clear();
	}

	/**
	 * Finds the quadrant with the lowest count, with ties going to the lowest index, then a coin
	 * flip picks between two random regions around that quadrant's corner of the screen. For a
	 * 1000 by 2000 view, quadrant 1 with isOut 1 gives x in 500 to 1499 and y in -1000 to -1. If
	 * index 0 is chosen, the point is the origin.
	 */
	private int[] generateRandomPos() {
		int x, y;

		// 选出球最少的象限
		int minBallCount = 0;
		for (int i = 1; i < mBallDistribution.length; ++i) {
			if (mBallDistribution[i] < mBallDistribution[minBallCount]) {
				minBallCount = i;
			}
        }

		int isOut = Math.random() > 0.5 ? 1 : 0;

		switch (minBallCount) {
		case 1: {
			if (isOut == 1) {
				// 右侧 在上中部
				x = mWidth / 2 + (int) (mWidth * Math.random());
				y = -mHeight / 2 + (int) (mHeight / 2 * Math.random());
			} else {
				// 屏幕外 右侧 在上中部
				x = mWidth + (int) (mWidth / 2 * Math.random());
				y = -mHeight / 2 + (int) (mHeight * Math.random());
			}
		}
			break;
		case 2: {
			if (isOut == 1) {
				// 在上 左中部
				x = -mWidth / 2 + (int) (mWidth * Math.random());
				y = -mHeight / 2 + (int) (mHeight / 2 * Math.random());
			} else {
				// 屏幕外 上 在左中部
				x = -mWidth / 2 + (int) (mWidth / 2 * Math.random());
				y = -mHeight / 2 + (int) (mHeight * Math.random());
			}
		}
			break;
		case 3: {
			if (isOut == 1) {
				// 在下 左中部
				x = -mWidth / 2 + (int) (mWidth * Math.random());
				y = mHeight + (int) (mHeight / 2 * Math.random());
			} else {
				// 左 在下中部
				x = -mWidth / 2 + (int) (mWidth / 2 * Math.random());
				y = mHeight / 2 + (int) (mHeight * Math.random());
			}
		}
			break;
		case 4: {
			if (isOut == 1) {
				// 在下 右中部
				x = mWidth / 2 + (int) (mWidth * Math.random());
				y = mHeight + (int) (mHeight / 2 * Math.random());
			} else {
				// 右侧 在下中部
				x = mWidth + (int) (mWidth / 2 * Math.random());
				y = mHeight / 2 + (int) (mHeight * Math.random());
			}
		}
			break;
		default: {
			x = y = 0;
		}
			break;
		}

		return new int[] { x, y };
	}

	/**
	 * The quadrant comes from the midpoint between the start and the centre, not from the start
	 * itself. A start at (1200, -500) with the centre at (500, 1000) gives midpoint (850, 250),
	 * which is quadrant 1. FlyIn runs from the start to the centre and FlyOut from the centre to
	 * the start, and the quadrant count is raised here so removeFinishedBall can lower it.
	 */
	private void addNewBall() {
		// 计算新球的初始位置与运动方向
		final int[] newPos = generateRandomPos();
		final int newX = newPos[0];
		final int newY = newPos[1];
		final Point fromPoint = new Point(newX, newY);

		// 计算新球象限
		final int midX = (fromPoint.x + mCenter.x) / 2;
		final int midY = (fromPoint.y + mCenter.y) / 2;
		final int quadrant = posToQuadrant(midX, midY);
		
		Ball ball;
		if(mInOrOut) {
			ball = new FlyIn(fromPoint, mCenter, quadrant);
		} else {
			ball = new FlyOut(mCenter, fromPoint, quadrant);
		}
		
		mBallList.add(ball);
		mBallDistribution[ball.getQuadrant()]++;
	}

	/**
	 * 根据位置计算小球的象限
	 * 
	 * @param x
	 *            球位置的x坐标
	 * @param y
	 *            球位置的y坐标
	 */
	private int posToQuadrant(int x, int y) {
		// Uses screen coordinates, where y grows downward, so quadrant 1 is above-right and
		// quadrant 2 above-left. Points on the axes go to a neighbouring quadrant, and only the
		// exact centre returns 0.
		if (x > mCenter.x && y <= mCenter.y) {
			// 1象限
			return 1;
		} else if (x <= mCenter.x && y < mCenter.y) {
			// 2象限
			return 2;
		} else if (x < mCenter.x && y >= mCenter.y) {
			// 3象限
			return 3;
		} else if (x >= mCenter.x && y > mCenter.y) {
			// 4象限
			return 4;
		} else {
			return 0;
		}
	}

	/**
	 * 清除已经运动结束的小球
	 */
	private void removeFinishedBall() {
		// A finished ball's quadrant count is lowered before the ball is removed, keeping
		// mBallDistribution in step with mBallList.
		for (int i = 0; i < mBallList.size(); ++i) {
			final Ball ball = mBallList.get(i);
			if (ball.isFinished()) {
				final int pos[] = new int[] { ball.getPosition().x, ball.getPosition().y };
				mBallDistribution[ball.getQuadrant()]--;
				mBallList.remove(i);
			}
		}
	}

	/**
	 * 根据当前情况计算需要新增加几个球
	 */
	private int calculateNeedBall() {
		// An empty list gets one ball at once. Otherwise two balls are added once more than 300 ms
		// of elapsed realtime have passed since the last addition, and none in between. The
		// timestamp is refreshed only in the non-empty branch, so the first frame after the list
		// was empty can add two more at once.
		int needNum = 0;

		if (mBallList.size() == 0) {
			needNum = 1;
		} else {
			if (SystemClock.elapsedRealtime() - mLastAddBallTime > 300)
				needNum = 2;
			
			if (needNum > 0)
				mLastAddBallTime = SystemClock.elapsedRealtime();
		}

		return needNum;
	}

	/**
	 * 设置泡泡的半径范围
	 * @param min
	 * 		小泡泡的半径
	 * @param max
	 * 		大泡泡的半径
	 */
	public void setBallRadius(int min, int max){
		// The setting is static, so it changes the radii of every ball in every instance of this
		// view.
		FlyBallBase.setBallRadius(min, max);
	}
}
