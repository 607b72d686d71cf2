/*
 * Supplies ViewModel CreationExtras from an optional producer, else from the host activity's
 * defaults.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class AccountLoginOtherFragmentSpecialInlinedActivityViewModelsDefaultClosure8(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) :
    Function0<CreationExtras> {
    // 使用 Activity 的 defaultViewModelCreationExtras
    override fun invoke(): CreationExtras {
        // Fallback covers both a null producer and a producer returning null; requireActivity
        // throws if detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
