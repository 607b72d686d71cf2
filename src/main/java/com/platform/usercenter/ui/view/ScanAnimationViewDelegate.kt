package com.platform.usercenter.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.jalrovik.log.Logger2
import com.oplus.anim.EffectiveAnimationView
import com.platform.usercenter.account.R

/**
 * 扫描动效规则
 * 1. AnimationView播放到硬核结束帧时，切换至波纹动效；最终结果页面入场动画
 */
internal class ScanAnimationViewDelegate(
    private val view: View,
    animationView: EffectiveAnimationView,
    preShieldSafeView: EffectiveAnimationView,
    preShieldDangerView: EffectiveAnimationView,
    preShieldRiskView: EffectiveAnimationView
) {

    // 是否存在待执行动画
    internal var hasPendingScan = false

    internal var waveSafeView: EffectiveAnimationView? = null
    internal var waveDangerView: EffectiveAnimationView? = null
    internal var waveRiskView: EffectiveAnimationView? = null

    private var shieldAnimationView: EffectiveAnimationView? = null


    internal var waveToShieldDangerView: AcWaveToShieldDangerAnimationView2? = null
    internal var waveToShieldRiskView: AcWaveToShieldRiskAnimationView2? = null
    internal var waveToShieldSafeView: AcWaveToShieldSafeAnimationView2? = null

    init {
        // When the view is a stub, the wave views stay null until inflation, so the lookups happen
        // in the inflate callback instead.
        if (view is XViewStub) {
            view.addOnInflateListener(object : XViewStub.OnInflateListener {
                override fun onInflate(stub: XViewStub?, inflated: View?) {
                    if (inflated == null) return
                    waveDangerView = inflated.findViewById(R.id.la_acc_scan_clock_wave_danger)
                    waveRiskView = inflated.findViewById(R.id.la_acc_scan_clock_wave_risk)
                    waveSafeView = inflated.findViewById(R.id.la_acc_scan_clock_wave_safe)

                    // A startRealScan call made before inflation only set the pending flag, so it
                    // is replayed here once the wave views exist.
                    if (hasPendingScan) {
                        view.visibleCheck {
                            startRealScan(null)
                        }
                    }
                }
            })
        } else {
            waveDangerView = view.findViewById(R.id.la_acc_scan_clock_wave_danger)
            waveRiskView = view.findViewById(R.id.la_acc_scan_clock_wave_risk)
            waveSafeView = view.findViewById(R.id.la_acc_scan_clock_wave_safe)
        }

        // 【点击】到【进入加载页面】的扫描过程中，预先初始化等UI
        onPreRealScan(animationView, waveSafeView, waveDangerView, waveRiskView)

        // 【加载页面】到【结果】的扫描过程中，预先初始化（等待）波动视图的Shield动效
        onPreShieldScan(preShieldSafeView, preShieldDangerView, preShieldRiskView)
    }

    /**
     * 真正开始扫面时，切换波动动画
     */
    internal fun startRealScan(onEnd: (() -> Unit)?) {
        // startRealScan works in two calls: the first only marks a pending scan and returns, and
        // the second, with the flag set, actually starts.
        if (!hasPendingScan) {
            hasPendingScan = true
            return
        }

        // Without all three wave views nothing starts and the pending flag stays set, so a later
        // call can still go ahead.
        if (waveSafeView == null || waveDangerView == null || waveRiskView == null) {
            Logger2.e("ScanAnimationViewDelegate", " startRealScan: no waveView")
            return
        }

        // The flag is cleared before starting so that a repeated call goes back to the first-call
        // path.
        hasPendingScan = false
        view.visibility = View.VISIBLE

        // The wave views are started on a later frame, after the container has been made visible.
        view.post {
            waveSafeView?.visibility = View.VISIBLE
            waveSafeView?.v()
            waveDangerView?.v()
            waveRiskView?.v()
        }

        // Earlier end listeners are removed first so that only this call's onEnd fires when the
        // safe wave finishes.
        waveSafeView?.removeAllAnimatorListeners()
        waveSafeView?.addAnimatorListener(ScanAnimationEndListener(waveSafeView!!, this, onEnd))
    }

    /**
     * 跳转至其它页面进行的回收
     */
    fun stopScan() {
        // Clearing the flag means a later inflation or first startRealScan call will not replay
        // the scan.
        hasPendingScan = false
        clearState()
    }

    /**
     * 任务截止（清理动画状态）
     */
    private fun clearState() {
        waveDangerView?.m()
        waveRiskView?.m()
        waveSafeView?.m()
        view.visibility = View.INVISIBLE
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

        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {

            // Checked only on the first repeat, so the early fade-in is decided once per listener.
            private var waveSafeChecked = false
            override fun onAnimationStart(animation: Animator?) {
                waveRiskView?.visibility = View.INVISIBLE
                waveDangerView?.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animator?) {
                // 波纹动效开始初始化
                if (!waveSafeChecked) {
                    waveSafeChecked = true
                    // 硬核动画播放 N% 帧的时候，出现提前渐变铺底
                    if (animationView.frame >= 41) {
                        waveSafeView?.apply {
                            // The view starts fully transparent, so it is shown without a visible
                            // jump.
                            this.alpha = 0F
                            this.visibility = View.VISIBLE
                            this.v()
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
        override fun onAnimationEnd(animation: Animator) {
            // The wave views are stopped first, then handed to their shield views, and only then
            // is onEnd called.
            view.n()

            // 波浪回收
            delegate.waveRiskView?.o(delegate.waveToShieldRiskView)
            delegate.waveDangerView?.o(delegate.waveToShieldDangerView)
            delegate.waveSafeView?.o(delegate.waveToShieldSafeView)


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
        // The shield wrappers are built once at construction, and the end listener reads them from
        // the delegate.
        waveToShieldDangerView = AcWaveToShieldDangerAnimationView2(
            preShieldDangerView
        )
        waveToShieldRiskView = AcWaveToShieldRiskAnimationView2(
            preShieldRiskView
        )
    }

}
