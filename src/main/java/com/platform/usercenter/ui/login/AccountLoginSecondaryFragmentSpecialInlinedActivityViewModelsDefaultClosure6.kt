/*
 * Wraps a fragment as a no-argument function returning a ViewModel factory, so it can be passed
 * wherever a factory-producer lambda is expected.
 */
package com.platform.usercenter.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the host activity's default ViewModel factory
class AccountLoginSecondaryFragmentSpecialInlinedActivityViewModelsDefaultClosure6(
    internal val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when this is
     * invoked.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
