/*
 * Drives the security scan's animation: a looping wave for each safety level (safe, risk, danger),
 * a one-shot wave-to-shield result animation, and the score, tips, button and background colours
 * that follow the level. The level comes from computeSafeLevel, which parses the score text
 * against the fragment's scoreLevel thresholds again on every call, so most methods branch three
 * ways on it. With the view-based constructor, startRealScan plays the waves, and
 * ScanAnimationEndListener hands them to the wave-to-shield wrappers when the safe wave ends. With
 * the fragment constructor, enterScanning goes through applyScanState and playWaveAnimation, whose
 * per-frame update listener shows the current level's wave, recolours the UI and finally starts
 * playResultAnimation. computeSafeLevel and the colour lookups read fragment and context, which
 * only the fragment constructor sets.
 */
package com.platform.usercenter.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jalrovik.log.Logger2
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.NearButton
import com.oplus.anim.EffectiveAnimationView
import com.platform.usercenter.account.R as AccountR
import com.platform.usercenter.account.userinfo.R
import com.platform.usercenter.ui.SecurityCenterFragment
import com.platform.usercenter.utils.AnimUtils

import java.util.Locale

/**
 * 扫描动效规则
 * 1. AnimationView播放到硬核结束帧时，切换至波纹动效；最终结果页面入场动画
 *
 * Built in one of two ways: from the scan views themselves (the wave container, the hard-core
 * animation view and the three pre-shield views), or from the SecurityCenterFragment, whose view
 * holds the whole scan layout (score, tips, waves and wave-to-shield views).
 */
class ScanAnimationViewDelegate {

    // The container of the wave views; null when the delegate is built from the fragment.
    private val view: View?

    // Set only by the fragment constructor.
    private lateinit var fragment: SecurityCenterFragment
    /**
     * Set only by the fragment constructor; the colour lookups in updateScoreText and
     * refreshColors read it.
     */
    private lateinit var context: Context
    /**
     * The fragment's root view; null with the view-based constructor, where lookups go through
     * view instead.
     */
    private val rootView: View?
    private val isNightMode: Boolean

    // 是否存在待执行动画（是否准备扫描）
    internal var hasPendingScan = false

    // wave 安全
    internal var waveSafeView: EffectiveAnimationView? = null
    // wave 危险
    internal var waveDangerView: EffectiveAnimationView? = null
    // wave 风险
    internal var waveRiskView: EffectiveAnimationView? = null

    private var shieldAnimationView: EffectiveAnimationView? = null


    /**
     * Wrappers built in onPreShieldScan around the pre-shield views; ScanAnimationEndListener
     * hands each one the matching wave view. They stay null with the fragment constructor, so that
     * hand-over then does nothing.
     */
    internal var waveToShieldDangerView: AcWaveToShieldDangerAnimationView2? = null
    internal var waveToShieldRiskView: AcWaveToShieldRiskAnimationView2? = null
    internal var waveToShieldSafeView: AcWaveToShieldSafeAnimationView2? = null

    // 图标
    private var scanHolderImage: ImageView? = null

    /**
     * refreshColors swaps its background drawable to match the safety level.
     */
    private var optimizeButton: NearButton? = null

    // 进度数
    private var scoreText: TextView? = null

    /**
     * playWaveAnimation compares the visibility of restartScanText and expandableLayout with the
     * wave view's visibility to decide when the result animation starts; tipsText is only
     * recoloured.
     */
    private var restartScanText: TextView? = null
    private var expandableLayout: LinearLayout? = null
    private var tipsText: TextView? = null

    // wave 安全: the plain wave-to-shield view of the fragment layout
    private var waveToShieldSafeAnimationView: EffectiveAnimationView? = null

    // wave 风险: the plain wave-to-shield view of the fragment layout
    private var waveToShieldRiskAnimationView: EffectiveAnimationView? = null

    // wave 危险: the plain wave-to-shield view of the fragment layout
    private var waveToShieldDangerAnimationView: EffectiveAnimationView? = null

    /**
     * One stored update listener per safety level, so playWaveAnimation and applyScanState can
     * remove a level's previous listener before another is added, and listeners don't pile up on a
     * wave view.
     */
    private var safeUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var riskUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var dangerUpdateListener: ValueAnimator.AnimatorUpdateListener? = null

    /**
     * 是否正在扫描
     */
    private var isScanning = false

    /**
     * 是否已进入页面
     */
    private var hasEntered = false

    /**
     * 是否已经开始扫描
     */
    private var scanStarted = false

    // 回调
    private var scanCallback: ScanCallback? = null

    // 完全分
    private val fullScore = 100

    /**
     * 扫描动画回调接口
     */
    interface ScanCallback {
        /**
         * Invoked as the start callback that enterScanning passes down; playResultAnimation calls
         * it just before the wave-to-shield animation plays.
         */
        fun onScanComplete()
    }

    companion object {}

    /**
     * Builds the delegate from the scan views: the wave container (a plain view or an XViewStub),
     * the hard-core animation view, and the three pre-shield views.
     */
    constructor(
        view: View,
        animationView: EffectiveAnimationView,
        preShieldSafeView: EffectiveAnimationView,
        preShieldDangerView: EffectiveAnimationView,
        preShieldRiskView: EffectiveAnimationView
    ) {
        // rootView is null and isNightMode false here, so applyAnimationResources loads the day
        // animation files for this constructor.
        this.view = view
        this.rootView = null
        this.isNightMode = false
        // An XViewStub has no wave views until it inflates, so the lookups move into its inflate
        // listener; view keeps the stub reference either way.
        if (view is XViewStub) {
            view.addOnInflateListener(object : XViewStub.OnInflateListener {
                override fun onInflate(stub: XViewStub?, inflated: View?) {
                    if (inflated == null) return
                    waveDangerView = inflated.findViewById(AccountR.id.la_acc_scan_clock_wave_danger)
                    waveRiskView = inflated.findViewById(AccountR.id.la_acc_scan_clock_wave_risk)
                    waveSafeView = inflated.findViewById(AccountR.id.la_acc_scan_clock_wave_safe)

                    // A startRealScan call made before inflation only set hasPendingScan, so the
                    // scan is replayed here; because the flag is true, this second call gets past
                    // the early return and plays the waves.
                    if (hasPendingScan) {
                        view.visibleCheck {
                            startRealScan(null)
                        }
                    }
                }
            })
        } else {
            waveDangerView = view.findViewById(AccountR.id.la_acc_scan_clock_wave_danger)
            waveRiskView = view.findViewById(AccountR.id.la_acc_scan_clock_wave_risk)
            waveSafeView = view.findViewById(AccountR.id.la_acc_scan_clock_wave_safe)
        }

        // 【点击】到【进入加载页面】的扫描过程中，预先初始化等UI
        onPreRealScan(animationView, waveSafeView, waveDangerView, waveRiskView)

        // 【加载页面】到【结果】的扫描过程中，预先初始化（等待）波动视图的Shield动效
        onPreShieldScan(preShieldSafeView, preShieldDangerView, preShieldRiskView)
    }

    /**
     * 初始化视图
     *
     * Builds the delegate from the SecurityCenterFragment: every view is looked up in the
     * fragment's view.
     */
    constructor(container: SecurityCenterFragment) {
        this.view = null
        this.fragment = container
        // requireContext throws when the fragment is not attached, and every lookup below goes
        // through container.view, so this constructor needs an attached fragment that has its
        // view.
        this.context = container.requireContext()
        // Night mode is read once; applyAnimationResources uses it to choose the night files.
        this.isNightMode = NearDarkModeUtil.isNightMode(context)
        rootView = container.view
        val animationRootView: RelativeLayout =
            rootView?.findViewById<View>(R.id.scan_animation_view) as RelativeLayout
        scanHolderImage = rootView?.findViewById<ImageView>(R.id.main_scan_holder_image)
        this.optimizeButton = rootView?.findViewById<NearButton>(R.id.optimize_text)
        this.scoreText = rootView?.findViewById<TextView>(R.id.score_text)
        this.scoreText?.isSelected = true
        val unused: Int =
            container.resources.getDimensionPixelSize(R.dimen.main_scan_video_view_slide_up)
        this.restartScanText = rootView?.findViewById<TextView>(R.id.restart_scan_text)
        this.expandableLayout = rootView?.findViewById<LinearLayout>(R.id.expandable_recyclerview)
        val layout: ConstraintLayout? =
            rootView?.findViewById<ConstraintLayout>(R.id.scan_score_with_desc_layout)
        this.tipsText = rootView?.findViewById<TextView>(R.id.tips_text)
        this.tipsText?.isSelected = true

        // 渐变背景
        val mainGradientBgSafe: ImageView? =
            rootView?.findViewById<ImageView>(R.id.main_gradient_bg_safe)
        val mainGradientBgRisk: ImageView? =
            rootView?.findViewById<ImageView>(R.id.main_gradient_bg_risk)

        // The waves and the plain wave-to-shield views come from the fragment layout; this
        // constructor does not set the Ac wrapper fields.
        this.waveSafeView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_safe_animation_view)
        this.waveToShieldSafeAnimationView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_to_shield_safe_animation_view)
        this.waveRiskView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_risk_animation_view)
        this.waveToShieldRiskAnimationView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_to_shield_risk_animation_view)
        this.waveDangerView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_danger_animation_view)
        this.waveToShieldDangerAnimationView =
            rootView?.findViewById<EffectiveAnimationView>(R.id.wave_to_shield_danger_animation_view)
    }

    /**
     * 真正开始扫面时，切换波动动画
     */
    internal fun startRealScan(onEnd: (() -> Unit)?) {
        // The first call only marks a scan as pending and returns; the next call plays the waves.
        // Trace: call 1 finds the flag false and sets it to true; call 2 finds it true, clears it
        // and starts the waves.
        if (!hasPendingScan) {
            hasPendingScan = true
            return
        }

        // While a stub is not yet inflated, the wave fields are still null, so the call logs and
        // returns with hasPendingScan left true, and the inflate listener retries.
        if (waveSafeView == null || waveDangerView == null || waveRiskView == null) {
            Logger2.e("ScanAnimationViewDelegate", " startRealScan: no waveView")
            return
        }

        // Cleared before playing, so the next call only sets the pending flag again instead of
        // restarting the waves.
        hasPendingScan = false
        view?.visibility = View.VISIBLE

        // Playing is deferred to a later message on the view's looper, while the end listener
        // below is added at once, so the listener is in place before the safe wave starts.
        view?.post {
            waveSafeView?.visibility = View.VISIBLE
            waveSafeView?.playAnimation()
            waveDangerView?.playAnimation()
            waveRiskView?.playAnimation()
        }

        // Clearing listeners first keeps repeated scans from stacking end listeners, each of which
        // would hand over the waves and call onEnd again.
        waveSafeView?.removeAllAnimatorListeners()
        waveSafeView?.addAnimatorListener(ScanAnimationEndListener(waveSafeView!!, this, onEnd))
    }

    /**
     * 跳转至其它页面进行的回收
     */
    fun stopScan() {
        // With the pending flag cleared, a later stub inflation does not start a scan.
        hasPendingScan = false
        clearState()
    }

    /**
     * 任务截止（清理动画状态）
     */
    private fun clearState() {
        // Only the three looping waves are cancelled; the wave-to-shield views are left as they
        // are.
        waveDangerView?.cancelAnimation()
        waveRiskView?.cancelAnimation()
        waveSafeView?.cancelAnimation()
        view?.visibility = View.INVISIBLE
    }


    /**
     * 【点击】到【进入加载页面】的扫描过程中，预先初始化等UI
     */
    private fun onPreRealScan(
        animationView: EffectiveAnimationView,
        waveSafeView: EffectiveAnimationView?,
        waveDangerView: EffectiveAnimationView?,
        waveRiskView: EffectiveAnimationView?
    ) {

        // This listener uses the wave views passed in at construction, not the fields, so it does
        // not touch wave views that the stub's inflate listener finds later.
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {

            // Makes the frame check run on the first repeat only; if the frame is below 41 at that
            // point, this listener never starts the safe wave afterwards.
            private var waveSafeChecked = false
            override fun onAnimationStart(animation: Animator) {
                // Risk and danger are hidden each time the hard-core animation starts, so the safe
                // wave is the only one this listener can bring up.
                waveRiskView?.visibility = View.INVISIBLE
                waveDangerView?.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 波纹动效开始初始化
                if (!waveSafeChecked) {
                    waveSafeChecked = true
                    // 硬核动画播放 N% 帧的时候，出现提前渐变铺底
                    if (animationView.frame >= 41) {
                        // The safe wave starts at alpha 0, so it is visible and running but unseen
                        // until something raises its alpha.
                        waveSafeView?.apply {
                            this.alpha = 0F
                            this.visibility = View.VISIBLE
                            this.playAnimation()
                        }
                    }
                }
            }
        }
        )
    }

    /**
     * 【波动动画】到【盾牌动画】的衔接结束监听
     */
    class ScanAnimationEndListener(
        private val view: EffectiveAnimationView,
        private val delegate: ScanAnimationViewDelegate,
        // 上层决定了结果页面动画的时机
        private val onEnd: (() -> Unit)?
    ) :
        AnimatorListenerAdapter() {
        /**
         * Cancels the finished animation, then lets the three wrappers take over the matching wave
         * views before the caller's onEnd runs; with the fragment constructor the wrappers are
         * null and only onEnd is called.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.cancelAnimation()

            // 波浪回收
            delegate.waveToShieldRiskView?.takeOver(delegate.waveRiskView)
            delegate.waveToShieldDangerView?.takeOver(delegate.waveDangerView)
            delegate.waveToShieldSafeView?.takeOver(delegate.waveSafeView)


            // 因为波动动效结束绑定了其它动效
            onEnd?.invoke()
        }
    }

    /**
     * 【加载页面】到【结果】的扫描过程中，预先初始化（等待）波动视图的Shield动效
     */
    private fun onPreShieldScan(
        preShieldSafeView: EffectiveAnimationView,
        preShieldDangerView: EffectiveAnimationView,
        preShieldRiskView: EffectiveAnimationView
    ) {

        // 绑定
        waveToShieldSafeView = AcWaveToShieldSafeAnimationView2(
            preShieldSafeView
        )
        waveToShieldDangerView = AcWaveToShieldDangerAnimationView2(
            preShieldDangerView
        )
        waveToShieldRiskView = AcWaveToShieldRiskAnimationView2(
            preShieldRiskView
        )
    }

    /**
     * 应用动画资源
     */
    fun applyAnimationResources() {
        // Both branches cover the same six views and differ only in the day or night raw file; the
        // safe calls skip any view that is null under the current constructor.
        if (isNightMode) {
            waveToShieldRiskAnimationView?.setAnimation(R.raw.wave_to_shield_orange_night)
            waveToShieldSafeAnimationView?.setAnimation(R.raw.wave_to_shield_green_night)
            waveToShieldDangerAnimationView?.setAnimation(R.raw.wave_to_shield_red_night)

            waveSafeView?.setAnimation(R.raw.scan_wave_animate_green_night)
            waveRiskView?.setAnimation(R.raw.scan_wave_animate_orange_night)
            waveDangerView?.setAnimation(R.raw.scan_wave_animate_red_night)
        } else {
            waveToShieldRiskAnimationView?.setAnimation(R.raw.wave_to_shield_orange)
            waveToShieldSafeAnimationView?.setAnimation(R.raw.wave_to_shield_green)
            waveToShieldDangerAnimationView?.setAnimation(R.raw.wave_to_shield_red)

            waveSafeView?.setAnimation(R.raw.scan_wave_animate_green)
            waveRiskView?.setAnimation(R.raw.scan_wave_animate_orange)
            waveDangerView?.setAnimation(R.raw.scan_wave_animate_red)
        }
    }

    /**
     * 隐藏扫描holder
     */
    private fun hideScanHolder() {
        // Runs at the start of every applyScanState, so the holder image is gone once a scan state
        // is applied; updateBackground still sets its background while it is hidden.
        scanHolderImage?.setAlpha(0f)
        scanHolderImage?.setVisibility(View.GONE)
    }

    /**
     * 渐隐波
     */
    private fun fadeOutWaves(alphaAnimate: Boolean = true) {
        // Only views still above alpha 0 are touched. createAlphaAnimator with 1 fades from the
        // current alpha to 0 over the ObjectAnimator default duration; with alphaAnimate false,
        // alpha drops to 0 at once.
        val riskView = waveToShieldRiskAnimationView
        if (riskView != null && riskView.getAlpha() > 0f) {
            if (alphaAnimate) {
                val alphaAnimator = createAlphaAnimator(riskView, 1)
                alphaAnimator.start()
            } else {
                riskView.setAlpha(0f)
            }
        }

        val safeView = waveToShieldSafeAnimationView
        if (safeView != null && safeView.getAlpha() > 0f) {
            if (alphaAnimate) {
                val alphaAnimator = createAlphaAnimator(safeView, 1)
                alphaAnimator.start()
            } else {
                safeView.setAlpha(0f)
            }
        }

        val dangerView = waveToShieldDangerAnimationView
        if (dangerView != null && dangerView.getAlpha() > 0f) {
            if (alphaAnimate) {
                val alphaAnimator = createAlphaAnimator(dangerView, 1)
                alphaAnimator.start()
            } else {
                dangerView.setAlpha(0f)
            }
        }
    }

    /**
     * 创建渐变动画
     *
     * @param view 动画view
     * @param show 是否显示
     */
    private fun createAlphaAnimator(
        view: EffectiveAnimationView,
        show: Int
    ): ObjectAnimator {
        // show 0 fades toward 1 and any other value fades toward 0, always starting from the
        // current alpha. Example: a view at 0.4 with show 1 animates from 0.4 to 0.
        val alphaAnimator = ObjectAnimator.ofFloat(
            view,
            "alpha",
            view.getAlpha(),
            if (show == 0) 1f else 0f
        )
        alphaAnimator.interpolator = AnimUtils.alphaInterpolator
        return alphaAnimator
    }

    /**
     * 播放wave动画
     *
     * @param show           是否显示
     * @param isActiveCheck  动画结束是否开启
     * @param startCallback  开始回调
     * @param endCallback    结束回调
     * @param currentAnimate 当前动画进度
     * @param alphaAnimate   是否进行渐变
     */
    private fun playWaveAnimation(
        show: Boolean, isActiveCheck: Function0<Boolean>?,
        startCallback: Function0<Unit>?, endCallback: Function0<Unit>?,
        currentAnimate: Float = 0f, alphaAnimate: Boolean = false
    ) {
        // The current level chooses the wave and its listener slot: 0 is safe, 1 is risk, and
        // anything else is danger.
        val waveView: EffectiveAnimationView?
        val updateListener: ValueAnimator.AnimatorUpdateListener?
        if (computeSafeLevel() == 0) {
            waveView = waveSafeView
            updateListener = safeUpdateListener
        } else if (computeSafeLevel() == 1) {
            waveView = waveRiskView
            updateListener = riskUpdateListener
        } else {
            waveView = waveDangerView
            updateListener = dangerUpdateListener
        }
        // Nothing is registered or played when that level's wave view was not found.
        if (waveView != null) {
            // Drops the listener this level registered last time, before the new one takes its
            // slot.
            waveView.removeUpdateListener(updateListener)

            val temp: ValueAnimator.AnimatorUpdateListener =
                object : ValueAnimator.AnimatorUpdateListener {
                    // Runs on every frame of the wave. updateLevelAlpha leaves only the current
                    // level's wave opaque, and for risk or danger it re-enters playWaveAnimation,
                    // which replaces this listener; the colours and score are then refreshed.
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        updateLevelAlpha(
                            waveView,
                            show,
                            isActiveCheck,
                            startCallback,
                            endCallback
                        )
                        refreshColors()
                        // Sets the score from its own text, which only re-applies the level
                        // colours and background; the score text must hold an integer here or
                        // parsing throws.
                        updateScoreText(scoreText?.getText().toString().toInt())
                        // With show true, this listener removes itself, fades the wave out over
                        // 350 ms, and restarts playWaveAnimation with show false from the current
                        // progress and with a fade-in, so later frames take the other branch.
                        if (show) {
                            val listener: ValueAnimator.AnimatorUpdateListener?
                            if (computeSafeLevel() == 0) {
                                listener = safeUpdateListener
                            } else if (computeSafeLevel() == 1) {
                                listener = riskUpdateListener
                            } else {
                                listener = dangerUpdateListener
                            }
                            waveView.removeUpdateListener(listener)
                            val animator: ObjectAnimator = createAlphaAnimator(waveView, 1)
                            animator.duration = 350
                            animator.start()
                            playWaveAnimation(
                                !show, isActiveCheck, startCallback,
                                endCallback, waveView.progress, true
                            )
                        } else {
                            // 结果区域与波形可见性一致时播放结果动画
                            if ((restartScanText != null
                                        && (restartScanText?.getVisibility()
                                        ?: 0) == waveView.visibility) || (expandableLayout != null
                                        && (expandableLayout?.getVisibility()
                                        ?: 0) == waveView.visibility)
                            ) {
                                // Reached once the restart text or the expandable layout has the
                                // same visibility value as the wave; the result animation starts
                                // and the level's listener is removed, so this branch does not run
                                // for it again.
                                playResultAnimation(startCallback, endCallback)
                                val listener: ValueAnimator.AnimatorUpdateListener?
                                if (computeSafeLevel() == 0) {
                                    listener = safeUpdateListener
                                } else if (computeSafeLevel() == 1) {
                                    listener = riskUpdateListener
                                } else {
                                    listener = dangerUpdateListener
                                }
                                waveView.removeUpdateListener(listener)
                            }
                        }
                    }
                }
            // Stored under the level computed now, which matches the slot cleared above as long as
            // the score text did not change in between.
            if (computeSafeLevel() == 0) {
                safeUpdateListener = temp
            } else if (computeSafeLevel() == 1) {
                riskUpdateListener = temp
            } else {
                dangerUpdateListener = temp
            }
            waveView.addAnimatorUpdateListener(temp)
            if (waveView.visibility != View.VISIBLE) {
                waveView.visibility = View.VISIBLE
            }
            if (alphaAnimate) {
                val alphaAnimator = createAlphaAnimator(waveView, 0)
                alphaAnimator.duration = 350
                alphaAnimator.start()
            } else {
                waveView.alpha = 1f
            }
            // Progress is set before resuming so the wave continues from currentAnimate;
            // repeatCount -1 is ValueAnimator.INFINITE, so the wave loops until it is cancelled.
            waveView.progress = currentAnimate
            waveView.repeatCount = -1
            waveView.resumeAnimation()
        }
    }

    /**
     * 进入扫描动画
     */
    fun enterScanning() {
        // The score resets to fullScore, which is level 0 when the first threshold is at most 100,
        // so the safe wave is chosen first.
        isScanning = false
        hasPendingScan = false
        restartScanText?.visibility = View.GONE
        scoreText?.visibility = View.VISIBLE
        scoreText?.text = fullScore.toString()
        // scanStarted is passed as playAnimation. Trace: on the first call hasEntered is false,
        // the wave plays and hasEntered becomes true; on the second call the wave plays again and
        // scanStarted becomes true; later calls only zero the other levels' alpha.
        applyScanState(
            scanStarted, true, false,
            { isScanning },
            { scanCallback?.onScanComplete() },
            null
        )

        if (hasEntered && !scanStarted) {
            Logger2.log("ScanAnimateViewDelegate", "enterScanning()")
            scanStarted = true
        }
        hasEntered = true
    }

    /**
     * 应用动画状态
     *
     * @param playAnimation 为 true 时仅隐藏其他等级的波形, 否则播放 wave 动画
     * @param isScanResume  是否恢复扫描
     */
    private fun applyScanState(
        playAnimation: Boolean,
        alphaAnimate: Boolean,
        isScanResume: Boolean,
        isActiveCheck: Function0<Boolean>?,
        startCallback: Function0<Unit>?,
        endCallback: Function0<Unit>?
    ) {
        // Both branches first hide the holder image.
        hideScanHolder()
        // When true, the current wave keeps running as it is, the other two go to alpha 0, and the
        // current level's per-frame listener is removed.
        if (playAnimation) {
            if (computeSafeLevel() == 0) {
                waveRiskView?.alpha = 0f
                waveDangerView?.alpha = 0f
                waveSafeView?.removeUpdateListener(safeUpdateListener)
            } else if (computeSafeLevel() == 1) {
                waveSafeView?.alpha = 0f
                waveDangerView?.alpha = 0f
                waveRiskView?.removeUpdateListener(riskUpdateListener)
            } else {
                waveSafeView?.alpha = 0f
                waveRiskView?.alpha = 0f
                waveDangerView?.removeUpdateListener(dangerUpdateListener)
            }
        } else {
            // When false, the wave-to-shield views fade out and the current level's wave is shown
            // at full alpha with its old listener dropped; playWaveAnimation then registers a new
            // one, receiving alphaAnimate as its show flag.
            fadeOutWaves()
            if (computeSafeLevel() == 0) {
                waveSafeView?.alpha = 1f
                waveSafeView?.visibility = View.VISIBLE
                waveSafeView?.removeUpdateListener(safeUpdateListener)
            } else if (computeSafeLevel() == 1) {
                waveRiskView?.alpha = 1f
                waveRiskView?.visibility = View.VISIBLE
                waveRiskView?.removeUpdateListener(riskUpdateListener)
            } else {
                waveDangerView?.alpha = 1f
                waveDangerView?.visibility = View.VISIBLE
                waveDangerView?.removeUpdateListener(dangerUpdateListener)
            }
            playWaveAnimation(
                alphaAnimate, isActiveCheck,
                startCallback, endCallback
            )
        }
    }

    /**
     * 格式化分数
     *
     * @param score 扫描分数
     * @return 格式化后的分数字符串
     */
    fun formatScore(score: Int): String {
        // %d is formatted with the default locale, whose digit characters appear in the result.
        return String.format(Locale.getDefault(), "%d", score)
    }

    /**
     * 更新分数文字
     *
     * @param score 扫描分数
     */
    private fun updateScoreText(score: Int) {
        // The text colour comes from the level of the text shown before this score is set, while
        // refreshColors and updateBackground run after setText and use the new score.
        val scoreStr = formatScore(score)
        if (scoreText != null) {
            if (computeSafeLevel() == 0) {
                scoreText!!.setTextColor(ContextCompat.getColor(context, R.color.scan_score_blue_text_color))
            } else if (computeSafeLevel() == 1) {
                scoreText!!.setTextColor(ContextCompat.getColor(context, R.color.scan_score_orange_text_color))
            } else {
                scoreText!!.setTextColor(ContextCompat.getColor(context, R.color.scan_score_red_text_color))
            }
            scoreText!!.setText(scoreStr)
        }
        refreshColors()
        updateBackground()
    }

    /**
     * 刷新颜色
     */
    private fun refreshColors() {
        // Each branch gives the tips text, restart text and optimize button one level's colours:
        // blue/green, orange/yellow, or red.
        if (computeSafeLevel() == 0) {
            tipsText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_blue_text_color))
            restartScanText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_green_btn_color))
            optimizeButton?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_bg)
        } else if (computeSafeLevel() == 1) {
            tipsText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_orange_text_color))
            restartScanText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_yellow_btn_color))
            optimizeButton?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_yellow_bg)
        } else {
            tipsText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_red_text_color))
            restartScanText?.setTextColor(ContextCompat.getColor(context, R.color.scan_score_red_btn_color))
            optimizeButton?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_red_bg)
        }
    }

    /**
     * 更新背景
     */
    private fun updateBackground() {
        // The holder image's wave drawable follows the level: green, orange, or red.
        if (computeSafeLevel() == 0) {
            scanHolderImage?.setBackgroundResource(R.drawable.wave_green)
        } else if (computeSafeLevel() == 1) {
            scanHolderImage?.setBackgroundResource(R.drawable.wave_orange)
        } else {
            scanHolderImage?.setBackgroundResource(R.drawable.wave_red)
        }
    }

    /**
     * 播放结果动画
     *
     * @param startCallback 开始回调
     * @param endCallback   结束回调
     */
    private fun playResultAnimation(startCallback: Function0<Unit>?, endCallback: Function0<Unit>?) {
        // Picks the current level's plain wave-to-shield view; only the fragment constructor finds
        // these.
        val waveToShieldView: EffectiveAnimationView?
        if (computeSafeLevel() == 0) {
            waveToShieldView = waveToShieldSafeAnimationView
        } else if (computeSafeLevel() == 1) {
            waveToShieldView = waveToShieldRiskAnimationView
        } else {
            waveToShieldView = waveToShieldDangerAnimationView
        }
        if (waveToShieldView != null) {
            // A repeat count of 0 plays the shield animation once, so its end fires
            // ScanAnimationEndListener and then endCallback.
            waveToShieldView.setRepeatCount(0)
            if (waveToShieldView.visibility != View.VISIBLE) {
                waveToShieldView.visibility = View.VISIBLE
            }
            waveToShieldView.setAlpha(1f)
            waveToShieldView.addAnimatorListener(ScanAnimationEndListener(waveToShieldView, this, endCallback))
            // startCallback runs before playAnimation, so the caller hears of it before the shield
            // animation starts.
            if (startCallback != null) {
                startCallback.invoke()
            }
            waveToShieldView.playAnimation()
        }
        // The three looping waves are hidden whether or not a shield view was found.
        waveRiskView?.setVisibility(View.GONE)
        waveDangerView?.setVisibility(View.GONE)
        waveSafeView?.setVisibility(View.GONE)
    }

    /**
     * 更新各等级 wave 的透明度
     *
     * @param show          是否显示
     * @param isActiveCheck 动画结束是否开启
     * @param startCallback 开始回调
     * @param endCallback   结束回调
     */
    private fun updateLevelAlpha(
        waveView: EffectiveAnimationView, show: Boolean, isActiveCheck: Function0<Boolean>?,
        startCallback: Function0<Unit>?, endCallback: Function0<Unit>?
    ) {
        // Level 0 only sets alphas; levels 1 and 2 also restart playWaveAnimation from the wave's
        // current progress with a fade-in, which replaces that level's update listener.
        if (computeSafeLevel() == 0) {
            waveRiskView?.alpha = 0f
            waveDangerView?.alpha = 0f
            waveSafeView?.alpha = 1f
        } else if (computeSafeLevel() == 1) {
            waveSafeView?.alpha = 0f
            waveDangerView?.alpha = 0f
            waveRiskView?.alpha = 1f
            playWaveAnimation(
                show, isActiveCheck, startCallback, endCallback,
                waveView.progress, true
            )
        } else {
            waveSafeView?.alpha = 0f
            waveRiskView?.alpha = 0f
            waveDangerView?.alpha = 1f
            playWaveAnimation(
                show, isActiveCheck, startCallback, endCallback,
                waveView.progress, true
            )
        }
    }

    /**
     * 计算当前安全等级
     *
     * 配置格式为 "安全下限,风险下限"
     *
     * @return 安全等级 0 安全, 1 风险, 2 危险
     */
    private fun computeSafeLevel(): Int {
        // scoreLevel must hold two comma-separated integers and the score text an integer, or
        // parsing throws. Example with "80,60": 90 is in 80..100 and gives 0; 70 is in 60..80 and
        // gives 1; 50 gives 2. A score of 80 matches both ranges and the first check wins with 0;
        // a score above 100 also gives 2.
        val score = scoreText?.getText().toString()
        val safeLevelConfig: List<String> = fragment.scoreLevel.split(",")
        val min = safeLevelConfig[0].toInt()
        val max = safeLevelConfig[1].toInt()
        val userScore = score.toInt()
        if (userScore in min..100) {
            return 0
        }
        if (userScore in max..min) {
            return 1
        }
        return 2
    }

}
