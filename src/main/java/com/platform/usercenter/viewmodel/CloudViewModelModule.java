package com.platform.usercenter.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.core.DependencyModule;
import com.jalrovik.repository.CloudRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The cloud guide screens' view models, made by {@link CloudViewModelFactory}, and whether the
 * installed cloud app can run the guide.
 */
@Module(includes = DependencyModule.class)
public final class CloudViewModelModule {

    private static final String CLOUD_PACKAGE = "com.heytap.cloud";
    private static final String ACTION_GUIDE_OPERATE =
            "heytap.cloud.intent.action.servcie.account_remote_guide_operate";

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new CloudViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(CloudFindPhoneViewModel.class)
    static ViewModel provideCloudFindPhoneViewModel(CloudRepository repository, RequestHelper helper) {
        return new CloudFindPhoneViewModel(AppContext.context, repository, helper);
    }

    /**
     * The cloud app is the new one (version code 200 and up) or an old one that serves the
     * account guide.
     */
    @Provides
    static boolean provideCloudVersionValid() {
        Context context = AppContext.context;
        if (context == null) {
            return false;
        }
        if (AppInfoUtil2.getVersionCode(context, CLOUD_PACKAGE) >= 200) {
            return true;
        }
        Intent intent = new Intent(ACTION_GUIDE_OPERATE);
        intent.setPackage(CLOUD_PACKAGE);
        List<ResolveInfo> matches = context.getPackageManager().queryIntentServices(intent,
                PackageManager.GET_SIGNATURES);
        return matches != null && !matches.isEmpty();
    }
}
