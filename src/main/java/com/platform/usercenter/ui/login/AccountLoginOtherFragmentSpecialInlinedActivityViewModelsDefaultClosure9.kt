/*
 * Supplies the host activity's default ViewModelProvider.Factory on demand, for building
 * ViewModels.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class AccountLoginOtherFragmentSpecialInlinedActivityViewModelsDefaultClosure9(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    // 使用 Activity 的 defaultViewModelProviderFactory
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each invoke, not cached; throws IllegalStateException when the fragment is not
        // attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
