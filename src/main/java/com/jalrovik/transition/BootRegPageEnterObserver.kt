/*
 * Waits for the boot-registration page setting, read through BootRegPageUtils, to equal the
 * controller's pageId, then starts the page's enter animations. If needEnterTransition is true, it
 * marks the transition as executed and plays the icon animation directly. It then posts title,
 * content, progress and navigation-bar runnables to the UI thread, each only when the activity and
 * that view are non-null. Start and end positions come from the controller's screenWidth, offsetY
 * and page indexes, mirrored for right-to-left layouts. Every match ends by passing this observer
 * to setContentObserver with false.
 */
package com.jalrovik.transition

import android.database.ContentObserver
import android.os.Handler
import com.jalrovik.auth.AuthBridge
import com.jalrovik.log.AnimationLog
import com.jalrovik.tlsreuse.ViewUtils
import com.oplus.anim.EffectiveAnimationView

class BootRegPageEnterObserver(val controller: TransitionAnimationController, handler: Handler?) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        with(controller) {
            val bootRegPage = BootRegPageUtils.getBootRegPage(activity)
            AnimationLog.info(logTag, "bootRegPageEnterObserver.onChange, bootRegPage: $bootRegPage, pageId: $pageId")
            // A change that leaves the setting on another page does nothing here, and the observer
            // keeps listening.
            if (bootRegPage == pageId) {
                AnimationLog.info(logTag, "bootRegPageEnterObserver.onChange, execute enter animation by setting")
                AnimationLog.info(logTag, "executeEnterAnimation, needEnterTransition: $needEnterTransition")
                // needEnterTransition is nullable; null counts as false, so no animation runs, but
                // the observer still reaches setContentObserver below.
                if (needEnterTransition == true) {
                    isEnterTransitionExecuted = true

                    val icon = iconView
                    AnimationLog.info(logTag, "initIconEnterAnimation, needPlayIconAnimation: $needPlayIconAnimation")
                    // The is-check smart-casts icon so the player calls compile; a plain view or
                    // needPlayIconAnimation false skips only the icon, and the other parts still
                    // run.
                    if (icon != null && icon is EffectiveAnimationView && needPlayIconAnimation) {
                        try {
                            // Rewinding to progress 0 before playAnimation makes the icon restart
                            // from its first frame, at 1.5 times normal speed.
                            icon.setProgress(0.0f)
                            icon.setSpeed(1.5f)
                            icon.playAnimation()
                        } catch (e: Throwable) {
                            // A failure is only logged; the title, content, progress and bar
                            // animations below still run.
                            AuthBridge.logBootRegError("initIconEnterAnimation, got an exception: ", e.message, logTag)
                        }
                    } else {
                        AnimationLog.warn(logTag, "initIconEnterAnimation, param error, return")
                    }

                    val titleActivity = activity
                    val title = titleView
                    AnimationLog.info(logTag, "initTitleEnterAnimation")
                    if (titleActivity != null && title != null) {
                        // Posted through runOnUiThread because onChange runs on the handler's
                        // thread, or on a binder thread when the handler is null.
                        titleActivity.runOnUiThread(ProgressInitRunnable(title, controller))
                    } else {
                        AnimationLog.warn(logTag, "initTitleEnterAnimation, parameter error, return")
                    }

                    // Content slides in from the screen edge (mirrored for RTL)
                    val contentActivity = activity
                    val content = contentView
                    if (contentActivity != null && content != null) {
                        // The start is one full screen width off the right edge, or off the left
                        // in RTL: with width 1080 that is 1080 or -1080, and the logged end is 0.
                        val startX = if (ViewUtils.isRtl()) -screenWidth else screenWidth
                        AnimationLog.info(logTag, "initContentEnterAnimation, startX: $startX, endX: 0.0")
                        // With screenWidth 0 there is no distance to cover, so no runnable is
                        // posted.
                        if (startX != 0.0f) {
                            contentActivity.runOnUiThread(ContentSlideRunnable(content, startX, controller, 0))
                        }
                    } else {
                        AnimationLog.warn(logTag, "initContentEnterAnimation, parameter error, return")
                    }

                    val progressActivity = activity
                    val progress = progressView
                    val last = lastIndex
                    val current = currentIndex
                    val total = progressTotal
                    AnimationLog.info(logTag,
                            "initProgressEnterAnimation, lastIndex: $last, currentIndex: $current, total: $total")
                    if (progressActivity != null && progress != null && total != null) {
                        // The progress marker only moves forward; staying on the same index or
                        // going back, e.g. last 2 and current 2, skips the animation.
                        if (last >= current) {
                            AnimationLog.warn(logTag, "initProgressEnterAnimation, lastIndex >= currentIndex: $current, return")
                        } else if (current > total - 1) {
                            AnimationLog.warn(logTag, "initProgressEnterAnimation, progressIndex out of bounds, return")
                        } else {
                            // Each index owns a slot offsetY wide, counted from the left in LTR
                            // and from the right edge in RTL. With width 1080, offsetY 100, last 1
                            // and current 2, LTR moves from 100 to 200 and RTL from 880 to 780.
                            val startScreenX = if (ViewUtils.isRtl()) {
                                screenWidth - (last + 1) * offsetY
                            } else {
                                last * offsetY
                            }
                            val endScreenX = if (ViewUtils.isRtl()) {
                                screenWidth - (current + 1) * offsetY
                            } else {
                                current * offsetY
                            }
                            AnimationLog.info(logTag,
                                    "initProgressEnterAnimation, startScreenX: $startScreenX, endScreenX: $endScreenX")
                            // Equal positions, e.g. when offsetY is 0, mean no travel, so nothing
                            // is posted.
                            if (startScreenX != endScreenX) {
                                // Screen position of the view without its current translation
                                val originX = ViewUtils.getScreenX(progress) - progress.translationX
                                progressActivity.runOnUiThread(
                                        ProgressEnterRunnable(progress, startScreenX, originX, endScreenX, controller))
                            }
                        }
                    } else {
                        AnimationLog.warn(logTag, "initProgressEnterAnimation, parameter error, return")
                    }

                    val navigationActivity = activity
                    val navigationBar = navigationBarView
                    if (navigationActivity != null && navigationBar != null) {
                        // Same start as the content slide; the final argument is 0 here, while the
                        // exit observer reuses NavigationBarSlideRunnable with 1.
                        val startX = if (ViewUtils.isRtl()) -screenWidth else screenWidth
                        AnimationLog.info(logTag, "initNavigationBarEnterAnimation, startX: $startX, endX: 0.0")
                        if (startX != 0.0f) {
                            navigationActivity.runOnUiThread(NavigationBarSlideRunnable(navigationBar, startX, controller, 0))
                        }
                    } else {
                        AnimationLog.warn(logTag, "initNavigationBarEnterAnimation, parameter error, return")
                    }
                }
                // Reached after any match, even when needEnterTransition is not true, so the
                // observer is handed over with false in either case.
                setContentObserver(activity, this@BootRegPageEnterObserver, false)
            }
        }
    }
}
