/*
 * Declares how ViewModels are supplied. VerifySysViewModelFactory serves as the
 * ViewModelProvider.Factory. SessionViewModel and VerifySysBasicViewModel are each filed under
 * their own class through ViewModelKey.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;


/**
 * Verify system viewmodel module
 */
public abstract class VerifySysVmModule {
    /**
     * Only the factory binding carries ActivityScope; the two ViewModel entries below carry no
     * scope.
     */
    @ActivityScope
    public abstract ViewModelProvider.Factory buildViewModelFactory(VerifySysViewModelFactory verifySysViewModelFactory);

    /**
     * Filed under SessionViewModel.class. ViewModelKey keeps this value at run time and accepts
     * only ViewModel subclasses.
     */
    @ViewModelKey(SessionViewModel.class)
    public abstract ViewModel provideSessionViewModel(SessionViewModel sessionViewModel);

    /**
     * The key class matches the parameter type, so a lookup by VerifySysBasicViewModel.class finds
     * this entry.
     */
    @ViewModelKey(VerifySysBasicViewModel.class)
    public abstract ViewModel provideVerifySysBasicViewModel(
            VerifySysBasicViewModel verifySysBasicViewModel);
}
