/*
 * Gives a fragment's host activity default ViewModelProvider.Factory on demand; requireActivity
 * throws if the fragment is not attached.
 */
package com.platform.usercenter.ui.login.primary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountLoginThirdPartyFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
