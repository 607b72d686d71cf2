package com.jalrovik.core;

import com.jalrovik.userinfo.UserInfoComponent;

import dagger.Component;

/**
 * The user-info module's graph: the user-info screens' component.
 */
@Component
public interface UserInfoAppComponent {

    UserInfoComponent.Factory userInfoComponentFactory();
}
