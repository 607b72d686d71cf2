/*
 * Function object that returns the host activity's default ViewModel factory, read through
 * requireActivity at each call, so invoking it before attach throws.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// 提供宿主 Activity 的默认 ViewModel 工厂
class AccountLoginGuildFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
