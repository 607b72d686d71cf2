package com.jalrovik.inject;

import dagger.Component;

/**
 * The settings module's graph behind {@link SettingInjector}.
 */
@Component
public interface SettingAppComponent {

    SettingServiceComponent.Factory serviceComponentFactory();
}
