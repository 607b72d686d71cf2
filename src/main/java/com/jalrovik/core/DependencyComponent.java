package com.jalrovik.core;

import com.platform.usercenter.service.CheckSecurityManager;

import dagger.Component;

/**
 * The graph behind {@link DependencyInjector}: the cloud security check's repository.
 */
@Component(modules = DependencyModule.class)
public interface DependencyComponent {

    void inject(CheckSecurityManager manager);
}
