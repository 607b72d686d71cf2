package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.android.AndroidInjector;

/**
 * Get captcha html executor
 */
public abstract class VerifySysBasicUiModule_GetCaptchaHtmlExecutor {
    /**
     * The private constructor means this class only carries declarations and is never
     * instantiated.
     */
    private VerifySysBasicUiModule_GetCaptchaHtmlExecutor() {
    }

    /**
     * Binds the injector factory of the subcomponent below.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GetCaptchaExecutorSubcomponent.Factory factory);

    /**
     * G e t C a p t c h a E x e c u t o r Subcomponent
     */
    public interface GetCaptchaExecutorSubcomponent extends AndroidInjector {
        /**
         * The injected instance is typed as Object, so the type is not checked at this point.
         */
        @Override
        void inject(Object instance);

        /**
         * G e t C a p t c h a E x e c u t o r Subcomponent Factory
         */
        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
