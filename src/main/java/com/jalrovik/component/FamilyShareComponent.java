package com.jalrovik.component;

import com.jalrovik.injection.FamilyShareInjector;
import com.jalrovik.injection.FamilyShareUiModule;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The family-share screens' injector: fills {@link FamilyShareInjector} with the screens'
 * dagger-android injectors, whose view model factory makes the family view models.
 */
@Subcomponent(modules = {AndroidInjectionModule.class, FamilyShareUiModule.class, FamilyShareViewModelModule.class})
public interface FamilyShareComponent {

    void inject(FamilyShareInjector holder);

    @Subcomponent.Factory
    interface Factory {
        FamilyShareComponent create();
    }
}
