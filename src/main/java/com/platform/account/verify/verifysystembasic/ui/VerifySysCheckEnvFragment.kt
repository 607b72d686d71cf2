/*
 * Shows a dialog the user cannot cancel. It plays an environment-check animation with tip text,
 * then switches to a result animation and closes itself once a status reports the check as safe or
 * high risk. onViewCreated starts a two-phase checking animation, and change() receives status
 * updates through IRefreshStatus. A main-thread Handler then runs mRunnable after a delay to close
 * the dialog. The Handler is created in onCreate, and onDestroyView clears its pending callbacks,
 * so a dismissal queued by change() cannot run after the view is gone.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.oplus.anim.EffectiveAnimationView
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.verify.R
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean

class VerifySysCheckEnvFragment : DialogFragment(), IRefreshStatus {
    private var dialogRootView: View? = null
    private var effectiveAnimationView: EffectiveAnimationView? = null
    private var tipsView: TextView? = null

    /**
     * Created in onCreate; while it is null, change() schedules no dismissal.
     */
    private var mHandler: Handler? = null

    /**
     * Ignored unless the fragment is attached, because getString needs a context. The tip resource
     * id selects the branch; any other id only updates the text.
     */
    override fun change(status: VerifySysProgressBean) {
        if (isAdded) {
            tipsView?.text = getString(status.getTip())
            when (status.getTip()) {
                R.string.verify_sys_check_env_str -> {
                    AccountLogUtil.i(TAG, "VerifySysEnvCheck")
                }

                R.string.verify_sys_check_env_safe_str -> {
                    // The result animation starts when the animation playing now ends, so the
                    // checking sequence is not cut off. Clearing every listener, including this
                    // one, means the end of the result animation triggers nothing further.
                    effectiveAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            effectiveAnimationView?.removeAllAnimatorListeners()
                            effectiveAnimationView?.setAnimation("ac_assets_verify_anima_env_safe.json")
                            effectiveAnimationView?.loop(false)
                            effectiveAnimationView?.playAnimation()
                        }
                    })
                    // The dismissal runs 2200 ms after this call, not after the result animation
                    // finishes.
                    mHandler?.postDelayed(mRunnable, 2200L)
                }

                R.string.verify_sys_check_env_high_risk_str -> {
                    effectiveAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            effectiveAnimationView?.removeAllAnimatorListeners()
                            effectiveAnimationView?.setAnimation("ac_assets_verify_anima_env_danger.json")
                            effectiveAnimationView?.loop(false)
                            effectiveAnimationView?.playAnimation()
                        }
                    })
                    mHandler?.postDelayed(mRunnable, 2200L)
                }
            }
        }
    }

    /**
     * Checks isAdded because it can run after the fragment is detached. dismissAllowingStateLoss
     * avoids the exception that plain dismiss throws once the state has been saved.
     */
    private val mRunnable = Runnable {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AcStyleVerifyDialog)
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ac_layout_fragment_verify_sys_check_env, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes all pending callbacks and messages, including a queued mRunnable.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only mRunnable dismisses it.
        isCancelable = false
        dialogRootView = view.findViewById(R.id.dialog_root_view)
        effectiveAnimationView = view.findViewById(R.id.progress)
        tipsView = view.findViewById<View>(R.id.progress_tips) as TextView?
        dialogRootView?.setBackgroundResource(R.drawable.verify_sys_shape_big)
        effectiveAnimationView?.setAnimation("ac_assets_verify_anima_env_checking.json")
        tipsView?.setText(R.string.verify_sys_check_env_str)
        // 点阵 可见 0 - 14
        effectiveAnimationView?.setMinAndMaxFrame(0, 14)
        effectiveAnimationView?.loop(false)
        // Chains the second phase. When frames 0 to 14 finish, the listener removes itself before
        // playing frames 15 to 74 once, so this hand-off happens only a single time.
        effectiveAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                effectiveAnimationView?.removeAnimatorListener(this)
                // 点阵 消失
                effectiveAnimationView?.setMinAndMaxFrame(15, 74)
                effectiveAnimationView?.loop(false)
                effectiveAnimationView?.playAnimation()
            }
        })
        effectiveAnimationView?.playAnimation()
    }

    companion object {
        val TAG: String = VerifySysCheckEnvFragment::class.java.simpleName

        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"

        /**
         * Puts title into the arguments bundle under the TITLE key before returning the new
         * fragment.
         */
        fun newInstance(title: Int): VerifySysCheckEnvFragment {
            val args = Bundle()
            val fragment = VerifySysCheckEnvFragment()
            args.putInt(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
