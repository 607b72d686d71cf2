/*
 * Base for the sign-in tab fragments; on creation it fetches the SignViewModel scoped to the host
 * activity, so every tab in that activity shares one instance.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.credits.core.base.CreditBaseInjectFragment;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import javax.inject.Inject;

public class BaseTabFragment extends CreditBaseInjectFragment {
    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the activity, not the fragment, makes the ViewModel outlive a single tab and be
        // shared with sibling tabs.
        SignViewModel signViewModel = ViewModelProviders.of(getActivity(),viewModelFactory).get(SignViewModel.class);
    }
}
