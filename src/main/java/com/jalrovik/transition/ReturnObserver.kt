/*
 * Watches a content setting and, once the boot register page differs from this page's pageId,
 * records the move in the shared TransitionAnimationController, plays this page's return animation
 * and unregisters itself. executeReturnAnimation first writes currentPage, lastPage and their
 * PageOrder indexes into the controller, and the later steps read those fields, so this order must
 * hold. Each view step checks its own inputs and logs and skips on failure. All steps post their
 * work to the UI thread except the icon, which is started directly on the view.
 */
package com.jalrovik.transition

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.view.View
import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.dispatch3.SwitchRunnable
import com.airbnb.lottie.LottieCompositionFactory
import com.jalrovik.log.AnimationLog
import okio.buffer
import okio.source
import com.jalrovik.task.TaskRunnable
import com.oplus.anim.EffectiveAnimationView
import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.ByteArrayInputStream

/**
 * Observer for page return animation
 */
class ReturnObserver(private val controller: TransitionAnimationController,
                     handler: Handler) : ContentObserver(handler) {

    /**
     * A null page read from the setting also differs from a non-null pageId and triggers the
     * return; getLastPage then falls back to the current page.
     */
    override fun onChange(selfChange: Boolean) {
        val bootRegPage = BootRegPageUtils.getBootRegPage(controller.activity)
        AnimationLog.info(controller.logTag, "bootRegPageReturnObserver" +
                ".onChange, bootRegPage: $bootRegPage, pageId: ${controller.pageId}")
        // Another page is set as the boot register page
        if (bootRegPage != controller.pageId) {
            AnimationLog.info(controller.logTag,
                    "bootRegPageReturnObserver.onChange, execute return animation by setting")
            // Play return animation
            executeReturnAnimation(bootRegPage)
            // Unregister content observer
            controller.setContentObserver(controller.activity, this, false)
        }
    }

    /**
     * Set the return animation of this page
     * @param lastPage boot register page
     */
    private fun executeReturnAnimation(lastPage: String?) {
        // currentPage must be set before getLastPage runs, because for a null or blank boot
        // register page it returns currentPage, so lastPage then equals this page.
        controller.currentPage = controller.pageId
        controller.lastPage = getLastPage(bootRegPage = lastPage)
        val pageIndexes = PageOrder.pageIndexes
        // Pages missing from PageOrder.pageIndexes get index 0. For example, an unknown lastPage
        // with currentIndex 3 still counts as a move back to the first position.
        controller.currentIndex = pageIndexes[controller.currentPage] ?: 0
        controller.lastIndex = pageIndexes[controller.lastPage] ?: 0
        AnimationLog.info(controller.logTag, "bootRegPageReturnObserver.onChange, " +
                "lastPage: ${controller.lastPage}, lastIndex: ${controller.lastIndex}, " +
                "currentPage: ${controller.currentPage}, currentIndex: ${controller.currentIndex}")
        // When needEnterTransition is null or false, no view is shown or animated, although the
        // page fields above have already been written.
        AnimationLog.info(controller.logTag, "ReturnTransition.onTransitionEnd, " +
                "needEnterTransition: ${controller.needEnterTransition}")
        // Initialize return animations when the enter transition is needed
        if (controller.needEnterTransition == true) {
            // Make the page visible before the animation
            setViewVisible(controller.activity, View.VISIBLE)
            // Initialize the return animation of the icon view
            initIconReturnAnimation(controller.backgroundView)
            // Initialize the return animation of the title view
            initTitleReturnAnimation(controller.activity, controller.titleView)
            // Initialize the return animation of the content view
            initContentReturnAnimation(controller.activity, controller.contentView)
            // Initialize the return animation of the progress view
            initProgressReturnAnimation(controller.activity, controller.statusBarView)
            // Initialize the return animation of the navigation bar view
            initNavigationBarReturnAnimation(controller.activity, controller.navigationBarView)
        }
    }

    /**
     * Get last (the previous) page
     * @param bootRegPage boot register page
     */
    private fun getLastPage(bootRegPage: String?): String? {
        // Return last page
        return if (bootRegPage == null || bootRegPage.isBlank()) {
            // Return current page
            controller.currentPage
        } else {
            bootRegPage
        }
    }

    /**
     * Posts a SwitchRunnable built from the controller to the UI thread; a null activity skips it
     * through the safe call.
     */
    private fun setViewVisible(activity: Activity?, visibility: Int?) {
        AnimationLog.info(controller.logTag, "setViewVisible, visibility: $visibility")
        activity?.runOnUiThread(SwitchRunnable(controller))
    }

    private fun initIconReturnAnimation(iconView: View?) {
        AnimationLog.info(controller.logTag, "initIconReturnAnimation")
        // The view must be a non-null EffectiveAnimationView, and both needPlayIconAnimation and
        // needEnterTransition must be true; a null flag counts as false.
        if (iconView == null || iconView !is EffectiveAnimationView || controller.needPlayIconAnimation != true
                || controller.needEnterTransition != true) {
            AnimationLog.error(controller.logTag, "initIconReturnAnimation, parameter error, return")
            return
        }
        // Exceptions from parsing or playback are caught here and logged instead of escaping
        // onChange. The early returns inside this inline lambda leave the whole method.
        runCatching {
            val iconAnimationRes = controller.getIconAnimationRes(controller.lastPage, controller.currentPage)
            if (iconAnimationRes == null || iconAnimationRes.isBlank()) {
                AnimationLog.error(controller.logTag, "initIconReturnAnimation, getIconAnimationRes failed, return")
                return
            }
            // The resource arrives as JSON text. It is encoded as UTF-8 bytes and wrapped in an
            // okio buffered source for Lottie's JsonReader. fromJsonReaderSync parses on the
            // calling thread, and its value is null when parsing fails.
            val source = ByteArrayInputStream(iconAnimationRes.toByteArray()).source().buffer()
            val composition = LottieCompositionFactory.fromJsonReaderSync(JsonReader.of(source), null).value
            if (composition == null) {
                AnimationLog.error(controller.logTag, "initIconReturnAnimation, composition is null, return")
                return
            }
            // Play the icon animation backwards from its end
            iconView.setComposition(composition)
            // Progress 1.0 with speed -1.5 plays the composition from its last frame back to its
            // first, at one and a half times normal speed.
            iconView.setProgress(1.0f)
            iconView.setSpeed(-1.5f)
            iconView.playAnimation()
            iconView
        }.exceptionOrNull()?.let {
            AnimationLog.error(controller.logTag, "initIconReturnAnimation, got an exception: ${it.message}")
        }
    }

    private fun initTitleReturnAnimation(activity: Activity?, titleView: View?) {
        AnimationLog.info(controller.logTag, "initTitleReturnAnimation")
        if (activity != null && titleView != null) {
            activity.runOnUiThread(TaskRunnable(1, titleView, controller))
        } else {
            AnimationLog.error(controller.logTag, "initTitleReturnAnimation, parameter error, return")
        }
    }

    private fun initContentReturnAnimation(activity: Activity?, contentView: View?) {
        if (activity == null || contentView == null) {
            AnimationLog.error(controller.logTag, "initContentReturnAnimation, parameter error, return")
            return
        }
        // The content leaves toward the side opposite to where a reenter brings it in. With
        // screenWidth 1080 in a left-to-right layout, endX is 1080, so the content slides from 0
        // off to the right; right-to-left gives -1080.
        val endX = if (CloudRestoreHelper.isRtlLayout()) -controller.screenWidth else controller.screenWidth
        AnimationLog.info(controller.logTag, "initContentReturnAnimation, startX: 0.0, endX: $endX")
        if (0f != endX) {
            activity.runOnUiThread(ContentReturnRunnable(contentView, endX, controller, activity))
        }
    }

    private fun initProgressReturnAnimation(activity: Activity?, progressView: View?) {
        val lastIndex = controller.lastIndex
        val currentIndex = controller.currentIndex
        val total = controller.progressTotal
        AnimationLog.info(controller.logTag,
                "initProgressReturnAnimation, lastIndex: $lastIndex, currentIndex: $currentIndex, total: $total")
        // progressTotal is nullable and must be known before currentIndex can be bounds-checked.
        if (activity == null || progressView == null || total == null) {
            AnimationLog.error(controller.logTag, "initProgressReturnAnimation, parameter error, return")
            return
        }
        // Only a move to an earlier page animates the progress view. Moving forward, or staying on
        // the same index, returns here.
        if (lastIndex >= currentIndex) {
            AnimationLog.error(controller.logTag,
                    "initProgressReturnAnimation, lastIndex >= currentIndex: $currentIndex, return")
            return
        }
        // currentIndex must be a valid item index; with total 5, only 0 through 4 pass.
        if (currentIndex > total - 1) {
            AnimationLog.error(controller.logTag, "initProgressReturnAnimation, progressIndex out of bounds, return")
            return
        }
        // Screen positions of the current and the last progress item
        val startScreenX = if (CloudRestoreHelper.isRtlLayout()) {
            // Items are offsetY apart: in left-to-right layouts item i is at i * offsetY, and in
            // right-to-left layouts it is mirrored from the right edge. With offsetY 100 and
            // screenWidth 1080, currentIndex 3 gives 300 left-to-right and 1080 - 400 = 680
            // right-to-left.
            controller.screenWidth - (currentIndex + 1) * controller.offsetY
        } else {
            currentIndex * controller.offsetY
        }
        // In the same example, lastIndex 1 gives 100 left-to-right and 880 right-to-left, so the
        // movement runs toward the starting edge in both layouts.
        val endScreenX = if (CloudRestoreHelper.isRtlLayout()) {
            controller.screenWidth - (lastIndex + 1) * controller.offsetY
        } else {
            lastIndex * controller.offsetY
        }
        AnimationLog.info(controller.logTag,
                "initProgressReturnAnimation, startScreenX: $startScreenX, endScreenX: $endScreenX")
        // Because lastIndex is below currentIndex, the two positions differ unless offsetY is 0.
        if (startScreenX != endScreenX) {
            // Subtracting translationX gives the view's untranslated screen x, so a shift left by
            // an earlier animation does not move the reference point passed to the runnable.
            val originScreenX = CloudRestoreHelper.getXOnScreen(progressView) - progressView.translationX
            activity.runOnUiThread(
                    ProgressReturnRunnable(progressView, startScreenX, originScreenX, endScreenX, controller))
        }
    }

    private fun initNavigationBarReturnAnimation(activity: Activity?, navigationBarView: View?) {
        if (activity == null || navigationBarView == null) {
            AnimationLog.error(controller.logTag, "initNavigationBarReturnAnimation, parameter error, return")
            return
        }
        // Uses the same endX rule as the content view, so the navigation bar leaves toward the
        // same side; a screenWidth of 0 posts nothing.
        val endX = if (CloudRestoreHelper.isRtlLayout()) -controller.screenWidth else controller.screenWidth
        AnimationLog.info(controller.logTag, "initNavigationBarReturnAnimation, startX: 0.0, endX: $endX")
        if (0f != endX) {
            activity.runOnUiThread(NavigationBarTranslateRunnable(controller, navigationBarView, endX))
        }
    }
}
