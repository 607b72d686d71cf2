/*
 * Passes each position it receives on to a page indicator and a card instruction preference, so
 * both hold the same position. One method forwards a position with its fractional offset, one
 * records a selected position, and the scroll-state override is empty.
 */
package com.jalrovik.pager

import android.view.accessibility.AccessibilityEvent
import androidx.viewpager2.widget.ViewPager2

import com.garberex.appcompat.card.COUICardInstructionPreference
import com.garberex.appcompat.indicator.COUIPageIndicator

internal class PageChangeListener(
    private val indicator: COUIPageIndicator,
    private val preference: COUICardInstructionPreference
) : ViewPager2.g() {

    override fun b(position: Int, positionOffsetPixels: Int, positionOffset: Float) {
        indicator.a(position, positionOffset)
    }

    override fun c(position: Int) {
        indicator.c.x = position
        // The selected-view accessibility event is sent only after the indicator's position field
        // has been updated.
        indicator.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        preference.j1 = position
    }

    override fun a(state: Int) {
        // Scroll state changes need no handling.
    }
}
