/*
 * Builds a stack of at most seven summary rows for junk categories that have selected items. It
 * then plays a staggered fade-and-slide-up animation over those rows and reports when the last row
 * finishes. initCleanAnimLayout must run first: it stores the context and the container, then
 * fills the rows through addAnimRow. startAnim posts mAnimRunnable, which animates one row per
 * tick through animRow and uses mAnimRowIdx as the shared cursor. The AnimCallback passed to
 * startAnim is invoked from the end listener of the last row's slide.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import module.base.utils.StringUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.R;
import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.qihoo.cleandroid.sdk.trashclear.view.TrashClearTreeViewHelper;

import java.util.List;

public class AllClearAnimImpl {

    private Context mContext;
    private LinearLayout mListAnim;
    private TrashClearTreeViewHelper mTrashClearTreeViewHelper;
    private PackageManager mPackageManager;
    /**
     * ANIM_TIME is both the length of each row's animation and the gap between row starts, so one
     * row finishes just as the next begins.
     */
    private static final int ANIM_TIME = 400;
    /**
     * Caps both the rows built in initCleanAnimLayout and the rows animated by mAnimRunnable.
     */
    private static final int ANIM_ROW_MAX = 7;
    private int mAnimRowIdx;
    private AnimCallback mAnimCallback;
    private LinearLayout.LayoutParams mCleanAnimLP;

    public void initCleanAnimLayout(Context context, LinearLayout listAnim, List<CleanCategoryInfo> list) {
        mContext = context;
        mListAnim = listAnim;
        // Clearing first means a repeated call rebuilds the rows instead of appending to the old
        // ones.
        mListAnim.removeAllViews();

        mCleanAnimLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTrashClearTreeViewHelper = new TrashClearTreeViewHelper(mContext);
        mPackageManager = mContext.getPackageManager();

        for (CleanCategoryInfo cateInfo : list) {
            addAnimRow(cateInfo);
            // The check runs after each add, so there are at most seven rows; a category with
            // nothing selected adds no row and does not count toward the cap.
            if (mListAnim.getChildCount() >= ANIM_ROW_MAX) {
                break;
            }
        }
    }

    /**
     * Inflates one row for a category and appends it to mListAnim; it returns false and adds
     * nothing when selectedCount is zero or less.
     */
    private boolean addAnimRow(CleanCategoryInfo cateInfo) {
        if (cateInfo.selectedCount > 0) {

            View rowView = View.inflate(mContext, R.layout.item_clean_list_group, null);

            RelativeLayout rlIndex = (RelativeLayout) rowView.findViewById(R.id.rl_index);
            TextView tvIndexTitle = (TextView) rowView.findViewById(R.id.tv_index_title);
            ImageView ivIcon = (ImageView) rowView.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
            TextView tvSelectedSize = (TextView) rowView.findViewById(R.id.tv_selected_size);
            TextView tvTotalSize = (TextView) rowView.findViewById(R.id.tv_total_size);
            ImageView ivArrowDirection = (ImageView) rowView.findViewById(R.id.iv_arrow_direction);

            // Index categories show a header strip carrying the category description above the
            // row.
            if (cateInfo.isIndex) {
                rlIndex.setVisibility(View.VISIBLE);
                tvIndexTitle.setText(cateInfo.desc);
            } else {
                rlIndex.setVisibility(View.GONE);
            }

            String szSelecteSize = "";
            if (cateInfo.selectedCount > 0) {
                tvSelectedSize.setVisibility(View.VISIBLE);
                szSelecteSize = mContext.getString(R.string.clear_sdk_selected) + WifiFormatUtils.formatTrashSize(cateInfo.selectedSize);
            } else {
                tvSelectedSize.setVisibility(View.GONE);
            }

            tvSelectedSize.setText(szSelecteSize);

            tvTitle.setText(cateInfo.trashInfo.desc);

            // Rows without a package name get a smaller icon (the 40px dimen) pushed in by a 50px
            // left margin, while app rows get a 60px icon and keep the layout's own left margin.
            // The right margin then copies the left one and the height copies the width, so the
            // icon stays square between equal margins.
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            if (StringUtil.isEmpty(cateInfo.trashInfo.packageName)) {
                relativeLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dd_dimen_50px);
                relativeLayoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dd_dimen_40px);
            } else {
                relativeLayoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dd_dimen_60px);
            }

            relativeLayoutParams.rightMargin = relativeLayoutParams.leftMargin;
            relativeLayoutParams.height = relativeLayoutParams.width;

            ivIcon.setLayoutParams(relativeLayoutParams);

            // An icon that cannot be resolved is set to GONE, so the title moves into its space.
            Drawable drawable = TrashClearTreeViewHelper.getTrashClearDrawable(mContext, mPackageManager, cateInfo.type, cateInfo.trashInfo);
            if (drawable != null) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageDrawable(drawable);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            String totalSize = WifiFormatUtils.formatTrashSize(cateInfo.trashInfo.size);
            tvTotalSize.setText(totalSize);

            ivArrowDirection.setVisibility(View.VISIBLE);
            ivArrowDirection.setImageResource(R.mipmap.ic_list_arrow_down);

            mListAnim.addView(rowView, mCleanAnimLP);

        } else {
            return false;
        }

        return true;
    }

    /**
     * Animates the row at mAnimRowIdx and reposts itself every ANIM_TIME ms until the cursor
     * reaches seven or runs past the rows present.
     */
    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // mAnimRowIdx is reset by startAnim, so each call animates the rows from the first.
            if (mAnimRowIdx >= ANIM_ROW_MAX
                    || mAnimRowIdx >= mListAnim.getChildCount()) {
                return;
            }
            animRow(mAnimRowIdx);
            mAnimRowIdx++;
            mListAnim.postDelayed(mAnimRunnable, ANIM_TIME);
        }
    };

    /**
     * initCleanAnimLayout must run first because mListAnim is used here; posting defers the first
     * row to the container's message queue.
     */
    public void startAnim(AnimCallback animCallback) {
        mAnimCallback = animCallback;
        mAnimRowIdx = 0;
        mListAnim.post(mAnimRunnable);
    }

    private void animRow(int pos) {
        AnimationSet animationSet = new AnimationSet(true);

        // An alpha of 1 to 0 with fillAfter keeps each row invisible once its fade ends.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(ANIM_TIME);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        // The end offset is in multiples of the row's own height: rows 0 and 1 move up 2 heights,
        // and row 3 moves up 6, so lower rows travel farther.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, pos == 0 ? -2 : (-pos * 2));
        // A factor of 2 makes each row start slowly and then speed off.
        translateAnimation.setInterpolator(new AccelerateInterpolator(2));
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);

        View animView = mListAnim.getChildAt(pos);
        animView.startAnimation(animationSet);
        // Only the last child reports completion. Rows start ANIM_TIME apart and all last
        // ANIM_TIME, so the end of the last row is the end of the whole sequence.
        if (pos == mListAnim.getChildCount() - 1) {
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    HarwkinLogUtil.info("onAnimationStart");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    HarwkinLogUtil.info("onAnimationEnd");
                    if (mAnimCallback != null) {
                        mAnimCallback.animEnd();
                    }
                }
            });
        }
    }

    public interface AnimCallback {
        public void animEnd();
    }
}
