/*
 * Shows pending notifications grouped by app over a blurred copy of the wallpaper, and lets the
 * user open, dismiss or clear them. loadNofityList flattens BaseApplication's package-to-entries
 * map into the top-level mNotifyList: a type-1 header row for each package, followed by that
 * package's entries. RecycleAdapter picks a group or child row from each entry's type. Tapping a
 * child or a group's clear button edits the map, rebuilds the list, refreshes the
 * WifiNotifyManager summary notification and finishes the activity once nothing is left. While the
 * activity is resumed, a NotificationUpdatedEvent reloads the whole list.
 */
package com.nortaria.sjgj.ui.settings

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.nortaria.sjgj.R
import com.nortaria.sjgj.base.BaseActivity
import com.nortaria.sjgj.base.BaseApplication
import com.nortaria.sjgj.base.util.DateUtil
import com.nortaria.sjgj.base.util.FileUtil
import com.nortaria.sjgj.base.util.ScreenSize
import com.nortaria.sjgj.event.NotificationUpdatedEvent
import com.nortaria.sjgj.model.NotifyInfo
import com.nortaria.sjgj.utils.FastBlur
import com.nortaria.sjgj.utils.TrackUtil
import com.nortaria.sjgj.utils.WifiNotifyManager

import module.base.utils.StringUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Top-level state shared by the activity and the nested adapter, which cannot reach the activity's
 * members; mPackageManager stays null until initView runs.
 */
var mPackageManager: PackageManager? = null
/**
 * The adapter's list points at this same object, so clearing or rebuilding it here changes what
 * the adapter shows.
 */
var mNotifyList: ArrayList<NotifyInfo>? = ArrayList()
/**
 * Replaced with a new adapter on every loadNofityList call.
 */
var mAdapter: NotificationCleanListActivity.RecycleAdapter? = null

class NotificationCleanListActivity : BaseActivity() {


    companion object {
        fun gotoNotificationCleanListActivity(context: Context) {
            val intent = Intent(context, NotificationCleanListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Runs for message 1, sent one second after initView, so rl_parent has been measured before
     * blur divides its measured size.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        blur(findViewById<RelativeLayout>(R.id.rl_parent))
    }

    override fun onLoadContentView(): View {
        return View.inflate(this, R.layout.activity_notification_clean_list, null)
    }

    override fun onLoadNavView(): View? {
        return null
    }

    override fun isTopCover(): Boolean {
        return true
    }

    /**
     * Registration is tied to the resumed state, so updates are only delivered between onResume
     * and onPause.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With a live wallpaper set, the window does not show the wallpaper; otherwise
     * FLAG_SHOW_WALLPAPER is set.
     */
    override fun onStart() {
        super.onStart()
        if (!forceOpaqueBackground(this)) {
            updateWallpaperVisibility(true)
        } else {
            updateWallpaperVisibility(false)
        }
    }

    /**
     * Compares the wanted bit with the current masked bit and calls setFlags only on a change; the
     * mask means only that bit is touched. Example: with visible true and the bit clear, 0 differs
     * from FLAG_SHOW_WALLPAPER, so the flag is set.
     */
    fun updateWallpaperVisibility(visible: Boolean) {
        val flag = if (visible) WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER else 0
        if (flag != window.getAttributes().flags and WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) {
            window.setFlags(flag, WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        }
    }

    // true when a live wallpaper is set
    fun forceOpaqueBackground(context: Context): Boolean {
        return WallpaperManager.getInstance(context).getWallpaperInfo() != null
    }


    /**
     * MAIN thread mode keeps the list rebuild and adapter swap on the UI thread; null events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: NotificationUpdatedEvent?) {
        if (event != null) {
            loadNofityList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPackageManager = packageManager

        val rlParent: RelativeLayout = findViewById(R.id.rl_parent)
        // Top padding equal to the status bar height keeps the content below the status bar.
        rlParent.setPadding(0, ScreenSize.getStatusBarHeight(applicationContext), 0, 0)

        findViewById<ImageView>(R.id.iv_setting).setOnClickListener{
            NotificationCleanActivity.openNotificationCleanActivity(applicationContext)
        }

        // Clears every notification and closes the screen in one tap.
        findViewById<ImageView>(R.id.iv_remove_all).setOnClickListener{
            removeAll()
            finish()
        }
        loadNofityList()
        // Schedules the wallpaper blur after the first layout pass.
        mHandler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Empties the shared store, cancels the summary notification and clears the adapter's list,
     * which is mNotifyList itself, then records the action.
     */
    fun removeAll() {
        BaseApplication.removeNotifyList()

        WifiNotifyManager.getInstance(applicationContext).clearNotificationCleanNotify()
        if (null != mAdapter) {
            mAdapter!!.clearAll()
        }
        TrackUtil._TP_NC_MESSAGE_CLEAN()
    }

    /**
     * Example: a map {A:[a1,a2], B:[b1]} becomes [header A, a1, a2, header B, b1], five rows. Each
     * header carries only type 1 and pkgName.
     */
    fun loadNofityList() {
        mNotifyList?.clear()
        for (entry in BaseApplication.getNotifyList().entries) {
            val notifyInfo = NotifyInfo()
            notifyInfo.type = 1
            notifyInfo.pkgName = entry.key
            mNotifyList?.add(notifyInfo)
            mNotifyList?.addAll(entry.value)
        }


        mAdapter = RecycleAdapter(applicationContext, mNotifyList!!)
        // The adapter calls this once a removal leaves the list empty, which closes the screen.
        mAdapter?.setOnCloseListener(object : RecycleAdapter.onCloseListener {
            override fun onClose() {
                finish()
            }
        })

        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)

        findViewById<RecyclerView>(R.id.rv_notify_list).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rv_notify_list).setAdapter(mAdapter)
    }


    /**
     * Takes the current wallpaper's bitmap as the blur source for the given view.
     */
    fun blur(view: View) {
        val bitmapDrawable = WallpaperManager.getInstance(this).getDrawable() as BitmapDrawable
        val bitmap = bitmapDrawable.getBitmap()
        blur(bitmap, view)
    }

    /**
     * Draws the wallpaper into a bitmap one eighth of the view's size, then blurs it. Example: a
     * 1080x1920 view gets a 135x240 overlay. The translate by -left/8 and -top/8 lines up the
     * wallpaper area behind the view, and scale 1/8 shrinks the whole wallpaper to match. The blur
     * runs on the small bitmap at radius 2, and stretching it back as the background widens the
     * blur.
     */
    private fun blur(bkg: Bitmap, view: View) {
        val radius = 2
        val scaleFactor = 8f

        val overlay = Bitmap.createBitmap((view.getMeasuredWidth() / scaleFactor).toInt(), (view.getMeasuredHeight() / scaleFactor).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlay)
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor)
        canvas.scale(1 / scaleFactor, 1 / scaleFactor)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(bkg, 0f, 0f, paint)

        val blurBitmap = FastBlur.doBlur(overlay, radius, true)
        view.setBackgroundDrawable(BitmapDrawable(resources, blurBitmap))
    }

    /**
     * Nested, not inner, so it reads the activity's shared state only through the top-level vars.
     */
    class RecycleAdapter(context: Context, list: ArrayList<NotifyInfo>) :
            RecyclerView.Adapter<RecycleAdapter.BaseViewHolder>() {

        private var context: Context? = context
        private var list: ArrayList<NotifyInfo>? = list

        /**
         * The holder type picked in onCreateViewHolder decides which binder runs for the row at
         * this position.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val info = list?.get(position)
            if (holder is GroupViewHolder) {
                bindCatData(holder, info!!)
            } else if (holder is ChildViewHolder) {
                bindChildData(holder, info!!)
            }
        }


        fun setOnCloseListener(lsn: onCloseListener) {
            mOnCloseListener = lsn
        }

        private fun bindChildData(viewHolder: ChildViewHolder, info: NotifyInfo) {
            // An empty title or content clears the recycled row's text.
            viewHolder.titleView.text = info.title
            viewHolder.contentView.text = info.content

            // Shows only the hour and minute of the entry's date.
            viewHolder.dateView.text = DateUtil.getDisplayDate(info.date, "HH:mm")

            // A tap fires the entry's pending intent when it has one, logging any failure and
            // tracking only in that case. The entry is always removed, and the summary
            // notification is re-sent or cleared by the remaining count.
            viewHolder.parentView.setOnClickListener {
                if (null != info.contentIntent) {
                    try {
                        info.contentIntent!!.send()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    TrackUtil._TP_NC_MESSAGE_LIST(info.pkgName)
                }
                removeChild(info)
                if (BaseApplication.getNotifyNum() > 0) {
                    WifiNotifyManager.getInstance(context).sendNotificationCleanNotify()
                } else {
                    WifiNotifyManager.getInstance(context).clearNotificationCleanNotify()
                }
            }
        }

        /**
         * Uses an icon from FileUtil first and falls back to the PackageManager icon. The title is
         * always the app label. If the package is not found, the default activity icon is used
         * (only when there is no cached icon) and the raw package name becomes the title. An empty
         * pkgName leaves the recycled row's icon and title unchanged.
         */
        private fun bindCatData(viewHolder: GroupViewHolder, info: NotifyInfo) {
            if (!StringUtil.isEmpty(info.pkgName)) {
                var icon: Bitmap? = FileUtil.getAppIcon(info.pkgName)

                try {
                    if (null == icon) {
                        val applicationInfo: ApplicationInfo? = mPackageManager?.getApplicationInfo(info.pkgName, PackageManager.GET_META_DATA)
                        viewHolder.iconView.setImageDrawable(mPackageManager?.getApplicationIcon(applicationInfo))
                    } else {
                        viewHolder.iconView.setImageBitmap(icon)
                    }

                    viewHolder.titleView.text = mPackageManager?.getApplicationLabel(mPackageManager?.getApplicationInfo(info.pkgName, PackageManager.GET_META_DATA))
                } catch (e: PackageManager.NameNotFoundException) {
                    if (null == icon) {
                        viewHolder.iconView.setImageDrawable(mPackageManager?.defaultActivityIcon)
                    }
                    viewHolder.titleView.text = info.pkgName
                }
            }

            // Clears every entry of this header's package at once.
            viewHolder.clearView.setOnClickListener{
                removeCat(info)
                if (BaseApplication.getNotifyNum() > 0) {
                    WifiNotifyManager.getInstance(context).sendNotificationCleanNotify()
                } else {
                    WifiNotifyManager.getInstance(context).clearNotificationCleanNotify()
                }
            }
        }

        /**
         * Drops the whole package from the map, rebuilds mNotifyList exactly as loadNofityList
         * does, and refreshes. When no rows remain, the close listener finishes the activity.
         */
        private fun removeCat(info: NotifyInfo) {
            if (null != BaseApplication.getNotifyList() && BaseApplication.getNotifyList().get(info.pkgName) != null) {
                BaseApplication.getNotifyList().remove(info.pkgName)
            }

            mNotifyList?.clear()
            for (entry in BaseApplication.getNotifyList().entries) {
                val notifyInfo = NotifyInfo()
                notifyInfo.type = 1
                notifyInfo.pkgName = entry.key
                mNotifyList?.add(notifyInfo)
                mNotifyList?.addAll(entry.value)
            }

            list = mNotifyList
            notifyDataSetChanged()
            if (null != list && list!!.size == 0) {
                if (mOnCloseListener != null) {
                    mOnCloseListener?.onClose()
                }
            }
        }

        /**
         * If the package holds exactly one entry, the whole key is removed so no empty header is
         * left; otherwise only this entry is removed. Example: A:[a1], tapping a1, removes A and
         * its header row.
         */
        private fun removeChild(info: NotifyInfo) {
            if (null != BaseApplication.getNotifyList() && BaseApplication.getNotifyList().get(info.pkgName) != null) {
                val ls: List<NotifyInfo>? = BaseApplication.getNotifyList().get(info.pkgName)
                if (ls!!.size == 1) {
                    BaseApplication.getNotifyList().remove(info.pkgName)
                } else {
                    BaseApplication.removeNotifyChild(info)
                }
            }

            mNotifyList?.clear()
            for (entry in BaseApplication.getNotifyList().entries) {
                val notifyInfo = NotifyInfo()
                notifyInfo.type = 1
                notifyInfo.pkgName = entry.key
                mNotifyList?.add(notifyInfo)
                mNotifyList?.addAll(entry.value)
            }

            list = mNotifyList
            notifyDataSetChanged()

            if (null != list && list!!.size == 0) {
                if (mOnCloseListener != null) {
                    mOnCloseListener?.onClose()
                }
            }
        }

        /**
         * View type 1 inflates a header row; any other type inflates a child row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 1) {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notify_clean_list_group, parent, false)
                GroupViewHolder(view)
            } else {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_notify_clean_list_child, parent, false)
                ChildViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return list?.size as Int
        }

        /**
         * An entry's type field is its view type, with headers always 1.
         */
        override fun getItemViewType(position: Int): Int {
            return list?.get(position)?.type!!
        }

        open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Root view of the row, which child rows use as their click target.
             */
            var parentView: View = view
        }

        class GroupViewHolder(view: View) : BaseViewHolder(view) {

            var iconView: ImageView
            var titleView: TextView
            var clearView: ImageView

            init {
                parentView = view
                iconView = view.findViewById<View>(R.id.iv_icon) as ImageView
                titleView = view.findViewById<View>(R.id.tv_title) as TextView
                clearView = view.findViewById<View>(R.id.iv_clear) as ImageView
            }
        }

        class ChildViewHolder(view: View) : BaseViewHolder(view) {

            var titleView: TextView
            var contentView: TextView
            var dateView: TextView

            init {
                parentView = view
                titleView = view.findViewById<View>(R.id.tv_title) as TextView
                contentView = view.findViewById<View>(R.id.tv_content) as TextView
                dateView = view.findViewById<View>(R.id.tv_date) as TextView
            }
        }

        interface onCloseListener {
            fun onClose()
        }

        /**
         * Set from the activity in loadNofityList; called when the list becomes empty.
         */
        var mOnCloseListener: onCloseListener? = null


        /**
         * The list is the shared mNotifyList, so this also empties the activity's copy.
         */
        fun clearAll() {
            list?.clear()
            notifyDataSetChanged()
        }

    }


}
