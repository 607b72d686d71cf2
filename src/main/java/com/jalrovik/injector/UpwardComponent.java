package com.jalrovik.injector;

import com.jalrovik.component.AppComponent;
import com.platform.usercenter.ac.upward.UpwardProvider;

import dagger.Component;

/**
 * The upward-login provider's graph: fills {@link UpwardProvider}'s repository.
 */
@Component(dependencies = AppComponent.class)
public interface UpwardComponent {

    void inject(UpwardProvider provider);
}
