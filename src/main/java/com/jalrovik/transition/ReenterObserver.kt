/*
 * Watches a content setting and, when the boot register page read through BootRegPageUtils equals
 * the controller's pageId, starts this page's reenter animation and then unregisters itself. The
 * observer keeps no state of its own: the activity, views, flags and screen width come from the
 * shared TransitionAnimationController, and isReentered is the only controller field it writes.
 * onChange runs on the given handler's thread, so each view's animation is posted to the UI
 * thread.
 */
package com.jalrovik.transition

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.view.View
import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.country.AcPushDispatchRunnable
import com.jalrovik.log.AnimationLog

/**
 * Observer for page reenter animation
 */
class ReenterObserver(private val controller: TransitionAnimationController, handler: Handler) :
        ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        val bootRegPage = BootRegPageUtils.getBootRegPage(controller.activity)
        AnimationLog.info(controller.logTag, "bootRegPageReenterObserver" +
                ".onChange, bootRegPage: $bootRegPage, pageId: ${controller.pageId}")
        // The boot register page points back to this page
        if (bootRegPage == controller.pageId) {
            AnimationLog.info(controller.logTag,
                    "bootRegPageReenterObserver.onChange, execute reenter animation by setting")
            // Unregistering only after a match keeps the observer listening while the setting
            // points at other pages, and stops it from firing a second time once it has matched.
            executeReenterAnimation()
            // Unregister content observer
            controller.setContentObserver(controller.activity, this, false)
        }
    }

    /**
     * Set enter animation for the reenter page
     */
    private fun executeReenterAnimation() {
        AnimationLog.info(controller.logTag, "executeReenterAnimation, " +
                "needExitTransition: ${controller.needExitTransition}")
        // needExitTransition is nullable, and comparing it with true treats null like false:
        // nothing animates and isReentered is left as it was.
        if (controller.needExitTransition == true) {
            // Mark that the reenter animation has run
            controller.isReentered = true
            // Initialize the reenter animation of the title view
            initTitleReenterAnimation(controller.activity, controller.titleView)
            // Initialize the reenter animation of the content view
            initContentReenterAnimation(controller.activity, controller.contentView)
            // Initialize the reenter animation of the navigation bar view
            initNavigationBarReenterAnimation(controller.activity, controller.navigationBarView)
        }
    }

    private fun initTitleReenterAnimation(activity: Activity?, titleView: View?) {
        AnimationLog.info(controller.logTag, "initTitleReenterAnimation")
        if (activity != null && titleView != null) {
            // Posts the title runnable, built with the fixed argument 4, the view and the
            // controller, to the UI thread; a missing activity or view only logs an error.
            activity.runOnUiThread(AcPushDispatchRunnable(4, titleView, controller))
        } else {
            AnimationLog.error(controller.logTag, "initTitleReenterAnimation, parameter error, return")
        }
    }

    private fun initContentReenterAnimation(activity: Activity?, contentView: View?) {
        if (activity == null || contentView == null) {
            AnimationLog.error(controller.logTag, "initContentReenterAnimation, parameter error, return")
            return
        }
        // The content slides in from the side it left to
        val startX = if (CloudRestoreHelper.isRtlLayout()) controller.screenWidth else -controller.screenWidth
        // Example: screenWidth 1080 in a left-to-right layout gives startX -1080, so the content
        // starts one screen to the left and ends at 0; right-to-left gives +1080.
        AnimationLog.info(controller.logTag, "initContentReenterAnimation, startX: $startX, endX: 0.0")
        // A screenWidth of 0 gives a startX of 0 (and -0f compares equal to 0f), so no runnable is
        // posted.
        if (startX != 0f) {
            activity.runOnUiThread(ContentSlideRunnable(contentView, startX, controller, 1))
        }
    }

    private fun initNavigationBarReenterAnimation(activity: Activity?, navigationBarView: View?) {
        if (activity == null || navigationBarView == null) {
            AnimationLog.error(controller.logTag, "initNavigationBarReenterAnimation, parameter error, return")
            return
        }
        // Same start rule as the content view, so the navigation bar enters from the same side.
        val startX = if (CloudRestoreHelper.isRtlLayout()) controller.screenWidth else -controller.screenWidth
        AnimationLog.info(controller.logTag, "initNavigationBarReenterAnimation, startX: $startX, endX: 0.0")
        if (startX != 0f) {
            activity.runOnUiThread(NavigationBarTranslateRunnable(navigationBarView, startX, controller))
        }
    }
}
