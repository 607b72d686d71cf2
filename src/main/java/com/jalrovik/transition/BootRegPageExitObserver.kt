/*
 * Reacts when the stored wizard page changes to something other than this page's id. It records
 * this page as the current page and the stored one as the next page, looks up both step indices in
 * PageOrder, and saves all four values on the controller. If the controller asks for an exit
 * transition, it posts the title, content and navigation bar exit runnables to the UI thread,
 * sliding the content and the navigation bar toward the edge that matches the layout direction.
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
            AnimationLog.info(PLUGIN_NAME, "bootRegPageExitObserver.onChange, bootRegPage: $bootRegPage, pageId: $pageId")
            // A null stored value also differs from pageId, so it takes this path too.
            if (bootRegPage != pageId) {
                AnimationLog.info(PLUGIN_NAME, "bootRegPageExitObserver.onChange, execute exit animation by setting")
                currentPage = pageId
                // A blank or missing stored value makes the next page the same as the current
                // page, so both indices come out equal.
                nextPage = if (bootRegPage.isNullOrBlank()) currentPage else bootRegPage
                // Ids that are not in PageOrder map to 0. Example: leaving "wlan" for "account"
                // gives currentIndex 3 and nextIndex 4.
                currentIndex = PageOrder.pageIndexes[currentPage] ?: 0
                val nextPageIndex = PageOrder.pageIndexes[nextPage] ?: 0
                nextIndex = nextPageIndex
                AnimationLog.info(PLUGIN_NAME, "bootRegPageExitObserver.onChange, currentPage: " +
                                "$currentPage, currentIndex: $currentIndex, nextPage: $nextPage, nextIndex: $nextPageIndex")

                AnimationLog.info(PLUGIN_NAME, "executeExitAnimation, needExitTransition: $needExitTransition")
                if (needExitTransition == true) {
                    isExitTransitionExecuted = true

                    val titleActivity = activity
                    val title = titleView
                    AnimationLog.info(PLUGIN_NAME, "initTitleExitAnimation")
                    if (titleActivity != null && title != null) {
                        titleActivity.runOnUiThread(TitleExitAnimationRunnable(0, title, controller))
                    } else {
                        AnimationLog.warn(PLUGIN_NAME, "initTitleExitAnimation, parameter error, return")
                    }

                    // Content slides out towards the screen edge (mirrored for RTL)
                    val contentActivity = activity
                    val content = contentView
                    if (contentActivity != null && content != null) {
                        // Example: with screenWidth 1080, content slides to -1080 (off the left
                        // edge) in left-to-right layouts, or to 1080 in right-to-left layouts.
                        val endX = if (ViewUtils.isRtl()) screenWidth else -screenWidth
                        AnimationLog.info(PLUGIN_NAME, "initContentExitAnimation, startX: 0.0, endX: $endX")
                        // A zero screen width leaves no distance to cover, so no slide is posted.
                        if (0.0f != endX) {
                            contentActivity.runOnUiThread(ContentExitAnimationRunnable(content, endX, controller, contentActivity))
                        }
                    } else {
                        AnimationLog.warn(PLUGIN_NAME, "initContentExitAnimation, parameter error, return")
                    }

                    val navigationActivity = activity
                    val navigationBar = navigationBarView
                    if (navigationActivity != null && navigationBar != null) {
                        val endX = if (ViewUtils.isRtl()) screenWidth else -screenWidth
                        AnimationLog.info(PLUGIN_NAME, "initNavigationBarExitAnimation, startX: 0.0, endX: $endX")
                        if (0.0f != endX) {
                            navigationActivity.runOnUiThread(NavigationBarAnimationRunnable(navigationBar, endX, controller, 1))
                        }
                    } else {
                        AnimationLog.warn(PLUGIN_NAME, "initNavigationBarExitAnimation, parameter error, return")
                    }
                }
                // Runs after any non-matching change, whether or not the exit animations were
                // started.
                setContentObserver(activity, this@BootRegPageExitObserver, false)
            }
        }
    }
}
