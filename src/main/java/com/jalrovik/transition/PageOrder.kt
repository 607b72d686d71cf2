/*
 * Maps page names to positions on the progress bar, used by both page observers to derive
 * currentIndex and nextIndex.
 */
package com.jalrovik.transition

import com.jalrovik.animation.EaseInterpolator

internal object PageOrder {

    @JvmField
    val lock: EaseInterpolator = EaseInterpolator()

    /**
     * Indexes run from 0 to 5 and several pages share one, e.g. sims and wlan at 3, so moving
     * between them gives no forward progress step.
     */
    val pageIndexes = mapOf(
            "guide" to 0,
            "language" to 1,
            "tips" to 1,
            "permission" to 2,
            "recommend" to 2,
            "quicksetup" to 2,
            "sims" to 3,
            "wlan" to 3,
            "findphone" to 3,
            "account" to 4,
            "cloudservice" to 4,
            "lock" to 4,
            "wallet" to 5,
            "speechassist" to 5,
            "appmarket" to 5,
            "cota" to 5,
            "gesture" to 5,
            "shortcut" to 5,
            "colormode" to 5
    )
}
