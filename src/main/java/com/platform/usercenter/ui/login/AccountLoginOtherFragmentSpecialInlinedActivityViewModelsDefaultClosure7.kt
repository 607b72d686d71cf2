/*
 * Supplies the host activity's ViewModelStore on demand, so ViewModels resolved through it are
 * activity-scoped.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class AccountLoginOtherFragmentSpecialInlinedActivityViewModelsDefaultClosure7(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    // 使用 Activity 的 viewModelStore
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}
