/*
 * A frame view that shows a permission guide as an expandable panel with titles, text and an
 * optional image, and collapses it to a small hint icon. updateContent fills each part from a
 * PMGuideHintInfo, hides the parts left empty, and attaches the close and hint click handlers.
 * Tapping close plays a slide-out animation on the panel, and when it ends the panel is hidden and
 * the icon is shown. Tapping the icon opens the panel again. Each switch passes the width and
 * height of the part now visible to the layout listener, so the host can resize around it.
 */
package com.nortaria.sjgj.permission.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.nortaria.sjgj.base.util.HarwkinLogUtil
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo

import module.base.R
import module.base.utils.StringUtil

class PMGuideView : FrameLayout {
    var mPMGuideHintInfo: PMGuideHintInfo? = null
    var mContext: Context? = null

    var tv_left_title: TextView? = null
    var tv_center_title: TextView? = null
    var tv_content: TextView? = null
    var iv_close: ImageView? = null
    var iv_hint: ImageView? = null
    var ll_content: LinearLayout? = null
    var iv_content: ImageView? = null
    var rl_parent: RelativeLayout? = null

    var mCloseClickLsn: View.OnClickListener? = null
    /**
     * Receives the width and height of whichever part was just made visible, either the content
     * panel or the hint icon.
     */
    var mOnUpdateLayoutListener: ((Int, Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    fun updateContent(info: PMGuideHintInfo) {
        mPMGuideHintInfo = info
        if (!StringUtil.isEmpty(info.content)) {
            tv_content?.text = info.content
            tv_content?.visibility = View.VISIBLE
        } else {
            tv_content?.visibility = View.GONE
        }

        if (!StringUtil.isEmpty(info.leftTitle)) {
            tv_left_title?.text = info.leftTitle
            tv_left_title?.visibility = View.VISIBLE
            tv_center_title?.visibility = View.GONE
        } else {
            tv_left_title?.visibility = View.GONE
        }

        // This check runs after the left-title check and hides tv_left_title, so the center title
        // wins: with leftTitle "A" and centerTitle "B", only "B" is shown.
        if (!StringUtil.isEmpty(info.centerTitle)) {
            tv_center_title?.text = info.centerTitle
            tv_left_title?.visibility = View.GONE
            tv_center_title?.visibility = View.VISIBLE
        } else {
            tv_center_title?.visibility = View.GONE
        }

        // -1 is the no-image default from PMGuideHintInfo, and any other value is loaded as a
        // drawable resource.
        if (info.resId != -1) {
            iv_content?.visibility = View.VISIBLE
            iv_content?.setImageResource(info.resId!!)
        } else {
            iv_content?.visibility = View.GONE
        }

        // Close disables itself until loadHintAppearAnimation enables it again, so repeated taps
        // during the slide-out do not restart the animation.
        iv_close?.setOnClickListener { iv_close?.isEnabled = false; showZoomLightFrame() }
        iv_hint?.setOnClickListener { HarwkinLogUtil.info("iv_hint#click"); showContentFrame() }
    }

    fun setOnCloseClickLsn(lsn: View.OnClickListener) {
        mCloseClickLsn = lsn
    }

    fun setOnUpdateLayoutListener(lsn: (Int, Int) -> Unit) {
        mOnUpdateLayoutListener = lsn
    }

    private fun initView(context: Context) {
        this.mContext = context

        // Inflated with no parent and then added as this frame's child, so the layout's root
        // becomes the frame's content.
        val view = View.inflate(context, R.layout.window_pm_guide_view, null)
        tv_content = view.findViewById(R.id.tv_content) as TextView
        iv_close = view.findViewById(R.id.iv_close) as ImageView
        iv_hint = view.findViewById(R.id.iv_hint) as ImageView
        iv_content = view.findViewById(R.id.iv_content) as ImageView

        tv_left_title = view.findViewById(R.id.tv_left_title) as TextView
        tv_center_title = view.findViewById(R.id.tv_center_title) as TextView

        ll_content = view.findViewById(R.id.ll_content) as LinearLayout

        addView(view)
    }

    fun showContentFrame() {
        ll_content?.visibility = View.VISIBLE
        iv_hint?.visibility = View.GONE

        // Reports the panel's size as of its last layout pass.
        mOnUpdateLayoutListener?.invoke(ll_content!!.width, ll_content!!.height)
    }

    fun showZoomLightFrame() {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left_top)
        ll_content?.startAnimation(animation)
        // The listener is attached right after startAnimation, which does not block, so the end
        // callback is still received.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                loadHintAppearAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
    }

    fun loadHintAppearAnimation() {
        // Enables the close button again after the click handler in updateContent disabled it.
        iv_close?.isEnabled = true
        ll_content?.visibility = View.GONE
        iv_hint?.visibility = View.VISIBLE

        mOnUpdateLayoutListener?.invoke(iv_hint!!.width, iv_hint!!.height)
    }

    companion object {
        @JvmStatic
        val COMMON_TEXT = 1
        val COMMON_IMAGE = 2
    }
}
