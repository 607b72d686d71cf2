/*
 * Resolves the factory from the host activity rather than the fragment, and does so anew each time
 * it is invoked.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the host activity's default ViewModelProvider.Factory.
 */
class AccountContainerFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val thisActivityViewModels: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Calling this before the fragment attaches or after it detaches throws
        // IllegalStateException from requireActivity.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
