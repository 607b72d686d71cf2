package com.platform.usercenter.ui.view

import android.view.View
import com.oplus.anim.EffectiveAnimationView

/**
 * The shield animation that follows the safe-level wave of the scan: once the wave has ended,
 * the wave view gives way to the shield view, which plays once.
 */
class AcWaveToShieldSafeAnimationView2(private val shieldView: EffectiveAnimationView) {
    fun takeOver(waveView: EffectiveAnimationView?) = playShield(waveView, shieldView)
}

/** The shield animation that follows the risk-level wave; see [AcWaveToShieldSafeAnimationView2]. */
class AcWaveToShieldRiskAnimationView2(private val shieldView: EffectiveAnimationView) {
    fun takeOver(waveView: EffectiveAnimationView?) = playShield(waveView, shieldView)
}

/** The shield animation that follows the danger-level wave; see [AcWaveToShieldSafeAnimationView2]. */
class AcWaveToShieldDangerAnimationView2(private val shieldView: EffectiveAnimationView) {
    fun takeOver(waveView: EffectiveAnimationView?) = playShield(waveView, shieldView)
}

private fun playShield(waveView: EffectiveAnimationView?, shieldView: EffectiveAnimationView) {
    waveView?.visibility = View.GONE
    shieldView.repeatCount = 0
    shieldView.alpha = 1f
    shieldView.visibility = View.VISIBLE
    shieldView.playAnimation()
}
