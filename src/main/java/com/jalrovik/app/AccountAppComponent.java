package com.jalrovik.app;

import com.jalrovik.inject.AccountUiComponent;

import dagger.Component;

@Component
public interface AccountAppComponent {

    AccountProviderComponent.Factory accountComponentFactory();

    AccountUiComponent.Factory uiComponentFactory();
}
