package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

/**
 * Injector module for select country h5 container fragment
 */
public abstract class VerifySysBasicUiModule_SelectCountryH5ContainerFragment {
    /**
     * The private constructor means this holder is never instantiated; it only declares the
     * subcomponent and its binding.
     */
    private VerifySysBasicUiModule_SelectCountryH5ContainerFragment() {
    }

    /**
     * Binds the injector factory of the subcomponent below.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectCountryH5ContainerFragmentSubcomponent.Factory factory);

    /**
     * Select country h5 container fragment subcomponent
     */
    public interface SelectCountryH5ContainerFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * Select country h5 container fragment subcomponent factory
         */
        interface Factory extends AndroidInjector.Factory {
            /**
             * The factory receives the fragment being injected and returns the injector used for
             * it.
             */
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
