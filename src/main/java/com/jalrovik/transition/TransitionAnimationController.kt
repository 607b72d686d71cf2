/*
 * Drives the transition of one Activity in a multi-page flow. It reads page ids and switches from
 * the launching Intent, places the current page relative to the previous one through
 * PageOrder.pageIndexes, and prepares the title, content, icon, navigation bar and progress views
 * for their offsets and Lottie animation. Window enter, exit, reenter and return transitions are
 * installed with two listeners each, one logging start and one logging end; the exit, reenter and
 * return ones also register a ContentObserver on the shared page value kept through
 * BootRegPageUtils. initExtra has to run before initPage and the view setup, because those read
 * pageId, lastPage and the need* switches it fills in. Each method catches its own Throwables and
 * logs them through AuthBridge instead of rethrowing.
 */
package com.jalrovik.transition

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.account.task.MultiTaskRunnable
import com.jalrovik.auth.AuthBridge
import com.jalrovik.dispatch3.SwitchRunnable
import com.jalrovik.log.AnimationLog
import com.jalrovik.settings.provider.ProviderUris
import com.jalrovik.tasks.TaskRunnable
import com.jalrovik.task2.TaskRunnable as TaskRunnable2
import com.jalrovik.util2.CommonUtils
import com.jalrovik.common.AppUtils
import com.heytap.usercenter.R
import com.oplus.anim.EffectiveAnimationView
import java.io.ByteArrayInputStream
import okio.buffer
import okio.source
import java.io.File

/**
 * Holds one page's transition state. The nullable switches stay null until initExtra reads them,
 * so a value assigned before initExtra takes precedence over the Intent. The listener, observer
 * and callback fields are built once per controller, each with this controller, so registering and
 * unregistering always refer to the same instance. Methods that take an Activity argument use that
 * argument, while the transition and view initialisers use the stored activity field.
 */
class TransitionAnimationController(activity: FragmentActivity?) {

    companion object {
        // 结束Activity
        @JvmStatic
        fun finishActivity(
            controller: TransitionAnimationController,
            activity: Activity?
        ) {
            // A null activity is only logged, and the method returns without touching anything.
            if (activity == null) {
                AnimationLog.warn(
                    controller.logTag,
                    "finishActivity, parameter error, return"
                )
                return
            }
            try {
                // finish() is skipped for an activity that is already finishing or destroyed, so a
                // second call logs a warning instead of finishing again.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                    AnimationLog.info(controller.logTag, "finishActivity success")
                } else {
                    AnimationLog.warn(controller.logTag, "finishActivity failed")
                }
            } catch (e: Throwable) {
                // Any Throwable from finish() is logged here and not rethrown.
                AuthBridge.logBootRegError(
                    "finishActivity, got an exception: ",
                    e.message,
                    controller.logTag
                )
            }
        }

        // 重置系统的背景转场动画时长
        @JvmStatic
        fun resetBackgroundFadeDuration(
            controller: TransitionAnimationController,
            activity: Activity?,
            bgFadeDuration: Long?,
            bgFadeDurationMultiplier: Float?
        ) {
            // Unlike setBackgroundFadeDuration, this writes bgFadeDuration exactly as given; the
            // multiplier is only checked, and a null or at-most-1.0 multiplier leaves the window
            // untouched.
            AnimationLog.info(
                controller.logTag,
                "resetBackgroundFadeDuration, bgFadeDuration: $bgFadeDuration, " +
                        "bgFadeDurationMultiplier: $bgFadeDurationMultiplier"
            )
            // needTransition must be exactly true. Null, meaning the Intent has not been read yet,
            // counts as off.
            if (activity == null || bgFadeDuration == null
                || controller.needTransition != true
            ) {
                AnimationLog.warn(
                    controller.logTag,
                    "resetBackgroundFadeDuration, param error, return"
                )
                return
            }
            // A multiplier of exactly 1.0 is rejected here, although initExtra stores 1.0 from the
            // Intent; with an Intent value of 1.0f this method therefore always returns early.
            if (bgFadeDurationMultiplier == null || bgFadeDurationMultiplier <= 1.0f) {
                AnimationLog.warn(
                    controller.logTag,
                    "resetBackgroundFadeDuration, bgFadeDurationMultiplier error, return"
                )
                return
            }
            try {
                // With no window yet, the safe call skips the setter and nothing changes.
                activity.window?.apply {
                    setTransitionBackgroundFadeDuration(bgFadeDuration)
                }
            } catch (e: Throwable) {
                AuthBridge.logBootRegError(
                    "resetBackgroundFadeDuration, got an exception: ",
                    e.message,
                    controller.logTag
                )
            }
        }
    }

    // 动画开关
    @JvmField var needPlayTitleAnimation: Boolean = true
    /**
     * initIcon recomputes this flag and forces it to false when no icon animation can be loaded.
     */
    @JvmField var needPlayIconAnimation: Boolean = true

    // 重复初始化标志位
    @JvmField var isRepeatInit: Boolean = false

    // 状态标志位
    @JvmField var isAnimationStarted: Boolean = false
    @JvmField var isAnimationEnded: Boolean = false
    @JvmField var isAnimationCanceled: Boolean = false
    @JvmField var isEnterTransitionExecuted: Boolean = false
    @JvmField var isExitTransitionExecuted: Boolean = false
    @JvmField var isReentered: Boolean = false

    // 开关
    @JvmField var isNewJumpMethod: Boolean? = null
    /**
     * Null means not yet read from the Intent. initExtra fills only null switches, and each check
     * on these three compares with true, so null behaves as off.
     */
    @JvmField var needTransition: Boolean? = null
    @JvmField var needEnterTransition: Boolean? = null
    @JvmField var needExitTransition: Boolean? = null

    // activity和view
    @JvmField var activity: Activity? = null
    @JvmField var backgroundView: View? = null
    @JvmField var titleView: View? = null
    @JvmField var contentView: View? = null
    @JvmField var statusBarView: View? = null
    @JvmField var iconView: View? = null
    @JvmField var navigationBarView: View? = null
    @JvmField var progressView: View? = null

    // 参数
    @JvmField var pageId: String? = null
    @JvmField var nextPackage: String? = null
    @JvmField var nextAction: String? = null
    @JvmField var progressValue: Int? = null
    /**
     * initExtra fills this only with a non-negative value, so a negative Intent value leaves it
     * null.
     */
    @JvmField var progressTotal: Int? = null
    /**
     * Stays null when the Intent value is negative, which makes both fade methods return early.
     */
    @JvmField var bgFadeDuration: Long? = null
    /**
     * Accepted from the Intent when at least 1.0, but both fade methods need it strictly above
     * 1.0.
     */
    @JvmField var bgFadeDurationMultiplier: Float? = null
    @JvmField var screenWidth: Float = 0.0f
    /**
     * Start offset used as translationX for the content and navigation bar on a first entry. It is
     * negated in right-to-left layouts, and at 0.0 those views start unshifted.
     */
    @JvmField var slideOffset: Float = 0.0f

    // 日志相关
    @JvmField var logTag = "TransitionAnimationController"

    // 页面相关
    @JvmField var lastPage: String? = null
    @JvmField var currentPage: String? = null
    @JvmField var nextPage: String? = null
    /**
     * Positions come from PageOrder.pageIndexes, and an id missing from that map gives 0.
     */
    @JvmField var lastIndex: Int = 0
    @JvmField var currentIndex: Int = 0
    @JvmField var nextIndex: Int = 0

    @JvmField var offsetY: Float = 0.0f

    // 动画控制
    @JvmField val enterAnimators = ArrayList<Animator>()
    /**
     * clearTransition pauses and cancels every animator in these four lists, but the animators
     * remain in the lists afterwards.
     */
    @JvmField val exitAnimators = ArrayList<Animator>()
    @JvmField val reenterAnimators = ArrayList<Animator>()
    @JvmField val returnAnimators = ArrayList<Animator>()

    // 监听器
    @JvmField val preDrawListener = SignPreDrawListener(this)
    /**
     * The same instance must be passed to add and remove, which is why it is a field rather than
     * created per call.
     */
    @JvmField val globalLayoutListener = SignGlobalLayoutListener(this)
    /**
     * Each Handler() binds to the Looper of the constructing thread, so the controller must be
     * built on a thread that has a Looper, normally the main thread.
     */
    @JvmField val enterContentObserver = BootRegPageEnterObserver(this, Handler())
    /**
     * The exit, reenter and return observers are registered from the start callback of the
     * matching window transition.
     */
    @JvmField val exitContentObserver = BootRegPageExitObserver(this, Handler())
    @JvmField val reenterContentObserver = ReenterObserver(this, Handler())
    @JvmField val returnContentObserver = ReturnObserver(this, Handler())

    /**
     * Added to the OnBackPressedDispatcher only when needTransition is true; see
     * setBackPressedCallback.
     */
    @JvmField val backPressedCallback = BackPressCallback(this)
    /**
     * Registered on the Application rather than the Activity, so it stays registered until
     * setConfigCallback is called with false.
     */
    @JvmField val configCallback = ComponentCallbacks3(this)

    init {
        // A null argument leaves the field null. Methods that read the field then skip their work
        // until it is set.
        if (activity != null) {
            this.activity = activity
        }
    }

    // 添加Activity观察者
    fun addActivityObserver(activity: FragmentActivity?) {
        AnimationLog.info(logTag, "addActivityObserver")
        if (activity == null) {
            AnimationLog.warn(logTag, "addActivityObserver, param error, return")
            return
        }
        try {
            // Each call adds a new observer object, so calling this twice registers two observers
            // on the same lifecycle.
            activity.lifecycle.addObserver(ActivityLifecycleObserver(this, activity))
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "addActivityObserver, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 清除动画
    fun clearTransition() {
        AnimationLog.info(logTag, "clearTransition")
        // 清除属性动画
        AnimationLog.info(logTag, "clearAnimation")
        // Pause and then cancel are applied to every animator in all four lists, including
        // animators that never started.
        enterAnimators.forEach {
            it.pause()
            it.cancel()
        }
        exitAnimators.forEach {
            it.pause()
            it.cancel()
        }
        reenterAnimators.forEach {
            it.pause()
            it.cancel()
        }
        returnAnimators.forEach {
            it.pause()
            it.cancel()
        }
        // The follow-up runnable is posted only when the stored activity is non-null; without one,
        // only the animators are stopped.
        activity?.runOnUiThread(TaskRunnable(4, this))
    }

    // 获取动画文件（Icon区的View）
    fun getIconAnimationRes(
        fromPage: String?,
        toPage: String?
    ): String? {
        // Both ids must be non-blank and different, because a page moving to itself has no icon
        // transition file.
        if (fromPage.isNullOrBlank() || toPage.isNullOrBlank()) {
            AnimationLog.warn(logTag, "getIconAnimationRes, param error, return")
            return null
        }
        if (fromPage == toPage) {
            AnimationLog.warn(
                logTag,
                "getIconAnimationRes, fromPage == toPage: $toPage, return"
            )
            return null
        }
        try {
            // 得到文件名以及资源路径
            val fileName = "$fromPage" + "_to_$toPage.json"
            // The path is relative, so java.io.File resolves it against the process working
            // directory.
            val filePath = "my_stock/etc/bootreg/icon/$fileName"
            // 读取文件
            val file = File(filePath)
            // The whole file is read into one string, and use closes the reader even when reading
            // throws.
            val data = file.bufferedReader().use {
                it.readText()
            }
            AnimationLog.info(
                logTag,
                "getIconAnimationRes success, fileName: $fileName, filePath: $filePath"
            )
            return data
        } catch (e: Throwable) {
            // A missing or unreadable file ends here and the method returns null, which initIcon
            // treats as having no file animation.
            AuthBridge.logBootRegError(
                "getIconAnimationRes, got an exception: ",
                e.message,
                logTag
            )
        }
        return null
    }

    // 初始化内容视图
    fun initContent(activity: Activity?, contentView: View?) {
        AnimationLog.info(logTag, "initContent")
        if (activity == null || contentView == null) {
            AnimationLog.warn(logTag, "initContent, parameter error, return")
            return
        }
        // The content starts offset only when needTransition and needEnterTransition are both true
        // and this is not a repeat init; otherwise it is set to 0.0, which also undoes an earlier
        // offset.
        val enterTranslationX = if (needTransition == true && needEnterTransition == true
            && isRepeatInit.not()
        ) {
            // Example: slideOffset 120.0 gives translationX 120.0 in a left-to-right layout and
            // -120.0 in a right-to-left one.
            if (CloudRestoreHelper.isRtlLayout()) -slideOffset else slideOffset
        } else {
            0.0f
        }
        // runOnUiThread runs the work at once when already on the UI thread and posts it
        // otherwise, so callers on any thread are fine.
        activity.runOnUiThread(java.lang.Runnable {
            contentView.translationX = enterTranslationX
        })
    }

    // 初始化进入动画
    fun initEnterTransition() {
        AnimationLog.info(logTag, "initEnterTransition")
        try {
            // The two listeners split the logging: the first reports the start and the second the
            // end. The enter transition registers no observer.
            val enterTransition = NoopEnterTransition()
            enterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {
                    AnimationLog.info(logTag, "EnterTransition.onTransitionStart")
                }

                override fun onTransitionEnd(transition: Transition?) {}

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            enterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {}

                override fun onTransitionEnd(transition: Transition?) {
                    AnimationLog.info(logTag, "EnterTransition.onTransitionEnd")
                }

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            // With no stored activity or window, the transition is built but never installed.
            activity?.window?.apply {
                setEnterTransition(enterTransition)
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initEnterTransition, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化退出动画
    fun initExitTransition() {
        AnimationLog.info(logTag, "initExitTransition")
        try {
            val exitTransition = NoopReturnTransition()
            exitTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {
                    AnimationLog.info(logTag, "ExitTransition.onTransitionStart")
                    // Registration happens when the exit transition starts, so page-value changes
                    // are observed while this activity leaves. It uses the stored activity, and
                    // nothing here unregisters it.
                    if (needExitTransition == true) {
                        // 注册页面变化观察者
                        setContentObserver(activity, exitContentObserver, true)
                    }
                }

                override fun onTransitionEnd(transition: Transition?) {}

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            exitTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {}

                override fun onTransitionEnd(transition: Transition?) {
                    AnimationLog.info(logTag, "ExitTransition.onTransitionEnd")
                }

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            // As with the enter transition, a missing activity or window leaves this transition
            // uninstalled.
            activity?.window?.apply {
                setExitTransition(exitTransition)
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initExitTransition, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化其他参数
    fun initExtra(activity: FragmentActivity?) {
        AnimationLog.info(logTag, "initExtra")
        if (activity == null) {
            AnimationLog.warn(logTag, "initExtra, param error, return")
            return
        }
        try {
            // A null intent skips every lookup below, leaving all switches null and logTag
            // unchanged.
            activity.intent?.let {
                // page_id
                if (pageId.isNullOrBlank()) {
                    val pageIdFromExtra = AppUtils.getStringExtraSafe(it, "page_id", "")
                    if (pageIdFromExtra != null) {
                        pageId = pageIdFromExtra
                    }
                }
                // The page id is appended after the lookup, for example giving
                // TransitionAnimationController_wifi. Each call appends again, and a null pageId
                // appends the text null.
                logTag = "${logTag}_$pageId"
                // last_page_id
                if (lastPage.isNullOrBlank()) {
                    // lastPage is assigned whatever the lookup returns, even a blank value;
                    // initPage later replaces a blank lastPage with the current page.
                    lastPage = AppUtils.getStringExtraSafe(it, "last_page_id", "")
                }
                // next_package
                if (nextPackage.isNullOrBlank()) {
                    val nextPackageFromExtra = AppUtils.getStringExtraSafe(
                        it, "next_package", "com.coloros.bootreg"
                    )
                    // A blank result leaves nextPackage unchanged. The third argument is the
                    // fallback handed to the lookup.
                    if (nextPackageFromExtra.isNullOrBlank().not()) {
                        nextPackage = nextPackageFromExtra
                    }
                }
                // next_action
                if (nextAction.isNullOrBlank()) {
                    val nextActionFromExtra = AppUtils.getStringExtraSafe(
                        it, "next_action", "com.coloros.bootreg.wizard.NEXT"
                    )
                    // Same rule as nextPackage: only a non-blank value replaces the field.
                    if (nextActionFromExtra.isNullOrBlank().not()) {
                        nextAction = nextActionFromExtra
                    }
                }
                // is_new_jump_method
                if (isNewJumpMethod == null) {
                    // Once a switch holds a non-null value, later calls to initExtra do not read
                    // it again.
                    isNewJumpMethod = AppUtils.getBooleanExtraSafe(
                        it, "is_new_jump_method"
                    )
                }
                // is_need_transition
                if (needTransition == null) {
                    needTransition = AppUtils.getBooleanExtraSafe(
                        it, "is_need_transition"
                    )
                }
                // is_need_enter_transition
                if (needEnterTransition == null) {
                    needEnterTransition = AppUtils.getBooleanExtraSafe(
                        it, "is_need_enter_transition"
                    )
                }
                // is_need_exit_transition
                if (needExitTransition == null) {
                    needExitTransition = AppUtils.getBooleanExtraSafe(
                        it, "is_need_exit_transition"
                    )
                }
                // next_progress_total
                if (progressTotal == null) {
                    val progressTotalFromExtra = AppUtils.getIntExtraSafe(it)
                    // Negative results are dropped and leave the field null; for example, -1 keeps
                    // progressTotal unset and 0 is kept.
                    if (progressTotalFromExtra >= 0) {
                        progressTotal = progressTotalFromExtra
                    }
                }
                // background_fade_duration
                if (bgFadeDuration == null) {
                    val bgFadeDurationFromExtra = AppUtils.getBackgroundFadeDuration(it)
                    // Zero is accepted, so a zero fade duration can reach the fade methods.
                    if (bgFadeDurationFromExtra >= 0) {
                        bgFadeDuration = bgFadeDurationFromExtra
                    }
                }
                // background_fade_duration_multiplier
                if (bgFadeDurationMultiplier == null) {
                    val bgFadeDurationMultiplierFromExtra = AppUtils.getFloatExtraSafe(it)
                    // 1.0 is accepted here, but both fade methods need more than 1.0, so an Intent
                    // value of 1.0 never changes the window.
                    if (bgFadeDurationMultiplierFromExtra >= 1.0f) {
                        bgFadeDurationMultiplier = bgFadeDurationMultiplierFromExtra
                    }
                }
                AnimationLog.info(
                    logTag,
                    "initExtra, pageId: $pageId, " +
                        "lastPage: $lastPage, nextPackage: $nextPackage, " +
                        "nextAction: $nextAction, isNewJumpMethod: $isNewJumpMethod, " +
                        "needTransition: $needTransition, needEnterTransition: $needEnterTransition, " +
                        "needExitTransition: $needExitTransition, progressTotal: $progressTotal, " +
                        "backgroundFadeDurationMultiplier: $bgFadeDurationMultiplier"
                )
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initExtra, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化图标视图
    fun initIcon(activity: FragmentActivity?, iconView: View?, rawResId: Int?) {
        // Only EffectiveAnimationView icons are handled; any other view type is logged and left
        // unchanged.
        if (activity == null || iconView == null || iconView !is EffectiveAnimationView) {
            AnimationLog.warn(logTag, "initIcon, param error, return")
            return
        }
        // The icon animates only on a non-repeat entry with both switches true; otherwise it is
        // shown at its final frame.
        needPlayIconAnimation = (needTransition == true && needEnterTransition == true)
            .and(isRepeatInit.not())
        AnimationLog.info(logTag, "initIcon, needPlayIconAnimation: $needPlayIconAnimation")
        try {
            // Hidden while the composition loads so a half-set icon is not shown. Every branch
            // below, including the catch, makes it visible again.
            iconView.visibility = View.INVISIBLE
            // The file keyed by previous and current page takes priority, and rawResId is used
            // only when no file text is found.
            val iconRes = getIconAnimationRes(lastPage, currentPage)
            if (!iconRes.isNullOrBlank()) {
                // 读取Json文件数据
                val source = ByteArrayInputStream(iconRes.toByteArray()).source().buffer()
                val value = com.airbnb.lottie.LottieCompositionFactory.fromJsonReaderSync(
                    com.airbnb.lottie.parser.moshi.JsonReader.of(source), null
                ).value
                // 重新设置背景
                setIconBackground(activity, iconView)
                // A null composition keeps whatever the view already held, but the background and
                // visibility are still set.
                if (value != null) {
                    iconView.setComposition(value)
                    // 设置图标的初始进度
                    iconView.setProgress(if (!needPlayIconAnimation) 1.0f else 0.0f)
                }
                // 设置图标动画的可见性
                iconView.visibility = View.VISIBLE
            } else {
                // rawResId comes from the caller, and a null value means there is no fallback
                // animation.
                if (rawResId != null) {
                    val result = com.airbnb.lottie.LottieCompositionFactory.fromRawResSync(
                        activity, rawResId
                    )
                    val value = result?.value
                    // 重新设置背景
                    setIconBackground(activity, iconView)
                    if (value != null) {
                        iconView.setComposition(value)
                        // 设置图标的初始进度
                        iconView.setProgress(if (!needPlayIconAnimation) 1.0f else 0.0f)
                    }
                    // 设置图标动画的可见性
                    iconView.visibility = View.VISIBLE
                } else {
                    AnimationLog.info(logTag, "initIcon, get icon res failed, use default res")
                    // 重新设置背景
                    setIconBackground(activity, iconView)
                    // 直接显示默认图标，且进度设置为1.0f（最后）
                    iconView.setProgress(1.0f)
                    // With no animation at all the icon shows its end state, and the flag is
                    // cleared so it no longer reports an animation to play.
                    needPlayIconAnimation = false
                    // 设置图标动画的可见性
                    iconView.visibility = View.VISIBLE
                }
            }
            AnimationLog.info(logTag, "initIcon success")
        } catch (e: Throwable) {
            // On failure the icon is still made visible, so the page is never left with a hidden
            // icon.
            AuthBridge.logBootRegError(
                "initIcon, set animation res got an exception: ",
                e.message,
                logTag
            )
            // 设置图标动画的可见性
            iconView.visibility = View.VISIBLE
        }
    }

    // 初始化底部导航栏视图
    @SuppressLint("ClickableViewAccessibility")
    fun initNavigationBar(activity: Activity?, navigationBarView: View?) {
        AnimationLog.info(logTag, "initNavigationBar")
        if (activity == null || navigationBarView == null) {
            AnimationLog.warn(logTag, "initNavigationBar, parameter error, return")
            return
        }
        // Same rule and right-to-left sign flip as initContent, so content and navigation bar
        // start from the same offset.
        val enterTranslationX = if (needTransition == true && needEnterTransition == true
            && isRepeatInit.not()
        ) {
            if (CloudRestoreHelper.isRtlLayout()) -slideOffset else slideOffset
        } else {
            0.0f
        }
        activity.runOnUiThread(java.lang.Runnable {
            navigationBarView.translationX = enterTranslationX
        })
        // Touch listeners are installed on the calling thread right after the translation is
        // handed to the UI thread.
        setNavigationBarTouch(navigationBarView)
    }

    // 初始化页面信息
    fun initPage(activity: FragmentActivity?) {
        AnimationLog.info(logTag, "initPage")
        if (activity == null) {
            AnimationLog.warn(logTag, "initPage, param error, return")
            return
        }
        // currentPage is taken from pageId, so initExtra must have run first or currentPage stays
        // null.
        try {
            // 自身页面的Id
            currentPage = pageId
            // 上一级页面的Id: 选择页面传递的参数页面Id，否则选择自身
            lastPage = if (lastPage.isNullOrBlank()) {
                // lastPage为空，回归为当前页面
                currentPage
            } else {
                lastPage
            }
            // 更新页面序号
            lastIndex = PageOrder.pageIndexes[lastPage] ?: 0
            // Example: if pageIndexes maps A to 2 and B to 3, lastPage A with currentPage B gives
            // lastIndex 2 and currentIndex 3.
            currentIndex = PageOrder.pageIndexes[currentPage] ?: 0
            // 读取已保存的页面
            activity.apply {
                // The saved page is the value shared between pages through BootRegPageUtils.
                val bootRegPage = BootRegPageUtils.getBootRegPage(this)
                // True when the saved page differs from lastPage; for example, lastPage A with
                // saved page A gives false, and saved page C gives true. A true value disables the
                // enter offsets, icon playback and pre-draw listener.
                isRepeatInit = bootRegPage != lastPage
                AnimationLog.info(
                    logTag,
                    "initPage, lastPage: $lastPage, lastIndex: $lastIndex, " +
                        "currentPage: $currentPage, currentIndex: $currentIndex, " +
                        "bootRegPage: $bootRegPage, isRepeatInit: $isRepeatInit"
                )
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initPage, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化进度条视图
    fun initProgress(activity: Activity?, progressView: View?, total: Int?) {
        AnimationLog.info(logTag, "initProgress")
        if (activity == null || progressView == null || total == null) {
            AnimationLog.warn(logTag, "initProgress, parameter error, return")
            return
        }
        // A total of 0 leaves no valid index, so it is rejected before the bounds check.
        if (total == 0) {
            AnimationLog.warn(logTag, "initProgress, total == 0, return")
            return
        }
        // currentIndex must be at most total - 1; for example, total 5 allows indexes up to 4 and
        // rejects 5.
        if (currentIndex > total - 1) {
            AnimationLog.warn(logTag, "initProgress, index out of bounds, return")
            return
        }
        // The runnable receives this controller, the total and the view, and runs on the UI
        // thread.
        activity.runOnUiThread(
            com.jalrovik.country.DispatchRunnable(1, this, total, progressView)
        )
    }

    // 初始化回归动画
    fun initReenterTransition() {
        AnimationLog.info(logTag, "initReenterTransition")
        try {
            val reenterTransition = NoopReenterTransition()
            reenterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {
                    AnimationLog.info(logTag, "ReenterTransition.onTransitionStart")
                    // Gated by needExitTransition, the same switch the exit transition uses.
                    if (needExitTransition == true) {
                        setContentObserver(activity, reenterContentObserver, true)
                        val currentActivity = activity
                        val currentBootRegPage = pageId
                        AnimationLog.info(logTag, "reenterSetBootRegPage")
                        // This return leaves only the listener callback; the transition itself
                        // still runs.
                        if (currentActivity == null || currentBootRegPage.isNullOrBlank()) {
                            AnimationLog.warn(logTag, "reenterSetBootRegPage, param error, return")
                            return
                        }
                        try {
                            // 取出BootRegPage
                            var bootRegPage = BootRegPageUtils.getBootRegPage(currentActivity)
                            AnimationLog.info(logTag, "reenterSetBootRegPage, bootRegPage: $bootRegPage")
                            // 更新当前页面
                            currentPage = currentBootRegPage
                            // 更新下一级页面：优先选择BootRegPage中的页面，否则选择页面参数
                            nextPage =
                                if (bootRegPage.isNullOrBlank()) {
                                    // A blank saved page makes nextPage equal to currentPage, so
                                    // nextIndex and currentIndex come out the same.
                                    currentPage
                                } else {
                                    bootRegPage
                                }
                            // Example: saved page wifi with pageId intro gives nextPage wifi and
                            // currentPage intro, each looked up in pageIndexes.
                            nextIndex = PageOrder.pageIndexes[nextPage] ?: 0
                            currentIndex = PageOrder.pageIndexes[currentPage] ?: 0
                            // After logging, the saved page is overwritten with this page's id, so
                            // a later read returns this page and not the value read above.
                            AnimationLog.info(
                                logTag,
                                "reenterSetBootRegPage, nextPage: $nextPage, " +
                                        "nextIndex: $nextIndex, currentPage: $currentPage, " +
                                        "currentIndex: $currentIndex"
                            )
                            // 与上一级页面的页面Id保持一致
                            BootRegPageUtils.setBootRegPage(currentActivity, currentBootRegPage)
                        } catch (e: Throwable) {
                            // Errors here are logged inside the callback and never reach the outer
                            // catch, which only covers building and installing the transition.
                            AuthBridge.logBootRegError(
                                "reenterSetBootRegPage, got an exception: ",
                                e.message,
                                logTag
                            )
                        }
                    }
                }

                override fun onTransitionEnd(transition: Transition?) {}

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            reenterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {}

                override fun onTransitionEnd(transition: Transition?) {
                    AnimationLog.info(logTag, "ReenterTransition.onTransitionEnd")
                }

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            activity?.window?.apply {
                setReenterTransition(reenterTransition)
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initReenterTransition, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化回退动画
    fun initReturnTransition() {
        AnimationLog.info(logTag, "initReturnTransition")
        try {
            val returnTransition = NoopExitTransition()
            returnTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {
                    AnimationLog.info(logTag, "ReturnTransition.onTransitionStart")
                    // Gated by needEnterTransition, unlike the exit and reenter transitions, which
                    // use needExitTransition.
                    if (needEnterTransition == true) {
                        // 注册页面变化观察者
                        setContentObserver(activity, returnContentObserver, true)
                    }
                }

                override fun onTransitionEnd(transition: Transition?) {}

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            returnTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {}

                override fun onTransitionEnd(transition: Transition?) {
                    AnimationLog.info(logTag, "ReturnTransition.onTransitionEnd")
                }

                override fun onTransitionPause(transition: Transition?) {}

                override fun onTransitionCancel(transition: Transition?) {}

                override fun onTransitionResume(transition: Transition?) {}
            })
            activity?.window?.apply {
                setReturnTransition(returnTransition)
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initReturnTransition, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 初始化视图
    fun initView() {
        AnimationLog.info(logTag, "initView")
        // The steps run in order: back callback, title, content, navigation bar, then a delayed
        // task. A failure in an earlier step skips the later ones.
        try {
            // 添加返回监听
            setBackPressedCallback(activity, true)
            // 初始化TitleView
            val activity = activity
            // Local copies of the mutable fields let Kotlin smart-cast them after the null check.
            val titleView = titleView
            AnimationLog.info(logTag, "initTitle")
            if (activity == null || titleView == null) {
                AnimationLog.warn(
                    logTag,
                    "initTitle, parameter error, return"
                )
            } else {
                // A missing title view skips only the title step; content and navigation bar are
                // still set up.
                activity.runOnUiThread(SwitchRunnable(5, this, titleView))
            }
            // 初始化ContentView
            initContent(activity, contentView)
            // 初始化NavigationBar
            initNavigationBar(activity, navigationBarView)

            // The task is posted on the decor view to run 350 ms later. With no activity or
            // window, nothing is scheduled.
            activity?.window?.decorView?.postDelayed(TaskRunnable2(3, this), 350)
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "initView, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置普通背景
    fun setActivityBackground(activity: Activity?) {
        AnimationLog.info(logTag, "setActivityBackground")
        if (activity == null) {
            AnimationLog.warn(logTag, "setActivityBackground, param error, return")
            return
        }
        try {
            // The runnable receives only the activity passed in, not the stored one and not this
            // controller.
            activity.runOnUiThread(
                com.jalrovik.feedback.task.DispatchRunnable(4, activity)
            )
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setActivityBackground, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置返回监听
    fun setBackPressedCallback(activity: Activity?, valid: Boolean?) {
        AnimationLog.info(logTag, "setBackPressedCallback, needTransition: $needTransition, valid: $valid")
        // Only a ComponentActivity has an OnBackPressedDispatcher, so other activities are
        // skipped. The callback is never touched while needTransition is not true, including for
        // removal.
        if (needTransition != true || activity == null
                || activity !is ComponentActivity
        ) {
            AnimationLog.warn(logTag, "setBackPressedCallback, param error, return")
            return
        }
        try {
            backPressedCallback.apply {
                // valid must be non-null, because a null throws inside the try and is only logged.
                // false calls remove(), which detaches the callback from any dispatcher it was
                // added to.
                if (valid!!) {
                    (activity as ComponentActivity).onBackPressedDispatcher
                        .addCallback(this)
                } else {
                    remove()
                }
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "addBackPressedCallback, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置系统的背景转场动画时长
    fun setBackgroundFadeDuration(
        activity: FragmentActivity?,
        bgFadeDuration: Long?,
        bgFadeDurationMultiplier: Float?
    ) {
        AnimationLog.info(
            logTag,
            "setBackgroundFadeDuration, bgFadeDuration: $bgFadeDuration, " +
                "bgFadeDurationMultiplier: $bgFadeDurationMultiplier"
        )
        // Same preconditions as the companion reset method, but this one applies the multiplier.
        if (activity == null || bgFadeDuration == null || needTransition != true) {
            AnimationLog.warn(logTag, "setBackgroundFadeDuration, param error, return")
            return
        }
        if (bgFadeDurationMultiplier == null || bgFadeDurationMultiplier <= 1.0f) {
            AnimationLog.warn(logTag, "setBackgroundFadeDuration, bgFadeDurationMultiplier error, return")
            return
        }
        try {
            // 设置系统的背景转场动画时长
            val finalBackgroundFadeDuration = bgFadeDuration * bgFadeDurationMultiplier
            // A Long times a Float gives a Float, and toLong truncates it; for example, 300 with
            // 1.5 gives 450, and 301 with 1.5 gives 451.5, which is set as 451.
            AnimationLog.info(
                logTag,
                "setBackgroundFadeDuration, finalBackgroundFadeDuration: $finalBackgroundFadeDuration"
            )
            activity.window?.apply {
                setTransitionBackgroundFadeDuration(finalBackgroundFadeDuration.toLong())
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setBackgroundFadeDuration, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置Configuration变化回调
    fun setConfigCallback(activity: Activity?, valid: Boolean?) {
        AnimationLog.info(logTag, "setConfigCallback, valid: $valid")
        if (activity == null) {
            AnimationLog.warn(logTag, "setConfigCallback, param error, return")
            return
        }
        try {
            configCallback.apply {
                // The callback lives on the Application, so it outlasts this activity until valid
                // is false. A null valid throws and is logged.
                if (valid!!) {
                    activity.application?.registerComponentCallbacks(this)
                } else {
                    activity.application?.unregisterComponentCallbacks(this)
                }
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setConfigCallback, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置ContentObserver（注册|注销）
    fun setContentObserver(activity: Activity?, observer: ContentObserver?, valid: Boolean?) {
        AnimationLog.info(logTag, "setContentObserver, valid: $valid")
        if (activity == null || observer == null) {
            AnimationLog.warn(logTag, "setContentObserver, param error, return")
            return
        }
        try {
            // Every observer watches one URI, baseUri with bootreg_page appended.
            // notifyForDescendants is false, so only changes reported for that exact URI reach the
            // observer.
            if (valid!!) {
                activity.contentResolver?.registerContentObserver(
                    Uri.withAppendedPath(ProviderUris.baseUri, "bootreg_page"), false, observer
                )
            } else {
                // Unregistering does not use the URI. A null valid throws before either branch and
                // is only logged.
                activity.contentResolver?.unregisterContentObserver(observer)
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setContentObserver, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置GlobalLayoutListener（注册|注销）
    fun setGlobalLayoutListener(activity: Activity?, valid: Boolean?) {
        AnimationLog.info(logTag, "setGlobalLayoutListener, valid: $valid")
        if (activity == null) {
            AnimationLog.warn(logTag, "setGlobalLayoutListener, param error, return")
            return
        }
        try {
            // The listener@ label lets the inner block pass the listener, because inside the inner
            // apply, this is the ViewTreeObserver.
            globalLayoutListener.apply listener@{
                activity.window?.decorView?.viewTreeObserver?.apply {
                    if (valid!!) {
                        addOnGlobalLayoutListener(this@listener)
                    } else {
                        removeOnGlobalLayoutListener(this@listener)
                    }
                }
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setGlobalLayoutListener, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置图标区背景
    fun setIconBackground(activity: Activity?, iconView: View?) {
        if (activity == null || iconView == null) {
            AnimationLog.warn(logTag, "setIconBackground, param error, return")
            return
        }
        try {
            // The drawable is rendered at a fixed size, then a square strip is cut from it and
            // handed to the UI thread as the icon background.
            AnimationLog.info(logTag, "setIconBackground start")
            // 获取背景图片资源
            val resBitmap = CommonUtils.getDrawable(
                iconView.context,
                R.drawable.bootreg_icon_background_color
            )
            // 裁剪区域尺寸
            val cropY = activity.resources?.getDimensionPixelSize(
                R.dimen.bootreg_icon_margin_top
            ) ?: return // 矩形区域顶部位置
            // Each dimension comes from resources. If Resources is null, the elvis return ends the
            // method silently with no log.
            val cropWidth = activity.resources?.getDimensionPixelSize(
                R.dimen.bootreg_icon_bg_width
            ) ?: return // 矩形区域宽度
            val cropHeight = activity.resources?.getDimensionPixelSize(
                R.dimen.bootreg_icon_bg_height
            ) ?: return // 矩形区域高度
            // 创建一个与裁剪区域宽高相同的 Bitmap
            val originalBitmap = Bitmap.createBitmap(
                cropWidth,
                cropHeight,
                Bitmap.Config.ARGB_8888
            )
            // 在 Bitmap 上绘制原始图片
            val canvas = Canvas(originalBitmap)
            // The drawable is stretched to cropWidth by cropHeight. A null drawable leaves the new
            // ARGB_8888 bitmap fully transparent.
            resBitmap?.setBounds(0, 0, cropWidth, cropHeight)
            // The crop that follows is square, cropWidth on each side, starting at row cropY; for
            // example, width 200, height 600 and top 100 take rows 100 to 299. If cropY plus
            // cropWidth exceeds cropHeight, createBitmap throws and the catch logs it.
            resBitmap?.draw(canvas)
            // 从原始图片中裁剪出指定区域
            val croppedBitmap = Bitmap.createBitmap(
                originalBitmap,
                0, cropY, cropWidth, cropWidth
            )
            // 获取图标所在上下文的资源
            val resources = iconView.context.resources
            // 设置背景
            activity.runOnUiThread(
                MultiTaskRunnable(
                    2,
                    iconView,
                    BitmapDrawable(resources, croppedBitmap),
                    this
                )
            )
        } catch (e: Throwable) {
            // On failure no runnable is posted, so the icon keeps its previous background.
            AuthBridge.logBootRegError(
                "setIconBackground, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置底部导航栏的触摸监听
    @SuppressLint("ClickableViewAccessibility")
    fun setNavigationBarTouch(navigationBarView: View?) {
        AnimationLog.info(logTag, "setNavigationBarTouch")
        // needTransition is checked again on every recursive call, so it must stay true during the
        // walk.
        if (needTransition != true || navigationBarView == null) {
            AnimationLog.warn(logTag, "setNavigationBarTouch, parameter error, return")
            return
        }
        // 为按钮设置触摸监听
        try {
            // Buttons get the listener, ViewGroups are walked recursively so Buttons at any depth
            // are reached, and other views are ignored.
            if (navigationBarView is Button) {
                // Each Button gets its own listener instance, and each instance refers back to
                // this controller.
                navigationBarView.setOnTouchListener(NavigationTouchListener(this))
            } else if (navigationBarView is ViewGroup) {
                // 递归处理容器的子视图
                val childTotal = navigationBarView.childCount
                // childCount is read once before the loop, so children added during the walk are
                // not visited.
                for (i in 0 until childTotal) {
                    setNavigationBarTouch(navigationBarView.getChildAt(i))
                }
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setNavigationBarTouch, got an exception: ",
                e.message,
                logTag
            )
        }
    }

    // 设置预绘制监听器（注册|注销）
    fun setPreDrawListener(activity: Activity?, valid: Boolean?) {
        AnimationLog.info(logTag, "setPreDrawListener, isRepeatInit: $isRepeatInit, valid: $valid")
        // On a repeat init neither add nor remove happens, so a call with valid false then does
        // nothing either.
        if (isRepeatInit || activity == null) {
            AnimationLog.warn(logTag, "setPreDrawListener, param error, return")
            return
        }
        try {
            preDrawListener.apply listener@{
                activity.window?.decorView?.viewTreeObserver?.apply {
                    // As in setGlobalLayoutListener, the label selects the listener over the
                    // ViewTreeObserver. A null valid throws and is logged.
                    if (valid!!) {
                        addOnPreDrawListener(this@listener)
                    } else {
                        removeOnPreDrawListener(this@listener)
                    }
                }
            }
        } catch (e: Throwable) {
            AuthBridge.logBootRegError(
                "setPreDrawListener, got an exception: ",
                e.message,
                logTag
            )
        }
    }
}
