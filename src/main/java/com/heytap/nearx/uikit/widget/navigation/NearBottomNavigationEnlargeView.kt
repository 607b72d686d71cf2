/*
 * Hosts a bottom navigation bar whose menu can contain one enlarged item, and switches the bar's
 * colors and background depending on whether that item is the selected one. The constructor builds
 * a BottomNavigationMenu, an EnlargeNavigationMenuView and a NavigationPresenter, links all three,
 * applies styled attributes and installs a menu callback. Each selection passes through that
 * callback, which updates the enlarge flag, recolors the bar through checkEnlargeState and only
 * then notifies listeners. The enlarge flag is written into the saved-state Bundle next to the
 * presenter states, so a restored view gets the same colors and background again.
 */
package com.heytap.nearx.uikit.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter

/**
 * The view is open, and the menu, presenter and menu view live for the whole view; only initMenu
 * replaces the menu.
 */
open class NearBottomNavigationEnlargeView : FrameLayout {
    private var mMenu: MenuBuilder
    private val mPresenter: NavigationPresenter = NavigationPresenter()
    private val mMenuView: BottomNavigationMenuView
    /**
     * True while the selected item's order equals the enlarged item index; it chooses between the
     * two color and background sets in checkEnlargeState.
     */
    private var isCheckEnlarge: Boolean = false
    private var mSelectedListener: OnNavigationItemSelectedListener? = null
    private var mReselectedListener: OnNavigationItemReselectedListener? = null
    private var mEndListener: OnNavigationEnterHideListener? = null
    private var mEnlargeCheckListener: OnEnlargeCheckListener? = null
    private var mEnterAnimation: Animator? = null
    private var mExitAnimation: Animator? = null
    /**
     * The inflater is created on first use, which happens in inflateMenu when the nxMenu attribute
     * is present or a caller inflates a menu.
     */
    private val menuInflaterDelegate = lazy { MenuInflater(context) }
    private var mDivider: ImageView? = null
    private var flContent: FrameLayout? = null
    /**
     * Drawable resource ids from styled attributes, 0 when the attribute is absent; they are
     * applied to the content frame, not to this view.
     */
    private var tabNavigationViewBg: Int? = null
    private var enlargeNavigationViewBg: Int? = null

    interface OnNavigationItemSelectedListener {
        /**
         * Called when an item in the bottom navigation menu is selected.
         *
         * @param item The selected item
         *
         * @return true to display the item as the selected item and false if the item should not
         * be selected. Consider setting non-selectable items as disabled preemptively to
         * make them appear non-interactive.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    interface OnNavigationItemReselectedListener {
        /**
         * Called when the currently selected item in the bottom navigation menu is selected again.
         *
         * @param item The selected item
         */
        fun onNavigationItemReselected(item: MenuItem)
    }

    interface OnNavigationEnterHideListener {
        /**
         * Called when the enter animation ends.
         */
        fun onAnimationEnterEnd()

        /**
         * Called when the exit animation ends.
         */
        fun onAnimationExitEnd()
    }

    interface OnEnlargeCheckListener {

        fun onEnlargeCheck(checked: Boolean)

    }

    companion object {

        /**
         * Accepted by setAnimationType: 1 starts the fade-in and 2 the fade-out; any other value
         * does nothing.
         */
        val ENTER_ANIMATION_TYPE = 1
        val EXIT_ANIMATION_TYPE = 2
        /**
         * 用于在onSaveInstanceState时保存presenter中的menu的view
         */
        private val MENU_PRESENTER_ID = 3
    }
    /**
     * The secondary constructor body runs after every property initializer, so START_ALPHA,
     * END_ALPHA and the presenter already exist when initAnimation runs, and mMenuCallBack is
     * assigned here.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
            defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.nx_bottom_navigation_enlarge, this)
        setWillNotDraw(false) //调用onDraw方法
        // The content frame comes from the inflated layout and receives the tab or enlarge
        // background.
        flContent = findViewById(R.id.fl_content)
        val attributesArray = context.obtainStyledAttributes(attrs,
                R.styleable.NearBottomNavigationView, defStyleAttr, 0)
        mMenu = BottomNavigationMenu(context)
        // Because this is always an EnlargeNavigationMenuView, the type check in setEnlargeIndex
        // passes for every instance.
        mMenuView = EnlargeNavigationMenuView(context)
        // The same wrap-content, bottom-gravity params are set on the menu view and passed to
        // addView below.
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.BOTTOM
        mMenuView.layoutParams = lp
        // The view and the presenter are linked both ways, the menu registers the presenter, and
        // initForMenu ties the presenter to this menu before any item is inflated.
        mPresenter.setBottomNavigationMenuView(mMenuView)
        mPresenter.setId(NearBottomNavigationEnlargeView.MENU_PRESENTER_ID)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.initForMenu(getContext(), mMenu)
        // Turning off clipping lets child views draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
        //item颜色设置
        if (attributesArray.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.iconTintList = attributesArray.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxIconColor)
        }
        if (attributesArray.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.itemTextColor = attributesArray.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxTextColor)
        }
        val height = resources.getDimensionPixelSize(
                R.dimen.nx_navigation_enlarge_height)
        val navigation_tip_text_size = resources.getDimensionPixelSize(
                R.dimen.NXcolor_navigation_tip_text_size)
        // The text size falls back to the nx tip text size dimension when nxTextSize is not set.
        val textSize = attributesArray.getDimensionPixelSize(
                R.styleable.NearBottomNavigationView_nxTextSize,
                navigation_tip_text_size)
        // The tips type defaults to -1 and the tips count to 0; both are applied only when a menu
        // resource is inflated here.
        val animMode = attributesArray.getInteger(
                R.styleable.NearBottomNavigationView_nxTipsType,-1)
        val tipsNum = attributesArray.getInteger(
                R.styleable.NearBottomNavigationView_nxTipsNumber,0)
        mMenuView.itemTextSize = textSize
        mMenuView.itemHeight=height
        if (attributesArray.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            inflateMenu(attributesArray.getResourceId(
                R.styleable.NearBottomNavigationView_nxMenu, 0))
            mMenuView.setTipsView(tipsNum,animMode)
        }

        tabNavigationViewBg = attributesArray.getResourceId(
                R.styleable.NearBottomNavigationView_nxTabNavigationViewBg,
            0)
        enlargeNavigationViewBg = attributesArray.getResourceId(
                R.styleable.NearBottomNavigationView_nxEnlargeNavigationViewBg,
            0)

        // The tab background goes on the content frame only when no background was set on this
        // view itself.
        if (background == null && tabNavigationViewBg != null) {
            val bg = tabNavigationViewBg
            if (bg != null) {
                flContent?.setBackgroundResource(bg)
            }
        }

        // Recycled only after every attribute has been read; the callback below uses no
        // attributes.
        attributesArray.recycle()


        mMenuCallBack = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // Example: with enlarge index 2, selecting the item whose order is 2 sets the flag
                // to true and uses the enlarge color and background, while order 0 sets it to
                // false and returns to the tab set.
                isCheckEnlarge = (mMenuView.getEnlargeItemIndex() == item.order)

                // The colors and background are updated before either listener runs, so listeners
                // already see the new state.
                checkEnlargeState()

                if (mEnlargeCheckListener != null) {
                    mEnlargeCheckListener!!.onEnlargeCheck(mMenuView.getEnlargeItemIndex() == item.order)
                }

                // Reselection returns early, skipping updateSelectPosition and the selected
                // listener.
                if (mReselectedListener != null && item.itemId == getSelectedItemId()) {
                    mReselectedListener!!.onNavigationItemReselected(item)
                    return true
                }
                mMenuView.updateSelectPosition(item)
                val listener = mSelectedListener
                // The callback returns true only when a selected listener exists and returns false
                // for the item; in setSelectedItemId, a false result from performItemAction leads
                // to the item being checked directly.
                return listener != null && !mSelectedListener!!.onNavigationItemSelected(item)
            }

            override fun onMenuModeChange(menu: MenuBuilder) {}
        }
        // Assigned before the menu view is added, so selections coming from the menu view reach
        // this callback.
        mMenu.setCallback(mMenuCallBack)

        addView(mMenuView, lp)

        // Both animators target this view's alpha, so they fade the whole bar, tips and background
        // included.
        initAnimation()
    }

    private val menuInflater: MenuInflater
        get() = menuInflaterDelegate.value

    /**
     * 初始化动画
     */
    private fun initAnimation() {
        // A linear 100 ms fade from 0 to 1; only its end is reported, through onAnimationEnterEnd.
        mEnterAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA)
        mEnterAnimation!!.interpolator = LinearInterpolator()
        mEnterAnimation!!.duration = 100
        mEnterAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Animator also calls onAnimationEnd after a cancel, so a cancelled fade still reaches
            // the listener.
            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationEnterEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // The same timing run backwards, from 1 to 0, reported through onAnimationExitEnd.
        mExitAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA, START_ALPHA)
        mExitAnimation!!.interpolator = LinearInterpolator()
        mExitAnimation!!.duration = 100
        mExitAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationExitEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }


    /**
     * 检查大圆形按钮的状态，颜色
     */
    fun checkEnlargeState() {
        // On Android Q and later the enlarged state sets the enlarge item color and the
        // un-enlarged state clears the color filter and applies the text color again; on older
        // releases only the background is switched.
        if (isCheckEnlarge) {
            setItemForEnlargeColor()
            enlargeNavigationViewBg?.let { flContent?.setBackgroundResource(it) }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mMenuView.clearColorFilter()
                mMenuView.itemTextColor = getItemTextColor()
            }
            tabNavigationViewBg?.let { flContent?.setBackgroundResource(it) }
        }
    }

    /**
     * 获取menu
     */
    fun getMenu(): Menu {
        return mMenu
    }

    /**
     * 获取menuView
     */
    fun getMenuView(item: MenuItem): MenuView.ItemView {
        // Hands back the item view that the menu view holds for this menu item.
        return mMenuView.getMenuItemView(item)
    }

    /**
     * 设置于每个item之间的分隔线
     */
    fun setDividerColor(color: Int) {
        // The color is passed on as a background resource id; nothing happens while mDivider is
        // null.
        if (mDivider != null) {
            mDivider!!.setBackgroundResource(color)
        }
    }

    /**
     * 当前选中的item id号
     * @Return 当前选中条目的ID
     */
    @IdRes
    fun getSelectedItemId(): Int {
        // The selection is read from the menu view, which is also the value the reselect check in
        // the callback compares against.
        return mMenuView.getSelectedItemId()
    }


    fun clearTips(position: Int) {
        mMenuView.clearTips(position)
    }

    fun clearTipsAll() {
        mMenuView.clearTipsAll()
    }

    /**
     * 选择指定id的item
     * @param [position] item的id
     */
    fun setSelectedItemId(@IdRes position: Int) {
        // An unknown id is ignored; a known item goes through performItemAction, so the callback,
        // the enlarge state and the listeners all run as they do for a tap.
        val item = mMenu.findItem(position)
        if (item != null) {
            if (!mMenu.performItemAction(item, mPresenter, 0)) {
                item.isChecked = true
            }
        }
    }

    /**
     * 获取最大的item数量
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }

    fun inflateMenu(resId: Int) {
        // Presenter updates stay suspended while items are cleared and inflated, and one forced
        // update rebuilds the item views once the new menu is complete.
        mPresenter.setUpdateSuspended(true)
        if (mMenu.size() > 0) {
            mMenu.clear()
            // The menu view's enter animation starts only when an earlier menu was replaced, not
            // on the first inflation.
            mMenuView.startEnterAnimation()
        }

        menuInflater.inflate(resId, mMenu)
        mPresenter.setUpdateSuspended(false)
        mPresenter.updateMenuView(true)
    }

    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        mSelectedListener = listener
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        mReselectedListener = listener
    }

    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
        mEndListener = listener
    }

    fun setOnEnlargeCheckListener(listener: OnEnlargeCheckListener) {
        mEnlargeCheckListener = listener
    }

    fun setEnlargeIndex(index: Int) {

        // Both the drawing index and the item index receive the same value; the item index is what
        // the callback compares with item.order.
        if (mMenuView is EnlargeNavigationMenuView) {
            (mMenuView as EnlargeNavigationMenuView).setEnlargeIndex(index)

            (mMenuView as EnlargeNavigationMenuView).setEnlargeItemIndex(index)
        }
    }


    /**
     * 初始化一个menu
     */
    fun initMenu(context: Context, menuBuilder: MenuBuilder) {
        // Only a BottomNavigationMenu that has no callback yet gets this view's callback; any
        // other MenuBuilder keeps its own, so the enlarge logic and listeners do not run for it.
        if (menuBuilder is BottomNavigationMenu) {
            if (menuBuilder.callback == null)
                menuBuilder.setCallback(mMenuCallBack)
        }
        mMenu = menuBuilder
        // The presenter is pointed at the new menu and linked to the view again before the menu
        // registers it, and a forced update then rebuilds the items.
        mPresenter.initForMenu(context, menuBuilder)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.updateMenuView(true)
    }


    /**
     * 设置每个标签图标的着色
     */
    fun setItemIconTintList(list: ColorStateList?) {
        mMenuView.setIconTintList(list)
    }

    fun getItemIconTintList(): ColorStateList? {
        return mMenuView.iconTintList
    }

    /**
     * 设置选择器显示
     */
    fun setItemBackgroundResource(@DrawableRes background: Int) {
        mMenuView.setItemBackgroundRes(background)
    }

    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return mMenuView.getItemBackgroundRes()
    }

    /**
     * 设置状态文字颜色
     */
    fun setItemTextColor(list: ColorStateList?) {
        mMenuView.setItemTextColor(list)
    }

    fun getItemTextColor(): ColorStateList? {
        return mMenuView.getItemTextColor()
    }

    /**
     * 选中文字是否伸缩
     * true 有缩放效果
     * false 无缩放效果
     * @param [checked] 标识是否需要
     */
    fun setNeedTextAnim(checked: Boolean) {
        mMenuView.setNeedTextAnim(checked)
    }

    fun setItemForEnlargeColor() {
        // Below Android Q the enlarge color is never applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMenuView.setItemForEnlargeColor()
        }
    }

    /**
     * Callers can batch menu changes by pausing presenter updates; they have to resume them to see
     * the changes.
     */
    fun setUpdateSuspended(updateSuspended: Boolean) {
        mPresenter.setUpdateSuspended(updateSuspended)
    }


    fun setAnimationType(type: Int) {
        if (type == NearBottomNavigationEnlargeView.ENTER_ANIMATION_TYPE) {
            // The animators are created in the constructor, so both are present here.
            mEnterAnimation!!.start()
        } else if (type == NearBottomNavigationEnlargeView.EXIT_ANIMATION_TYPE) {
            mExitAnimation!!.start()
        }
    }

    /**
     * Each setTipsView overload passes its arguments unchanged to the matching menu view overload;
     * position selects the item and tipsType the kind of tip.
     */
    fun setTipsView(
        position: Int, number: Int,
        tipsType: Int,
        background: Int,
        headFontColor: Int,
        cellText: Int,
        cellTextColor: Int,
        tailText: Int,
        tailTextColor: Int
    ) {
        mMenuView.setTipsView(
            position,
            number,
            tipsType,
            background,
            headFontColor,
            cellText,
            cellTextColor,
            tailText,
            tailTextColor
        )
    }

    fun setTipsView(
        position: Int,
        number: Int,
        tipsType: Int,
        headFontColor: Int,
        cellText: Int,
        cellTextColor: Int,
        tailText: Int
    ) {
        mMenuView.setTipsView(
            position,
            number,
            tipsType,
            headFontColor,
            cellText,
            cellTextColor,
            tailText
        )
    }

    /**
     * This is the shortest form, with only a count and type, and it is the form the constructor
     * uses.
     */
    fun setTipsView(position: Int, number: Int, tipsType: Int) {
        mMenuView.setTipsView(position, number, tipsType)
    }

    /**
     * The tip content here is a string instead of a number.
     */
    fun setTipsView(position: Int, tips: String, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    fun setTipsView(
        position: Int, tips: String, tipsType: Int,
        headFontColor: Int,
        cellText: Int,
        cellTextColor: Int,
        tailText: Int
    ) {
        mMenuView.setTipsView(position, tips, tipsType, headFontColor, cellText, cellTextColor, tailText)
    }

    fun setTipsView(
        position: Int, tips: String, tipsType: Int,
        background: Int,
        headFontColor: Int,
        cellText: Int,
        cellTextColor: Int,
        tailText: Int,
        tailTextColor: Int
    ) {
        mMenuView.setTipsView(
            position,
            tips,
            tipsType,
            background,
            headFontColor,
            cellText,
            cellTextColor,
            tailText,
            tailTextColor
        )
    }

    /**
     * Sets the background of the single item at position, unlike the one-argument overload.
     */
    fun setItemBackgroundResource(@DrawableRes resId: Int, position: Int) {
        mMenuView.setItemBackgroundRes(resId, position)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The backgrounds and colors for the current enlarge state are applied again after every
        // configuration change.
        checkEnlargeState()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            // A state that is not a SavedState goes straight to FrameLayout.
            if (state !is NearBottomNavigationEnlargeView.SavedState) {
                super.onRestoreInstanceState(state)
                return
            }

            super.onRestoreInstanceState(state.superState)
            if (state.menuPresenterState != null) {
                // The flag is read back from the presenter Bundle, false when the key is missing,
                // and the colors follow it before the presenter states are restored.
                isCheckEnlarge = state.menuPresenterState!!.getBoolean("isCheckEnlarge",false)
                checkEnlargeState()
            }
            mMenu.restorePresenterStates(state.menuPresenterState!!)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // With no superclass state there is nothing saved, and the enlarge flag is not saved
        // either.
        val superState = super.onSaveInstanceState() ?: return null
        val savedState = NearBottomNavigationEnlargeView.SavedState(superState)
        savedState.menuPresenterState = Bundle()

        // The flag shares the Bundle with the presenter states under the key "isCheckEnlarge", so
        // presenter keys need to stay different from it.
        savedState.menuPresenterState!!.putBoolean("isCheckEnlarge",isCheckEnlarge)

        mMenu.savePresenterStates(savedState.menuPresenterState)
        return savedState
    }



    /**
     * Carries the menu presenter Bundle on top of FrameLayout's own state.
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        constructor(superState: Parcelable) : super(superState)

        constructor(superState: Parcel) : super(superState)

        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }

        private fun readFromParcel(`in`: Parcel, loader: ClassLoader) {
            // The Bundle is read with this class's class loader, whatever loader was passed in.
            menuPresenterState = `in`.readBundle(SavedState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The Bundle is written right after the superclass data, the same order readFromParcel
            // reads it back.
            out.writeBundle(menuPresenterState)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                    return NearBottomNavigationEnlargeView.SavedState(`in`, loader)
                }

                override fun createFromParcel(`in`: Parcel): SavedState {
                    return NearBottomNavigationEnlargeView.SavedState(`in`, SavedState::class.java.classLoader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Start and end alpha for the two fades; the enter animation runs from START_ALPHA to
     * END_ALPHA and the exit animation the other way.
     */
    private val START_ALPHA: Float = 0.0f

    private val END_ALPHA: Float = 1.0f

    /**
     * There is no initializer: the constructor assigns it, and initMenu installs it on menus that
     * have no callback.
     */
    private val mMenuCallBack: MenuBuilder.Callback
}
