package com.jalrovik.core;

import dagger.Component;

/**
 * The third-party login module's graph behind {@link ComponentProvider}.
 */
@Component
public interface ThirdAppComponent {

    ThirdComponent.Factory thirdComponent();
}
