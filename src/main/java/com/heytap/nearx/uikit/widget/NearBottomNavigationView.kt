/*
 * A bottom navigation bar built on FrameLayout. It reads styled attributes, chooses one of three
 * menu-view layouts, inflates an XML menu into a MenuBuilder, and links the two through a
 * NavigationPresenter. When an item is picked, the menu's callback first checks for a reselect of
 * the current item. Otherwise it moves the highlight in the menu view and asks the selected
 * listener whether to accept. Fade-in and fade-out alpha animators report their end to an optional
 * listener. A configuration change re-reads the item height and re-inflates the remembered menu.
 * Saved state carries the presenter states in a Bundle.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

/**
 * JvmOverloads generates the one-, two- and three-argument constructors Java callers need; the
 * theme attribute NearBottomNavigationViewStyle is the default style source.
 */
class NearBottomNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created only when no background came from XML, so setDividerColor does nothing for bars that
     * were given their own background.
     */
    private var mDivider: ImageView? = null
    /**
     * Bridges mMenu and mMenuView: the menu reports item changes to it, and it rebuilds the menu
     * view.
     */
    private val mPresenter = NavigationPresenter()

    /**
     * Supplies the fallback icon/text padding and colors used when the matching attributes are
     * absent.
     */
    private val nearNavigationViewProxy: NearBottomNavigationViewDelegate =
            Delegates.createNearBottomNavigationViewDelegateDelegate() as NearBottomNavigationViewDelegate

    /**
     * Lazy, so the inflater is built on the first inflateMenu call, which can happen inside init.
     */
    private val menuInflater: MenuInflater by lazy { createMenuInflater(context) }

    /**
     * -1 means no menu has been inflated yet; reloadMenu treats it as "skip".
     */
    private var menuId: Int = -1

    private var mMenuInflater: MenuInflater? = null

    /**
     * 0 selects the tool layout, 1 the tab layout, and any other value the enlarge layout; it also
     * picks item heights and backgrounds.
     */
    private var mNavigationType: Int? = null

    private var mScale: Int = 0

    /**
     * Replaced wholesale by initMenu; every later inflate or save/restore acts on the current
     * builder.
     */
    private var mMenu: MenuBuilder

    /**
     * Its concrete subclass is fixed at construction, so checks such as the one in setEnlargeIndex
     * never change their answer later.
     */
    val mMenuView: BottomNavigationMenuView

    /**
     * Kept as a field so initMenu can attach the same selection logic to an externally supplied
     * menu.
     */
    private val mMenuCallBack: MenuBuilder.Callback

    private var mBitmap: Bitmap? = null

    /**
     * Both listeners are optional; with no reselect listener, a tap on the current item is handled
     * as a normal selection.
     */
    private var mReselectedListener: OnNavigationItemReselectedListener? = null
    private var mSelectedListener: OnNavigationItemSelectedListener? = null

    /**
     * Alpha endpoints of the fade animators; ObjectAnimator.ofFloat copies them when initAnimation
     * runs, so later changes here do not alter built animators.
     */
    private var START_ALPHA: Float = 0f
    private val END_ALPHA: Float = 1f

    private var mEnterAnimation: Animator? = null

    private var mExitAnimation: Animator? = null

    private var mEndListener: OnNavigationEnterHideListener? = null

    /**
     * The Boolean tells whether the selection is accepted; see the callback in init for how it
     * decides whether the item becomes checked.
     */
    interface OnNavigationItemSelectedListener {
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    interface OnNavigationItemReselectedListener {
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * Receives the end of the fade animators started through setAnimationType.
     */
    interface OnNavigationEnterHideListener {
        fun onAnimationEnterEnd()
        fun onAnimationExitEnd()
    }

    /**
     * Order matters: the menu and menu view must exist before the presenter is wired, the menu is
     * inflated before tips are applied, and the callback is set only after inflation.
     */
    init {
        // FrameLayout skips drawing by default; this keeps onDraw enabled.
        setWillNotDraw(false)
        val attr = context.obtainStyledAttributes(attrs,
                R.styleable.NearBottomNavigationView, defStyleAttr, 0)
        mNavigationType = attr.getInt(R.styleable.NearBottomNavigationView_nxNavigationType, MENU_VIEW_NAVIGATION_TYPE_DEFAULT)
        // Read for every type but applied only to the tab layout.
        val imageSpace = attr.getDimension(
                R.styleable.NearBottomNavigationView_nxNavigationIconTextSpace,
                nearNavigationViewProxy.getImageTextPadding(context)).toInt()
        mMenu = BottomNavigationMenu(context)
        mMenuView = when (mNavigationType) {
            0 -> ToolNavigationMenuView(context)
            1 -> TabNavigationMenuView(context)
            else -> EnlargeNavigationMenuView(context)
        }

        if (mMenuView is TabNavigationMenuView) {
            mMenuView.setNavigationIconTextSpace(imageSpace)
        }
        // The same centered WRAP_CONTENT params are reused when the menu view is added at the end
        // of init.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        mMenuView.layoutParams = layoutParams
        // The presenter needs its view, id and menu registration before initForMenu, which binds
        // it to the context and menu.
        mPresenter.setBottomNavigationMenuView(mMenuView)
        mPresenter.setId(MENU_PRESENTER_ID)
        mMenuView.presenter = mPresenter
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.initForMenu(getContext(), mMenu)
        val a = attr

        // Lets children draw beyond the bar's own bounds and padding.
        clipChildren = false
        clipToPadding = false
        // 设置 图标颜色
        if (a.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.setIconTintList(a.getColorStateList(R.styleable.NearBottomNavigationView_nxIconColor))
        } else {
            // No XML icon color, so the delegate's default tint is applied.
            nearNavigationViewProxy.initIconColor(mMenuView)
        }
        // 设置 字体颜色
        if (a.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.setItemTextColor(a.getColorStateList(R.styleable.NearBottomNavigationView_nxTextColor))
        } else {
            // No XML text color, so the delegate's default text color is applied.
            nearNavigationViewProxy.initTextColor(mMenuView)
        }
        // Tool bars (type 0) use their own item height; tab and enlarge bars share the other
        // dimension, as in initItemHeight.
        val itemHeight = if (mNavigationType == 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }
        val textSize = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        // nxTextSize overrides the default tip-text dimension; both are in pixels.
        val textTextSize = a.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize,
                textSize)
        val scale = resources.configuration.fontScale
        // The default item background exists only for the tool type; the value is applied only
        // when mNavigationType is 0.
        val background = a.getResourceId(R.styleable.NearBottomNavigationView_nxBackground,
                if (mNavigationType == 0) {
                    R.drawable.nx_color_bottom_tool_navigation_item_bg
                } else {
                    0
                })
        // With no XML values, tips use type -1 and number 0.
        val type = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val number = a.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)
        mMenuView.setItemTextSize(textTextSize)
        mMenuView.setItemHeight(itemHeight)
        if (mNavigationType == 0) {
            mMenuView.setItemBackgroundRes(background)
        }

        // Tips are set after inflateMenu so the menu view already has items to decorate.
        if (a.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            menuId = a.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
            this.inflateMenu(menuId)
            mMenuView.setTipsView(number, type)
        }
        val toolNavigationViewBg = a.getResourceId(R.styleable.NearBottomNavigationView_nxToolNavigationViewBg, 0)
        val tabNavigationViewBg = a.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)
        // Bar backgrounds and the top divider are applied only when XML gave no background; a
        // missing attribute resolves to resource 0.
        if (this.background == null) {
            if (mNavigationType == 0) {
                this.setBackgroundResource(toolNavigationViewBg)
            } else {
                this.setBackgroundResource(tabNavigationViewBg)
            }

            // Added before the menu view, so the menu view is drawn on top of it.
            addCompatibilityTopDivider(context)
        }
        // Recycled only after the last attribute read above.
        attr.recycle()

        mMenuCallBack = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // A tap on the already-selected item goes only to the reselect listener and
                // returns true, so the highlight does not move.
                if (mReselectedListener != null && item.itemId == getSelectedItemId()) {
                    mReselectedListener!!.onNavigationItemReselected(item)
                    return true
                }
                mMenuView.updateSelectPosition(item)
                // Returns true (item not checked by setSelectedItemId) only when a listener exists
                // and rejects the item; no listener or an accepting listener returns false.
                return mSelectedListener != null && !mSelectedListener!!.onNavigationItemSelected(item)

            }

            override fun onMenuModeChange(menu: MenuBuilder) {

            }
        }

        mMenu.setCallback(mMenuCallBack)

        this.addView(mMenuView, layoutParams)
        // Built last, once the view is fully configured, because the animators target this view.
        initAnimation()
    }

    /**
     * Both animators drive this view's ALPHA linearly over the menu view's active duration.
     * Android's Animator also calls onAnimationEnd after a cancel, so the end listener fires in
     * that case too.
     */
    private fun initAnimation() {
        //进入动画相应控件透明度由 0 到 1
        mEnterAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA)
        mEnterAnimation?.interpolator = LinearInterpolator()
        mEnterAnimation?.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mEnterAnimation?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mEndListener?.onAnimationEnterEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        //离开动画相应控件透明度由 1 到透明
        mExitAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA,START_ALPHA)
        mExitAnimation?.interpolator = LinearInterpolator()
        mExitAnimation?.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mExitAnimation?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mEndListener?.onAnimationExitEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    /**
     * Repeats the height choice made in init, so a configuration change can pick up resources for
     * the new configuration.
     */
    private fun initItemHeight() {
        val itemHeight = if (mNavigationType != 0) {
            resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        }
        mMenuView.setItemHeight(itemHeight)
    }

    /**
     * Get the background resource of the navigation bar buttons
     */
    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return mMenuView.getItemBackgroundRes()
    }

    /**
     * Get the color of the navigation bar button icons
     */
    fun getItemIconTintList(): ColorStateList? {
        return mMenuView.getIconTintList()
    }

    /**
     * Gets the color of the navigation bar button text
     */
    fun getItemTextColor(): ColorStateList? {
        return mMenuView.getItemTextColor()
    }

    /**
     * Returns the maximum number of navigation bar buttons supported by the current
     * [NearBottomNavigationView]
     */
    fun getMaxItemCount(): Int {
        // A constant of BottomNavigationMenu, the same for every instance.
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }

    /**
     * Get the menu object used by the current [NearBottomNavigationView]
     */
    fun getMenu(): Menu {
        return mMenu
    }


    /**
     * Get the corresponding view object for each MenuItem
     *
     * @param menuItem The menu item to get the view
     * @return MenuView.ItemView
     */
    fun getMenuView(menuItem: MenuItem): MenuView.ItemView {
        // Looks up the item's view in the current menu view; the menu item should belong to this
        // bar's menu.
        return mMenuView.getMenuItemView(menuItem)
    }

    /**
     * Get the Id of the currently selected navigation bar item
     */
    @IdRes
    fun getSelectedItemId(): Int {
        return mMenuView.getSelectedItemId()
    }

    /**
     * Set the background resource of the navigation bar buttons for the given enlarged item position
     */
    fun setItemBackgroundResource(@DrawableRes resId: Int, enLargeItemPos: Int) {
        // Sets a background for the item at enLargeItemPos, separate from the all-items overload
        // below.
        mMenuView.setItemBackgroundRes(resId, enLargeItemPos)
    }

    /**
     * Set the background resource of the navigation bar buttons
     */
    fun setItemBackgroundResource(@DrawableRes resId: Int) {
        mMenuView.setItemBackgroundRes(resId)
    }


    /**
     * Set the color of the navigation bar button icon
     */
    fun setItemIconTintList(tint: ColorStateList?) {
        mMenuView.setIconTintList(tint)
    }

    /**
     * Set the color of the navigation bar button text
     */
    fun setItemTextColor(color: ColorStateList?) {
        mMenuView.setItemTextColor(color)
    }

    /**
     * Set navigation bar button text change animation
     */
    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }


    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        this.mReselectedListener = listener
    }

    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        this.mSelectedListener = listener
    }

    /**
     * Set the Id of the currently selected navigation bar item
     */
    fun setSelectedItemId(@IdRes itemId: Int) {
        // Unknown ids are ignored. performItemAction invokes the menu's callback; if that returns
        // false (no listener, or the listener accepted) the item is checked explicitly.
        val item = mMenu.findItem(itemId)
        if (item != null) {
            if (!mMenu.performItemAction(item, mPresenter, 0)) {
                item.isChecked = true
            }
        }
    }

    /**
     *Set the tips value of the specified subscript navigation item
     *
     * @param position The position subscript of the navigation item
     * @param number   The tips value of the navigation item
     * @param type     The tips type
     */
    fun setTipsView(position: Int, number: Int, type: Int) {
        mMenuView.setTipsView(position, number, type)
    }

    /**
     * While suspended, the presenter skips view updates; inflateMenu sets this back to false when
     * it finishes.
     */
    fun setUpdateSuspended(updateSuspended: Boolean) {
        mPresenter.setUpdateSuspended(updateSuspended)
    }

    companion object {
        /**
         * Values accepted by setAnimationType; any other value starts nothing.
         */
        val ENTER_ANIMATION_TYPE = 1
        val EXIT_ANIMATION_TYPE = 2
        /**
         * Default navigation type 1 means the tab layout; presenter id 3 is passed to setId in
         * init.
         */
        private var MENU_VIEW_NAVIGATION_TYPE_DEFAULT = 1
        private var MENU_PRESENTER_ID = 3

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)
    }

    /**
     * String variant for tips that show text instead of a number; the longer overloads also pass
     * size, line-spacing and vertical offsets through unchanged.
     */
    fun setTipsView(position: Int, tips: String, type: Int) {
        mMenuView.setTipsView(position, tips, type)
    }

    fun setTipsView(position: Int, number: Int, type: Int, viewWidth: Int, viewHeight: Int, offsetY1: Int, offsetY2: Int) {
        mMenuView.setTipsView(position, number, type, viewWidth, viewHeight, offsetY1, offsetY2)
    }

    fun setTipsView(position: Int, tips: String, type: Int, viewWidth: Int, viewHeight: Int, offsetY1: Int, offsetY2: Int) {
        mMenuView.setTipsView(position, tips, type, viewWidth, viewHeight, offsetY1, offsetY2)
    }

    fun setTipsView(position: Int, number: Int, type: Int, lineSpacingMultiplier: Int, viewWidth: Int, viewHeight: Int, lineSpacingExtra: Int, offsetY1: Int, offsetY2: Int) {
        mMenuView.setTipsView(position, number, type, lineSpacingMultiplier, viewWidth, viewHeight, lineSpacingExtra, offsetY1, offsetY2)
    }

    fun setTipsView(position: Int, tips: String, type: Int, lineSpacingMultiplier: Int, viewWidth: Int, viewHeight: Int, lineSpacingExtra: Int, offsetY1: Int, offsetY2: Int) {
        mMenuView.setTipsView(position, tips, type, lineSpacingMultiplier, viewWidth, viewHeight, lineSpacingExtra, offsetY1, offsetY2)
    }

    private fun createMenuInflater(context: Context): MenuInflater {
        return MenuInflater(context)
    }

    /**
     * Stores the id for reloadMenu, suspends presenter updates while items are cleared and
     * inflated, then resumes them and forces a full rebuild. The menu view's enter animation
     * starts only when replacing an already populated menu.
     */
    fun inflateMenu(menuRes: Int) {
        this.menuId = menuRes
        mPresenter.setUpdateSuspended(true)

        if (mMenu.size() > 0) {
            mMenu.clear()
            mMenuView.startEnterAnimation()
        }
        menuInflater.inflate(menuRes, mMenu)
        mPresenter.setUpdateSuspended(false)
        mPresenter.updateMenuView(true)
    }

    /**
     * Adopts an external MenuBuilder. The selection callback is attached only to a
     * BottomNavigationMenu that has none yet. menuId is kept, so a later reloadMenu inflates that
     * resource into this new builder.
     */
    fun initMenu(context: Context, menuBuilder: MenuBuilder) {
        if (menuBuilder is BottomNavigationMenu && menuBuilder.getCallback() == null) {
            menuBuilder.setCallback(mMenuCallBack)
        }
        mMenu = menuBuilder
        mPresenter.initForMenu(context, menuBuilder)
        mMenuView.presenter = mPresenter
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.updateMenuView(true)
    }

    /**
     * Recomputes item height, re-inflates the stored menu so resources for the new configuration
     * apply, and only then notifies the listener.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initItemHeight()
        reloadMenu()
        if (onConfigChangedListener != null) {
            onConfigChangedListener!!.onConfigChanged(newConfig)
        }
    }


    /**
     * Foreign states go straight to the superclass; a SavedState restores presenter states from
     * its Bundle. Any exception is printed and swallowed, so a bad state leaves the bar as it was.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
            } else {
                super.onRestoreInstanceState(state.superState)
                mMenu.restorePresenterStates((state as SavedState).menuPresenterState!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Presenter states are saved only when the superclass returns a state; otherwise null is
     * returned and nothing is saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        if (superState != null) {
            val savedState = SavedState(superState)
            savedState.menuPresenterState = Bundle()
            mMenu.savePresenterStates(savedState.menuPresenterState!!)
            return savedState
        }
        return null
    }

    /**
     * @param menuId menu resource to inflate; -1 skips reloading
     */
    fun reloadMenu(@MenuRes menuId: Int = this.menuId) {
        if (menuId != -1) {
            inflateMenu(menuId)
        }
    }

    /**
     * Starting an animator that is already running restarts it from its first value.
     */
    fun setAnimationType(animationType: Int) {
        if (animationType == ENTER_ANIMATION_TYPE) {
            mEnterAnimation!!.start()
        }else if(animationType == EXIT_ANIMATION_TYPE) {
            mExitAnimation!!.start()
        }
    }

    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener){
        mEndListener = listener
    }


    /**
     * Only the enlarge layout supports this; both the view index and the item index get the same
     * value, and other layouts ignore the call.
     */
    fun setEnlargeIndex(enlargeIndex: Int) {
        if (mMenuView is EnlargeNavigationMenuView) {
            mMenuView.setEnlargeIndex(enlargeIndex)
            mMenuView.setEnlargeItemIndex(enlargeIndex)
        }
    }

    /**
     * clear tips
     *
     * @param position tips location
     */
    fun clearTips(position: Int) {
        mMenuView.clearTips(position)
    }

    /**
     * clear all tips
     */
    fun clearTipsAll() {
        mMenuView.clearTipsAll()
    }

    /**
     * Replaces the divider image with a solid color.
     */
    fun setDividerColor(color: Int) {
        mDivider?.setImageDrawable(ColorDrawable(color))
    }

    interface OnConfigChangedListener {
        fun onConfigChanged(newConfig: Configuration?)
    }

    /**
     * Called by onConfigurationChanged after the menu has been reloaded.
     */
    var onConfigChangedListener: OnConfigChangedListener? = null


    /**
     * User interface state that is stored by NearBottomNavigationView for savedInstanceState
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        constructor(superState: Parcelable) : super(superState) {}

        constructor(superState: Parcel) : super(superState) {}

        /**
         * The Bundle is read with this class's own class loader rather than the one passed in.
         */
        constructor(`in`: Parcel, loader: ClassLoader) : super(`in`, loader) {
            menuPresenterState = `in`.readBundle(SavedState::class.java.classLoader)
        }


        /**
         * Writes the superclass data first, then the Bundle, matching the read order above.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(menuPresenterState)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(`in`, loader)
                }

                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`, SavedState::class.java.classLoader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A full-width ImageView filled with the divider color resource, sized by the shadow-height
     * dimension. With no gravity set on its FrameLayout params, it sits at the top.
     */
    private fun addCompatibilityTopDivider(context: Context) {
        val divider = ImageView(context)
        this.mDivider = divider
        divider.setImageResource(R.color.NXcolor_navigation_divider)
        val dividerParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                divider.resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height))

        this.addView(divider, dividerParams)
    }
}
