/*
 * Waits for the boot-registration page setting to move away from the controller's pageId, then
 * records the transition and starts this page's exit animations. It first stores the current and
 * next page names in the controller, along with their PageOrder indexes. When needExitTransition
 * is true, it marks the exit as executed and posts title, content and navigation-bar runnables to
 * the UI thread. Content and bar slide toward the edge opposite to the one they enter from.
 */
package com.jalrovik.transition

import android.database.ContentObserver
import android.os.Handler
import com.jalrovik.log.AnimationLog
import com.jalrovik.tlsreuse.ViewUtils

class BootRegPageExitObserver(val controller: TransitionAnimationController, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        with(controller) {
            val bootRegPage = BootRegPageUtils.getBootRegPage(activity)
            AnimationLog.info(logTag, "bootRegPageExitObserver.onChange, bootRegPage: $bootRegPage, pageId: $pageId")
            // Any setting that differs from pageId triggers the exit, including null or blank.
            if (bootRegPage != pageId) {
                AnimationLog.info(logTag, "bootRegPageExitObserver.onChange, execute exit animation by setting")
                currentPage = pageId
                // A null or blank setting is treated as staying put, so nextPage equals
                // currentPage and both indexes match.
                nextPage = if (bootRegPage.isNullOrBlank()) currentPage else bootRegPage
                // Names missing from PageOrder fall back to index 0; e.g. an unknown next page
                // gives nextIndex 0.
                currentIndex = PageOrder.pageIndexes[currentPage] ?: 0
                val nextPageIndex = PageOrder.pageIndexes[nextPage] ?: 0
                nextIndex = nextPageIndex
                AnimationLog.info(logTag, "bootRegPageExitObserver.onChange, currentPage: " +
                                "$currentPage, currentIndex: $currentIndex, nextPage: $nextPage, nextIndex: $nextPageIndex")

                AnimationLog.info(logTag, "executeExitAnimation, needExitTransition: $needExitTransition")
                // needExitTransition is nullable; null counts as false, and only the page
                // bookkeeping above takes effect.
                if (needExitTransition == true) {
                    isExitTransitionExecuted = true

                    val titleActivity = activity
                    val title = titleView
                    AnimationLog.info(logTag, "initTitleExitAnimation")
                    if (titleActivity != null && title != null) {
                        titleActivity.runOnUiThread(SignTaskRunnable(0, title, controller))
                    } else {
                        AnimationLog.warn(logTag, "initTitleExitAnimation, parameter error, return")
                    }

                    // Content slides out towards the screen edge (mirrored for RTL)
                    val contentActivity = activity
                    val content = contentView
                    if (contentActivity != null && content != null) {
                        // Exit runs the reverse of enter: with width 1080, content goes from 0 to
                        // -1080 in LTR, or to 1080 in RTL.
                        val endX = if (ViewUtils.isRtl()) screenWidth else -screenWidth
                        AnimationLog.info(logTag, "initContentExitAnimation, startX: 0.0, endX: $endX")
                        if (0.0f != endX) {
                            contentActivity.runOnUiThread(ContentExitRunnable(content, endX, controller, contentActivity))
                        }
                    } else {
                        AnimationLog.warn(logTag, "initContentExitAnimation, parameter error, return")
                    }

                    val navigationActivity = activity
                    val navigationBar = navigationBarView
                    if (navigationActivity != null && navigationBar != null) {
                        val endX = if (ViewUtils.isRtl()) screenWidth else -screenWidth
                        AnimationLog.info(logTag, "initNavigationBarExitAnimation, startX: 0.0, endX: $endX")
                        if (0.0f != endX) {
                            // The same runnable as the enter slide, given endX as its target and 1
                            // as its last argument where the enter path passes 0.
                            navigationActivity.runOnUiThread(NavigationBarSlideRunnable(navigationBar, endX, controller, 1))
                        }
                    } else {
                        AnimationLog.warn(logTag, "initNavigationBarExitAnimation, parameter error, return")
                    }
                }
                // Reached after any mismatch, whether or not the exit animations ran.
                setContentObserver(activity, this@BootRegPageExitObserver, false)
            }
        }
    }
}
