/*
 * A selector overlay that fades a NearSelectListView in next to a separate click view and writes
 * the chosen string back into that view. setClickView hooks the click view: a quick tap opens the
 * list in tap mode, and a hold of LONG_PRESS_TIME followed by a move opens it in drag mode, where
 * the click view's touch events are forwarded to the list. Each opening calls calculateLocation,
 * which sets this layout's top padding so the list lines up with the click view. The list reports
 * the release through onUpEvent, which hides the overlay, updates the text and notifies
 * onSelectChangeListener. The adapter is built in init but is bound to the list only by
 * fillListView, which runs on the first window focus change.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter
import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener
import com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil
import java.util.Calendar

/**
 * Implements OnFingerUpListener so that the inflated list can report the finger release back
 * through onUpEvent.
 */
open class NearSlideSelectView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), OnFingerUpListener {

    /**
     * Strings from the nxDataArray attribute; they stay empty when the attribute is absent, and
     * init passes them to the adapter.
     */
    private var dataFromAttributes: List<String> = emptyList()

    /**
     * Row height in pixels from a dimen resource; calculateLocation uses it as the unit for every
     * offset.
     */
    private var itemHeight = 0

    private var padding = 0

    /**
     * Starts as the row height and is replaced by the click view's actual height on each
     * calculateLocation.
     */
    private var clickViewHeight = 0

    /**
     * Time of the last ACTION_DOWN on the click view; ACTION_UP compares it against
     * LONG_PRESS_TIME to tell a tap from a hold.
     */
    private var currentClickTime: Long = 0

    /**
     * Runs longPressedThread on the main thread LONG_PRESS_TIME after a press, unless ACTION_UP
     * removes it first.
     */
    private val longPressHandler = Handler(Looper.getMainLooper())

    private var longPressedThread = LongPressedThread()

    private var adapter: ArrayAdapter<String>? = null

    private var clickView: View? = null

    /**
     * Set from the nxSelectedIndex attribute, from setSelectIndex or from a release in onUpEvent;
     * showListView uses it to highlight a row.
     */
    private var selectedItemIndex = 0

    var onSelectChangeListener: OnSelectChangeListener? = null

    private var isLongClick = false

    /**
     * Becomes true only on the long-press move path and is cleared by onUpEvent; while it is true,
     * showListView only recalculates the padding.
     */
    private var listViewIsShown = false

    /**
     * Set once fillListView binds the adapter, so later focus changes do not bind it again.
     */
    private var pickerInitialized = false

    /**
     * True while either fade animation runs; the same state is passed on to the list through
     * setAnimationPregress.
     */
    private var animationInProgress = false

    /**
     * Only nxDataArray and nxSelectedIndex are read. init(context) must run after the loop because
     * it builds the adapter from dataFromAttributes.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NearSlideSelectView)
        val indexCount = a.indexCount

        for (i in 0 until indexCount) {
            val attr = a.getIndex(i)

            if (attr == R.styleable.NearSlideSelectView_nxDataArray) {
                val id = a.getResourceId(attr, 0)
                val res = resources.getStringArray(id)
                val list = listOf(*res)
                dataFromAttributes = list
            } else if (attr == R.styleable.NearSlideSelectView_nxSelectedIndex) {
                selectedItemIndex = a.getInt(attr, 0)
            }
        }
        a.recycle()
        init(context)
    }

    /**
     * Works out the top padding that places the list relative to the click view. The screen height
     * is taken as this view's height plus the status bar. With itemHeight 100, status bar 50, own
     * height 1950 and 7 items: screenHeight is 2000, clickAreaLine is 950 and halfCount is 3. A
     * click view at y=1500 has 500 px below it, which is at least 300, so the padding is
     * 1500-300=1200. At y=1800 only 200 px remain, so itemOutHeight is 2 and the padding is
     * 1800-100-4*100=1300.
     */
    private fun calculateLocation() {
        val clickViewLocation = IntArray(2)
        val statusBarHeight = statusBarHeight
        val screenHeight = this.height + statusBarHeight
        val decorView = clickView
        if (null != decorView) {
            decorView.getLocationInWindow(clickViewLocation)
            clickViewHeight = decorView.height
        }
        val adapter = adapter
        if (adapter is SlideSelectorAdapter) {
            // Passes the current row height to the adapter, but only when it is a
            // SlideSelectorAdapter.
            adapter.setItemHeight(itemHeight)
        }
        val clickViewfiftentop = IntArray(2)
        this.getLocationInWindow(clickViewfiftentop)
        val clickAreaLine = screenHeight / 2 - itemHeight / 2
        // With no adapter, itemCount and halfCount are 0, so every branch reduces to the click
        // view's own y.
        val itemCount = if (null != this.adapter) this.adapter!!.count else 0
        val halfCount = itemCount / 2
        val paddingTopHeight: Int
        if (clickViewLocation[1] - clickViewHeight / 2 > clickAreaLine) {
            val bottomSpaceToScreenBottom = screenHeight - clickViewLocation[1]
            if (bottomSpaceToScreenBottom < halfCount * itemHeight) {
                val itemOutHeight = bottomSpaceToScreenBottom / itemHeight
                paddingTopHeight = clickViewLocation[1] - itemHeight - (itemCount - itemOutHeight - 1) * itemHeight
            } else {
                paddingTopHeight = clickViewLocation[1] - halfCount * itemHeight
            }
        } else {
            // Upper-half case. With y=200, row 100 and status bar 50, topSpace is 50, which is
            // less than 300. itemOutHeight is then (200-100)/100=1, and the padding is
            // 200-100=100.
            val topSpaceToScreenTop = clickViewLocation[1] - itemHeight - statusBarHeight
            if (topSpaceToScreenTop < halfCount * itemHeight) {
                val itemOutHeight = (clickViewLocation[1] - itemHeight) / itemHeight
                paddingTopHeight = clickViewLocation[1] - itemOutHeight * itemHeight
            } else {
                paddingTopHeight = clickViewLocation[1] - halfCount * itemHeight
            }
        }
        fillUpSpace(paddingTopHeight)
    }

    /**
     * Only the setPadding call changes the layout. One row height (padding) is subtracted when
     * that leaves a positive value, and 30 px is added. For example, 1200 becomes 1130, while 80
     * stays 80 and becomes 110.
     */
    private fun fillUpSpace(paddingTopHeight: Int) {
        val textViewTop = Space(context)
        textViewTop.minimumHeight = paddingTopHeight
        val buffer = 30
        val topPadding = if (paddingTopHeight > padding) paddingTopHeight - padding else paddingTopHeight
        setPadding(0, topPadding + buffer, 0, 0)
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name on each access, and yields 0 when
     * the resource is not found.
     */
    private val statusBarHeight: Int
        get() {
            val context = context
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            var height = 0
            if (resourceId > 0) {
                height = context.resources.getDimensionPixelSize(resourceId)
            }
            return height
        }

    /**
     * Fades this whole layout from opaque to transparent over HIDE_ANIMATION_DURATION ms with
     * deceleration.
     */
    private fun hideListViewAnimation() {
        val hideListAnimation = AlphaAnimation(1.0f, 0.0f)
        hideListAnimation.duration = HIDE_ANIMATION_DURATION.toLong()
        hideListAnimation.interpolator = DecelerateInterpolator()
        hideListAnimation.setAnimationListener(object : AnimationListenerAdapter() {

            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view)!!.setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view)!!.setAnimationPregress(false)
            }
        })

        this.startAnimation(hideListAnimation)

    }

    /**
     * 初始化
     *
     * @param context
     */
    private fun init(context: Context) {
        // All three sizes start from the same row-height dimen. The layout is inflated into this
        // view, and this view is registered as the list's finger-up listener. The adapter is only
        // stored here, not attached to the list.
        itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        clickViewHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        padding = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.nx_secletor_slide_select_list_view, this, true)
        findViewById<NearSelectListView>(R.id.list_view)!!.setOnFingerUpListener(this)
        setAdapter(SlideSelectorAdapter(context, R.layout.nx_list_item, dataFromAttributes, itemHeight, 16))

    }

    /**
     * The bounds are in screen coordinates, with inclusive edges and measured sizes, so they match
     * the rawX/rawY values passed by dispatchTouchEvent. A null view never counts as hit.
     */
    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y in top..bottom && x >= left && x <= right
    }

    /**
     * calculateLocation runs before the early return, so the padding is refreshed even when the
     * list is already shown. The row colors and the fade-in are applied only once the list has an
     * adapter, which means after fillListView.
     */
    private fun showListView() {
        calculateLocation()
        if (listViewIsShown) {
            return
        }
        findViewById<NearSelectListView>(R.id.list_view)!!.isEnabled = true
        findViewById<NearSelectListView>(R.id.list_view)!!.setBackgroundDrawable(
                NearDrawableUtil.getCompatDrawable(context,R.color.NXcolor_slide_selector_color_listview_bg))
        this@NearSlideSelectView.visibility = View.VISIBLE
        if (findViewById<NearSelectListView>(R.id.list_view)!!.adapter != null) {
            val adapter = findViewById<NearSelectListView>(R.id.list_view)!!.adapter
            val length = adapter.count
            // Rows other than the selected one get the default text color. The index is used as a
            // visible child position, so non-FrameLayout or missing children are skipped.
            for (i in 0..length - 1) {
                if (i != selectedItemIndex) {
                    var specifiedChild = findViewById<NearSelectListView>(R.id.list_view)?.getChildAt(i)
                    if (specifiedChild is FrameLayout) {
                        val textView = specifiedChild.getChildAt(0)
                        if (textView is TextView) {
                            textView.setTextColor(resources.getColor(R.color.NXcolor_select_prefernce_default_tv_color))
                        }
                    }
                }
            }
            // The selected index is used as a child position directly; when it is beyond the
            // list's current children, getChildAt returns null and the row is skipped.
            findViewById<NearSelectListView>(R.id.list_view)!!.getChildAt(selectedItemIndex)?.setBackgroundResource(android.R.color.transparent)
            var specifiedChild = findViewById<NearSelectListView>(R.id.list_view)?.getChildAt(selectedItemIndex)
            if (specifiedChild is FrameLayout) {
                val textView = specifiedChild.getChildAt(0)
                if (textView is TextView) {
                    textView.setTextColor(NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary))
                }
            }
            showListViewAnimation()
        }
    }

    /**
     * Fades this layout in over SHOW_ANIMATION_DURATION ms with acceleration, and marks the
     * animation on the list for its duration.
     */
    private fun showListViewAnimation() {
        val showListAnimation = AlphaAnimation(0.0f, 1.0f)
        showListAnimation.duration = SHOW_ANIMATION_DURATION.toLong()
        showListAnimation.interpolator = AccelerateInterpolator()
        showListAnimation.setAnimationListener(object : AnimationListenerAdapter() {

            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view)!!.setAnimationPregress(true)

            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view)!!.setAnimationPregress(false)
            }
        })

        this.startAnimation(showListAnimation)
    }

    /**
     * Touches inside the list are dispatched normally. All other touches are consumed, and a
     * release outside the list closes it through onUpEvent(-10) without changing the selection.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (isTouchPointInView(findViewById<NearSelectListView>(R.id.list_view),
                        ev.rawX.toInt(), ev.rawY.toInt())) {
            super.dispatchTouchEvent(ev)
        } else {
            if (!(MotionEvent.ACTION_UP != ev.action)) {
                onUpEvent(-10)
            }
            true
        }
    }

    /**
     * 填充Listview
     */
     fun fillListView() {
        // Does nothing while no adapter is set. Call it again after setAdapter to bind a new
        // adapter.
        if (adapter != null) {
            calculateLocation()
            findViewById<NearSelectListView>(R.id.list_view)!!.adapter = adapter
            pickerInitialized = true
        }
    }

    /**
     * The overlay is hidden and the list disabled before the selection is applied, so this happens
     * even on a -10 release or an exception.
     */
    override fun onUpEvent(selectedItemIndex: Int) {
        findViewById<NearSelectListView>(R.id.list_view)!!.isEnabled = false
        listViewIsShown = false
        this@NearSlideSelectView.visibility = View.INVISIBLE
        try {
            // -10 marks a release outside the list: nothing is selected
            if (null != clickView && selectedItemIndex != -10) {
                val tv = clickView!!.findViewById<TextView>(R.id.color_statusText_select)
                // An index outside the adapter makes getItem throw; the catch only logs it, and
                // the text, the stored index and the listener stay unchanged.
                tv?.text = adapter?.getItem(selectedItemIndex)
                this.selectedItemIndex = selectedItemIndex
                if (null != onSelectChangeListener) {
                    onSelectChangeListener!!.onSelectChange(selectedItemIndex, adapter?.getItem(selectedItemIndex))
                }
            }
        } catch (e: Exception) {
            NearLog.e(e)
        }

        hideListViewAnimation()
    }

    /**
     * Only the first focus change binds the adapter, because fillListView sets pickerInitialized.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!pickerInitialized) {
            fillListView()
        }
    }

    /**
     * Only stores the adapter; the list keeps its old adapter until fillListView runs.
     */
    fun setAdapter(mAdapter: ArrayAdapter<String>) {
        adapter = mAdapter
    }

    /**
     * 设置控制View
     *
     * @param colorClickView
     */
    fun setClickView(colorClickView: View) {
        clickView = colorClickView
        // Opens the list in tap mode (triggerSource 1).
        colorClickView.setOnClickListener {
            findViewById<NearSelectListView>(R.id.list_view)!!.triggerSource = 1
            showListView()
        }
        clickView?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(clickView: View?, itemEvent: MotionEvent): Boolean {
                when (itemEvent.action) {
                    // A release within LONG_PRESS_TIME of the press cancels the pending long-press
                    // runnable and opens the list in tap mode. For example, a press at t and a
                    // release at t+300 opens it, while a release at t+700 does nothing here.
                    MotionEvent.ACTION_UP -> {
                        val instance = Calendar.getInstance()
                        val time = instance.timeInMillis - currentClickTime
                        if (time <= LONG_PRESS_TIME) {
                            longPressHandler.removeCallbacks(longPressedThread)
                            findViewById<NearSelectListView>(R.id.list_view)!!.triggerSource = 1
                            showListView()
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // After LONG_PRESS_TIME of holding, the runnable sets isLongClick so that
                        // later moves open the list in drag mode. isLongClick is reset to false
                        // on each press.
                        isLongClick = false
                        longPressHandler.postDelayed(longPressedThread, LONG_PRESS_TIME)
                        currentClickTime = Calendar.getInstance().timeInMillis
                        findViewById<NearSelectListView>(R.id.list_view)!!.isEnabled = true
                    }
                    // On the first move after a long press, the list is put into drag mode
                    // (triggerSource 0) and told a fresh down happened. Later moves skip that
                    // setup because listViewIsShown is already true.
                    MotionEvent.ACTION_MOVE ->
                        run {
                            if (isLongClick) {
                                if (!listViewIsShown) {
                                    val listView = findViewById<NearSelectListView>(R.id.list_view)!!
                                    listView.triggerSource = 0
                                    listView.setFirstDown(true)
                                }
                                showListView()
                                listViewIsShown = true
                            }
                        }
                }
                // In drag mode, every event on the click view is forwarded to the list, so the
                // finger can pick a row without lifting and entering the list.
                if (findViewById<NearSelectListView>(R.id.list_view)!!.getTriggerSource() == 0) {
                    if (!listViewIsShown && MotionEvent.ACTION_MOVE == itemEvent.action) {
                        findViewById<NearSelectListView>(R.id.list_view)!!.setFirstDown(true)
                    }
                    findViewById<NearSelectListView>(R.id.list_view)!!.onTouchEvent(itemEvent)
                }
                // Every event is consumed, so the click view's own touch handling never runs.
                return true
            }
        })
    }

    /**
     * Same as setClickView.
     */
    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    /**
     * 设置条目选中状态
     *
     * @param selectedItemIndex
     */
    fun setSelectIndex(selectedItemIndex: Int) {
        // Only stores the index; the highlight changes on the next showListView, and the click
        // view's text is not updated.
        this.selectedItemIndex = selectedItemIndex
    }

    /**
     * 等待手指按下的线程
     */
    inner class LongPressedThread : Runnable {
        /**
         * A Runnable posted to longPressHandler, not a separate thread; it only marks the press as
         * long.
         */
        override fun run() {
            isLongClick = true
        }
    }

    companion object {
       /**
        * Serves both as the runnable's delay and as the limit for treating a release as a tap.
        */
       private const val LONG_PRESS_TIME: Long = 500

        /**
         * 显示动画时长
         */
        const val SHOW_ANIMATION_DURATION = 200

        /**
         * 隐藏动画时长
         */
        const val HIDE_ANIMATION_DURATION = 200
    }

}
