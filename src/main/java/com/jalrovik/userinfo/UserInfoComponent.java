package com.jalrovik.userinfo;

import com.jalrovik.core.ComponentHolder;
import com.jalrovik.inject.UserInfoInjector;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The user-info screens' injector: fills the user-info holders that the user-info activities
 * build it for.
 */
@Subcomponent(modules = AndroidInjectionModule.class)
public interface UserInfoComponent {

    void inject(ComponentHolder holder);

    void inject(UserInfoInjector holder);

    @Subcomponent.Factory
    interface Factory {
        UserInfoComponent create();
    }
}
