package com.platform.usercenter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A placeholder that takes no space until inflate() puts its layout (android:layout, or
 * layoutResource) in its place; every listener added with addOnInflateListener is then told.
 */
class XViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnInflateListener {
        fun onInflate(stub: XViewStub?, inflated: View?)
    }

    var layoutResource: Int =
        attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "layout", 0) ?: 0

    private val inflateListeners = ArrayList<OnInflateListener>()
    private var inflatedView: View? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun addOnInflateListener(listener: OnInflateListener) {
        inflateListeners.add(listener)
    }

    /** Replaces the stub with its layout (once) and returns the inflated view. */
    fun inflate(): View {
        inflatedView?.let { return it }
        val parentGroup = parent as? ViewGroup
            ?: throw IllegalStateException("XViewStub must have a non-null ViewGroup parent")
        require(layoutResource != 0) { "XViewStub must have a valid layoutResource" }
        val view = LayoutInflater.from(context).inflate(layoutResource, parentGroup, false)
        val index = parentGroup.indexOfChild(this)
        parentGroup.removeViewInLayout(this)
        val params = layoutParams
        if (params != null) {
            parentGroup.addView(view, index, params)
        } else {
            parentGroup.addView(view, index)
        }
        inflatedView = view
        for (listener in ArrayList(inflateListeners)) {
            listener.onInflate(this, view)
        }
        return view
    }

    /** Runs action when the inflated layout is on screen: at once if shown, else on its next frame. */
    fun visibleCheck(action: () -> Unit) {
        val target = inflatedView ?: this
        if (target.isShown) {
            action()
        } else {
            target.post { action() }
        }
    }
}
