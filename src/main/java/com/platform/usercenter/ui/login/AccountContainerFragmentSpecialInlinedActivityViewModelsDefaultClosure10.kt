package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's ViewModelStore for an activity-scoped ViewModel.
 */
class AccountContainerFragmentSpecialInlinedActivityViewModelsDefaultClosure10(
    private val thisActivityViewModels: Fragment
) : () -> ViewModelStore {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so this must
     * only be invoked while the fragment has a host activity.
     */
    override fun invoke(): ViewModelStore {
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
