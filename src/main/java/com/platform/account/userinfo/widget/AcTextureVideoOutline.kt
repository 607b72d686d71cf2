/*
 * Supplies a rounded-rectangle outline for a view, sized from the view's on-screen visible
 * rectangle and shifted down by a fixed top offset.
 */
package com.platform.account.userinfo.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class AcTextureVideoOutline(private val mRadius: Float, private val mMagginTop: Int) :
    ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        view.apply {
            getGlobalVisibleRect(rect)
            val left = 0
            val top = mMagginTop
            val right = rect.right - rect.left
            // The radius is truncated to Int before scaling, so 8.5f adds 8 * 20 = 160 px and
            // pushes the lower rounded corners below the visible height.
            val bottom = rect.bottom - rect.top + mRadius.toInt() * 20
            outline.setRoundRect(Rect(left, top, right, bottom), mRadius)
        }
    }

}
