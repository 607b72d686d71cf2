package com.jalrovik.app;

import dagger.Component;

@Component
public interface AccountAppComponent {

    AccountProviderComponent.Factory accountComponentFactory();
}
