/*
 * Wires the verification SDK's object graph in two levels. The root component builds a memoized
 * chain: a log interceptor feeds a network config builder, which feeds a single Retrofit. A child
 * component, reached through provideVerifySystemBasicComponentFactory, reuses that Retrofit to
 * build a data source, a repository, view models and one view-model factory, which it then hands
 * to screens and executors. Callers first get the root from factory().create, then ask it for a
 * child factory and create a child, then call inject. Each object behind DoubleCheck is built on
 * its first get and reused for the life of the component that owns it.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import com.jalrovik.al.NetworkConfig;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule_ProvideLogInterceptorFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository_Factory;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment_MembersInjector;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory_Factory;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment_MembersInjector;

import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * Root component. Each create call makes a separate instance, and each instance holds its own
 * Retrofit and network chain.
 */
public final class DaggerApplicationComponent implements com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent {

    /**
     * Memoized Retrofit. Child components read this field through the outer instance, so all
     * children of one root share one Retrofit.
     */
    private Provider<Retrofit> provideNormalRetrofitProvider;

    private Provider<NetworkConfig.Builder> provideNetworkModuleProvider;

    private Provider<Interceptor> provideLogInterceptorProvider;

    /**
     * Reached only through Factory.create, which has already rejected null arguments.
     */
    private DaggerApplicationComponent(
            VerifySysNetworkModule verifySysNetworkModuleParam,
            VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam, Context contextParam) {

        initialize(verifySysNetworkModuleParam, verifySysNetworkConfigModuleParam, contextParam);
    }

    public static com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent.Factory factory() {
        return new Factory();
    }

    /**
     * The nested assignments run innermost first. The interceptor provider is stored, then passed
     * into the config builder provider, which is then passed into the Retrofit provider, so each
     * field is set before the next factory receives it. Nothing is built at this point;
     * DoubleCheck defers each build to the first get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VerifySysNetworkModule verifySysNetworkModuleParam,
            final VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam, final Context contextParam) {

        this.provideNormalRetrofitProvider =
                DoubleCheck.provider(VerifySysNetworkModule_ProvideNormalRetrofitFactory.create(verifySysNetworkModuleParam,
                        provideNetworkModuleProvider =
                                DoubleCheck.provider(VerifySysNetworkModule_ProvideNetworkModuleFactory.create(verifySysNetworkModuleParam,
                                        provideLogInterceptorProvider =
                                                DoubleCheck.provider(VerifySysNetworkConfigModule_ProvideLogInterceptorFactory.create(verifySysNetworkConfigModuleParam))))));

    }

    @Override
    public Retrofit getRetrofit() {
        // The first call builds the interceptor, the config builder and the Retrofit, in that
        // order. Later calls return the cached Retrofit.
        return provideNormalRetrofitProvider.get();
    }

    @Override
    public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
        // Each call returns a new factory, and each create on it makes a new child with its own
        // scoped objects. All such children still share this root's Retrofit.
        return new VerifySystemBasicComponentFactory();
    }

    private static final class Factory implements com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent.Factory {
        @Override
        public com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent create(Context context, VerifySysNetworkModule verifySysNetworkModule) {
            // A null context or module fails here with a NullPointerException, before any provider
            // exists.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(verifySysNetworkModule);
            // The config module is always created here, so callers cannot supply their own.
            return new DaggerApplicationComponent(verifySysNetworkModule, new VerifySysNetworkConfigModule(), context);
        }
    }

    private final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {
        @Override
        public VerifySystemBasicComponent create() {
            // Fresh modules for every child, so scoped objects such as the data source and
            // ProtocolHelper are never shared between children.
            return new VerifySystemBasicComponentImpl(new VerifySysRepositoryModule(), new HelperModule());
        }
    }

    /**
     * Non-static inner class, so it can read the parent's provider fields directly.
     */
    private final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {

        private Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

        private Provider<ProtocolHelper> provideProtocolHelperProvider;

        private Provider<VerifySysBasicRepository> verifySysBasicRepositoryProvider;

        /**
         * Scoped view of the unscoped repository provider, giving exactly one repository per child
         * component.
         */
        private Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

        private Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        private Provider<VerifySysViewModelFactory> verifySysViewModelFactoryProvider;

        private VerifySystemBasicComponentImpl(
                VerifySysRepositoryModule verifySysRepositoryModuleParam,
                HelperModule helperModuleParam) {

            initialize(verifySysRepositoryModuleParam, helperModuleParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final VerifySysRepositoryModule verifySysRepositoryModuleParam,
                final HelperModule helperModuleParam) {
            // Each provider must be assigned before it is passed to a later factory, because
            // create receives the field's value at that moment. Moving a statement below its
            // consumer would pass null down the chain. The data source is cached per child and
            // depends on the parent's single Retrofit.
            this.provideVerifySysDataSourceProvider =
                    DoubleCheck.provider(
                            VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory
                                    .create(verifySysRepositoryModuleParam,
                                            DaggerApplicationComponent.this.provideNormalRetrofitProvider));

            // Unscoped: each get on this provider would build a new repository around the child's
            // one data source. The DoubleCheck wrap below limits it to one instance.
            this.verifySysBasicRepositoryProvider =
                    VerifySysBasicRepository_Factory.create(
                            provideVerifySysDataSourceProvider);

            // The raw cast lets the concrete repository provider serve the interface type. The
            // unchecked warning from this cast is suppressed on initialize.
            this.bindVerifySysRepositoryProvider = DoubleCheck.provider((Provider) verifySysBasicRepositoryProvider);

            this.provideProtocolHelperProvider =
                    DoubleCheck.provider(HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam));

            // Unscoped: every get yields a new VerifySysBasicViewModel. Each one shares the
            // child's single repository and single ProtocolHelper.
            this.verifySysBasicViewModelProvider =
                    VerifySysBasicViewModel_Factory.create(bindVerifySysRepositoryProvider,
                            provideProtocolHelperProvider);

            // The map has two entries keyed by view-model class, VerifySysBasicViewModel and
            // SessionViewModel, and builder(2) is sized for exactly these two. Only the view-model
            // factory that receives this map is cached; the view-model providers inside the map
            // stay unscoped.
            this.verifySysViewModelFactoryProvider =
                    DoubleCheck.provider(
                            VerifySysViewModelFactory_Factory.create(
                                    mapOfClassOfAndProviderOfViewModelProvider =
                                            MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(VerifySysBasicViewModel.class, (Provider) verifySysBasicViewModelProvider).put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).build()));
        }

        @Override
        public void inject(VerifySysMainFragment verifySysMainFragment) {
            injectVerifySysMainFragment(verifySysMainFragment);
        }

        @Override
        public void inject(VerifySystemBasicMainActivity verifySystemBasicMainActivity) {
            injectVerifySystemBasicMainActivity(verifySystemBasicMainActivity);
        }

        @Override
        public void inject(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment) {
            injectSelectCountryH5ContainerFragment(selectCountryH5ContainerFragment);
        }

        @Override
        public void inject(TeenageAuthActivity teenageAuthActivity) {
            injectTeenageAuthActivity(teenageAuthActivity);
        }

        @Override
        public void inject(GetCaptchaExecutor getCaptchaExecutor) {
            injectGetCaptchaExecutor(getCaptchaExecutor);
        }

        /**
         * Leaves the fragment untouched; nothing is injected into TeenageFragment.
         */
        @Override
        public void inject(TeenageFragment teenageFragment) {
        }

        @SuppressWarnings("unchecked")
        private GetCaptchaExecutor injectGetCaptchaExecutor(GetCaptchaExecutor getCaptchaExecutor) {
            // Hands over the Provider rather than the instance, so the factory is built only when
            // the executor first calls get. That call returns the same cached factory that other
            // injected classes receive.
            GetCaptchaExecutor_MembersInjector.injectMFactoryProvider(getCaptchaExecutor, (Provider) verifySysViewModelFactoryProvider);
            return getCaptchaExecutor;
        }

        @SuppressWarnings("unchecked")
        private SelectCountryH5ContainerFragment injectSelectCountryH5ContainerFragment(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment) {
            // Same lazy Provider hand-off as for GetCaptchaExecutor, backed by the same cached
            // factory.
            SelectCountryH5ContainerFragment_MembersInjector.injectMFactoryProvider(selectCountryH5ContainerFragment, (Provider) verifySysViewModelFactoryProvider);
            return selectCountryH5ContainerFragment;
        }

        private VerifySysMainFragment injectVerifySysMainFragment(VerifySysMainFragment verifySysMainFragment) {
            // Eager: get builds the factory now, during injection, or returns the cached one if it
            // was already built.
            VerifySysMainFragment_MembersInjector.injectMFactory(verifySysMainFragment, verifySysViewModelFactoryProvider.get());
            return verifySysMainFragment;
        }

        /**
         * VerifySystemBasicMainActivity has no injected members.
         */
        private VerifySystemBasicMainActivity injectVerifySystemBasicMainActivity(VerifySystemBasicMainActivity verifySystemBasicMainActivity) {
            return verifySystemBasicMainActivity;
        }

        @SuppressWarnings("unchecked")
        private TeenageAuthActivity injectTeenageAuthActivity(TeenageAuthActivity teenageAuthActivity) {
            // Both the Provider and the instance are injected. Because the provider is scoped, get
            // on it later returns the same object that the next line sets.
            TeenageAuthActivity_MembersInjector.injectMFactoryProvider(teenageAuthActivity, (Provider) verifySysViewModelFactoryProvider);
            TeenageAuthActivity_MembersInjector.injectMFactory(teenageAuthActivity, verifySysViewModelFactoryProvider.get());
            return teenageAuthActivity;
        }
    }
}
